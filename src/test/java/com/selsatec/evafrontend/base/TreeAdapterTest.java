/*
 * Checks how BaseListAdapter turns a tree of ListItem nodes into rows, and how collapse, select
 * and remove change those rows and call the item listener. Node stores its level in id and returns
 * it from getType. Tree implements the view methods as stubs, so the tests only read items and
 * view types. The constructor nests station under project under group, and registers a listener
 * that records each callback in events. rows() prints the visible list as name plus view type, for
 * example "g0p1s2o0".
 */
package com.selsatec.evafrontend.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.selsatec.evafrontend.base.adapter.item.ListItem;
import com.selsatec.evafrontend.base.tree.adapter.BaseListAdapter;
import com.selsatec.evafrontend.base.tree.adapter.BaseTreeViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tree lists' rows as groups, projects and stations expand, collapse and get selected. */
@RunWith(RobolectricTestRunner.class)
public class TreeAdapterTest {

    /**
     * id holds the level and is returned as the type. For "p" at level 1, rows() prints "p1",
     * which shows getItemViewType reads getType.
     */
    static class Node extends ListItem {
        final String name;

        Node(String name, int level) {
            this.name = name;
            this.id = level;
            this.sid = name;
        }

        @Override
        public int getType() {
            return id;
        }
    }

    /**
     * Both the layout helper and the view holder are null because no test binds a view.
     */
    static class Tree extends BaseListAdapter {
        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return null;
        }

        @Override
        public BaseTreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseTreeViewHolder holder, int position) {
        }
    }

    /**
     * Each entry is "open <sid>" or "close <sid>", kept in call order, so an assertion can compare
     * the whole list.
     */
    private final List<String> events = new ArrayList<>();
    private final Tree tree = new Tree();
    private final Node group = new Node("g", 0);
    private final Node project = new Node("p", 1);
    private final Node station = new Node("s", 2);
    private final Node other = new Node("o", 0);

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh tree and an
     * empty events list. other is a root with no sub-items.
     */
    public TreeAdapterTest() {
        project.addSubItem(station);
        group.addSubItem(project);
        tree.setItemListener(new BaseListAdapter.DeviceBindListener() {
            @Override
            public void onItemClick(ListItem item) {
                events.add("open " + item.sid);
            }

            @Override
            public void onItemCollapse(ListItem item) {
                events.add("close " + item.sid);
            }
        });
    }

    /**
     * Each row adds its name followed by its view type.
     */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tree.getItemCount(); i++) {
            sb.append(((Node) tree.getItem(i)).name).append(tree.getItemViewType(i));
        }
        return sb.toString();
    }

    @Test
    public void expandedItemsShowTheirSubItemsAndCollapseHidesThemAll() {
        // Both flags are set before addItem, so adding group inserts the whole expanded subtree in
        // one step.
        group.isExpand = true;
        project.isExpand = true;
        tree.addItem(group);
        tree.addItem(other);
        assertEquals("g0p1s2o0", rows());

        // Collapsing group also removes station, even though project still has isExpand set.
        tree.collapse(group);
        assertEquals("g0o0", rows());
        assertFalse(group.isExpand);
        assertEquals(Arrays.asList("close g"), events);
        // a collapsed item's rows are out of the list but still found when hidden ones are asked for
        assertEquals(0, tree.getItemsByLevel(2, true).size());
        assertEquals(Arrays.asList(station), tree.getItemsByLevel(2, false));
    }

    @Test
    public void selectingExpandsInPlaceAndTellsTheListener() {
        tree.addItem(group);
        tree.addItem(other);
        assertEquals("g0o0", rows());

        // group starts collapsed, so selecting it expands it and inserts only project; station
        // stays hidden until project is selected too.
        tree.selectItem(group);
        assertTrue(group.isExpand);
        assertEquals("g0p1o0", rows());
        tree.selectItem(project);
        assertEquals("g0p1s2o0", rows());
        assertEquals(Arrays.asList("open g", "open p"), events);
        // With these arguments the call returns both level-0 roots in list order.
        assertEquals(Arrays.asList(group, other), tree.getItemsByLevel(0, 0));

        // removing a row takes the rows below it along
        tree.removeItem(group);
        assertEquals("o0", rows());
    }
}
