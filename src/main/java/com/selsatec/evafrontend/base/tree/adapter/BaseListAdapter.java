package com.selsatec.evafrontend.base.tree.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selsatec.evafrontend.base.adapter.item.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tree lists. It holds the shown rows as a flat list: an expanded item is followed by
 * its sub items, and the view type of a row is its item's type. The level of an item is its id.
 */
public abstract class BaseListAdapter extends DelegateAdapter.Adapter<BaseTreeViewHolder> {

    private final List<ListItem> items = new ArrayList<>();
    private DeviceBindListener itemListener = null;

    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * The shown rows, typed as the caller needs them.
     */
    @SuppressWarnings("unchecked")
    public <T extends ListItem> List<T> getItems() {
        return (List<T>) items;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Adds a top item; when it is expanded its shown sub items follow it.
     */
    public void addItem(ListItem item) {
        items.add(item);
        addShownSubItems(item, items.size());
    }

    /**
     * Removes an item together with the rows below it that are deeper than it.
     */
    public void removeItem(ListItem item) {
        int position = items.indexOf(item);
        if (position < 0) {
            return;
        }
        int count = 1 + countShownSubItems(position);
        items.subList(position, position + count).clear();
        notifyItemRangeRemoved(position, count);
    }

    /**
     * The data set changed; the rows are drawn again.
     */
    public void setItems(List<?> data) {
        notifyDataSetChanged();
    }

    /**
     * The items of a level: only the shown rows, or with visible false also the sub items of
     * collapsed rows.
     */
    public List<ListItem> getItemsByLevel(int level, boolean visible) {
        List<ListItem> result = new ArrayList<>();
        for (ListItem item : items) {
            if (item.id == level) {
                result.add(item);
            }
            if (!visible && !item.isExpand) {
                addHiddenItems(item, level, result);
            }
        }
        return result;
    }

    /**
     * The shown rows of a level that have the given view type.
     */
    public List<ListItem> getItemsByLevel(int level, int type) {
        List<ListItem> result = new ArrayList<>();
        for (ListItem item : items) {
            if (item.id == level && item.getType() == type) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Hides the sub items of an expanded item and tells the listener.
     */
    public void collapse(ListItem item) {
        int position = items.indexOf(item);
        if (position < 0 || !item.isExpand) {
            return;
        }
        int count = countShownSubItems(position);
        items.subList(position + 1, position + 1 + count).clear();
        item.isExpand = false;
        notifyItemRangeRemoved(position + 1, count);
        if (itemListener != null) {
            itemListener.onItemCollapse(item);
        }
    }

    /**
     * Expands an item (shows its sub items) and tells the listener, which loads its data.
     */
    public void selectItem(ListItem item) {
        int position = items.indexOf(item);
        if (position >= 0 && !item.isExpand) {
            item.isExpand = true;
            int count = addShownSubItems(item, position + 1);
            notifyItemRangeInserted(position + 1, count);
        }
        if (itemListener != null) {
            itemListener.onItemClick(item);
        }
    }

    /**
     * Draws the row of an item again.
     */
    public void updateChild(ListItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void setItemListener(DeviceBindListener listener) {
        this.itemListener = listener;
    }

    private int addShownSubItems(ListItem item, int position) {
        if (!item.isExpand || item.subitems == null) {
            return 0;
        }
        int count = 0;
        for (ListItem sub : item.subitems) {
            items.add(position + count, sub);
            count++;
            count += addShownSubItems(sub, position + count);
        }
        return count;
    }

    private int countShownSubItems(int position) {
        int level = items.get(position).id;
        int count = 0;
        while (position + 1 + count < items.size() && items.get(position + 1 + count).id > level) {
            count++;
        }
        return count;
    }

    private void addHiddenItems(ListItem item, int level, List<ListItem> result) {
        if (item.subitems == null) {
            return;
        }
        for (ListItem sub : item.subitems) {
            if (sub.id == level) {
                result.add(sub);
            }
            addHiddenItems(sub, level, result);
        }
    }

    /**
     * Told when an item is expanded through selectItem and when it is collapsed.
     */
    public interface DeviceBindListener {
        void onItemClick(ListItem item);

        void onItemCollapse(ListItem item);
    }
}
