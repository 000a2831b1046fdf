package com.selsatec.evafrontend.base.adapter.item;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A node of the tree lists (gateway/module, group/project/station). The fields are transient so
 * that Gson never maps them: the subclasses bind the JSON key "id" to their own fields.
 */
public abstract class ListItem {
    /** Depth of the node in the tree: 0 for the top level, 1 for its children, 2 below. */
    public transient int id;
    /** Key the screens compare nodes by, e.g. "group" + projectID. */
    public transient String sid;
    public transient String uniqueId = UUID.randomUUID().toString();
    /** Whether the node's sub items are shown below it. */
    public transient boolean isExpand;
    public transient List<ListItem> subitems;

    /** The view type of the node. */
    public abstract int getType();

    public void addSubItem(ListItem item) {
        if (subitems == null) {
            subitems = new ArrayList<>();
        }
        subitems.add(item);
    }

    public void clearSubItems() {
        if (subitems != null) {
            subitems.clear();
        }
    }
}
