/*
 * Checks that several list adapters keep RecyclerView's view of their row count in step with their
 * real count. follow attaches an observer that keeps a running total from the change notices an
 * adapter sends. resize pushes a series of list sizes through an adapter's setter and compares
 * that total with getItemCount after each one. Other tests cover refreshes that must keep the row
 * count, expanding and collapsing a node of the live project tree, and binding one holder first to
 * a null item and then to a real one, which must leave the views visible.
 */
package com.selsatec.evafrontend.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.TestBackend;
import com.selsatec.evafrontend.entity.GatewayBean;
import com.selsatec.evafrontend.entity.MainFragmentBean;
import com.selsatec.evafrontend.entity.OrderExecutorsBeanJson;
import com.selsatec.evafrontend.entity.mainconsole.ConsoleItem;
import com.selsatec.evafrontend.ui.adapter.DataRowAdapter;
import com.selsatec.evafrontend.ui.adapter.DebuggingAdapter;
import com.selsatec.evafrontend.ui.adapter.MainFragmentAdapter;
import com.selsatec.evafrontend.ui.adapter.StatusRowAdapter;
import com.selsatec.evafrontend.ui.adapter.TextRowAdapter;
import com.selsatec.evafrontend.ui.console.adapter.AlarmAdapter;
import com.selsatec.evafrontend.ui.console.adapter.ExecutorAdapter;
import com.selsatec.evafrontend.ui.console.adapter.StatusAdapter;
import com.selsatec.evafrontend.ui.console.adapter.TelemetryAdapter;
import com.selsatec.evafrontend.ui.device.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists tell their view of every row that comes and goes, as RecyclerView counts rows from those notices. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * The Robolectric application, used as the adapters' context and as the context of the parent
     * view built in the last test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The row count that the adapter's notices give, starting from its count now. */
    private static int[] follow(RecyclerView.Adapter<?> adapter) {
        // A one-element array, so the anonymous observer below can update the total and the caller
        // can read it after each change.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A plain data-set change carries no count, so the total is reset to the adapter's
                // own count.
                rows[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Example: a list of 3 that notifies an insert of 2 rows moves the total to 5,
                // which must then match getItemCount.
                rows[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                // Range changes and moves are not overridden, since neither alters the count; a
                // removal the adapter does not notify leaves the total too high.
                rows[0] -= count;
            }
        });
        // The observer is never unregistered here, so the caller reads rows[0] after every later
        // change.
        return rows;
    }

    private static <T> List<T> rows(int n) {
        // n null entries copied into a mutable ArrayList, because the nCopies list cannot be
        // changed by an adapter that edits the list it is given.
        return new ArrayList<>(Collections.nCopies(n, null));
    }

    /** Grows the list, shrinks it, empties it and fills it again. */
    private static <T> void resize(String name, RecyclerView.Adapter<?> adapter, Consumer<List<T>> set) {
        int[] rows = follow(adapter);
        // Starting from the 3 rows each adapter is built with, the sizes grow to 5, shrink to 2,
        // empty to 0 and refill to 1, so inserts, removals, the empty list and the first row after
        // empty are each covered.
        for (int n : new int[]{5, 2, 0, 1}) {
            set.accept(rows(n));
            // Checked after every step, so the message names the adapter and the size at which its
            // notices first drifted.
            assertEquals(name + " set to " + n + " rows", adapter.getItemCount(), rows[0]);
        }
    }

    @Test
    public void listsReportTheRowsThatComeAndGo() {
        // Each adapter is built with 3 rows and then resized through its own setter.
        DataRowAdapter data = new DataRowAdapter(context, new LinearLayoutHelper(), 0, rows(3));
        resize("DataRowAdapter", data, data::setRows);
        StatusRowAdapter status = new StatusRowAdapter(context, new LinearLayoutHelper(), 0, rows(3));
        resize("StatusRowAdapter", status, status::setRows);
        TextRowAdapter text = new TextRowAdapter(context, new LinearLayoutHelper(), 0, rows(3));
        resize("TextRowAdapter", text, text::setRows);
        AlarmAdapter alarms = new AlarmAdapter(context, new LinearLayoutHelper(), rows(3), null);
        resize("AlarmAdapter", alarms, alarms::setMessages);
        TelemetryAdapter telemetry = new TelemetryAdapter(context, new LinearLayoutHelper(), 0, rows(3));
        resize("TelemetryAdapter", telemetry, telemetry::setItems);
        DebuggingAdapter debugging = new DebuggingAdapter(context, new LinearLayoutHelper(), 0, rows(3));
        resize("DebuggingAdapter", debugging, debugging::setDebuggingBeans);
        StatusAdapter cells = new StatusAdapter(context, new LinearLayoutHelper(), 0, rows(3), 0);
        resize("StatusAdapter", cells, cells::setItems);
        ExecutorAdapter executors = new ExecutorAdapter(context, new LinearLayoutHelper(), 0, rows(3), null);
        resize("ExecutorAdapter", executors, executors::setExecutors);
    }

    @Test
    public void refreshingWithoutNewRowsKeepsTheRows() {
        // Both gateways are added before follow is attached, so the tracked total starts at 2.
        DeviceListAdapter devices = new DeviceListAdapter(context, new LinearLayoutHelper());
        devices.addItem(new GatewayBean());
        devices.addItem(new GatewayBean());
        int[] deviceRows = follow(devices);
        // rebuildAll with null brings no new rows, and whatever notices it sends must still add up
        // to the 2 rows already there.
        devices.rebuildAll(null);
        assertEquals(2, deviceRows[0]);

        MainFragmentAdapter title = new MainFragmentAdapter(context, new LinearLayoutHelper(), 1,
                new ArrayList<>(Arrays.asList(new MainFragmentBean(4, "设备"), new MainFragmentBean(4, "网关"))));
        int[] titleRows = follow(title);
        title.setData(new ArrayList<>());
        // After an empty list is set, the notices must add up to 1 row.
        assertEquals(1, titleRows[0]);
    }

    @Test
    public void projectTreeReportsTheRowsOfAnExpandedAndACollapsedNode() {
        // Logs in against the test backend before the home screen opens, so the project tree can
        // load.
        TestBackend.login();
        HomeActivity home = TestBackend.open(HomeActivity.class, new Intent());
        View tree = home.findViewById(R.id.tree_list);
        // waitFor yields the tree adapter once the activity has built it; follow must attach
        // before the first tap so every expand and collapse notice is counted.
        int[] rows = follow(TestBackend.waitFor(() -> home.treeAdapter));
        TestBackend.tapText(tree, "华东集团");
        // Expanding completes asynchronously; waiting for more than one row lets the node's
        // children arrive before the counts are compared.
        TestBackend.waitFor(() -> home.treeAdapter.getItemCount() > 1);
        assertEquals("expanded", home.treeAdapter.getItemCount(), rows[0]);
        // Kept so the collapse wait below has a fixed number to compare with.
        int expanded = home.treeAdapter.getItemCount();
        TestBackend.tapText(tree, "华东集团");
        // The second tap on the same node collapses it; waiting for fewer rows than the expanded
        // count lets the removal land first.
        TestBackend.waitFor(() -> home.treeAdapter.getItemCount() < expanded);
        assertEquals("collapsed", home.treeAdapter.getItemCount(), rows[0]);
    }

    /**
     * Raw adapter types let a plain ViewHolder be passed to onBindViewHolder without naming each
     * adapter's holder type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void aRecycledRowShowsWhatItsNewItemShows() {
        FrameLayout parent = new FrameLayout(context);
        // A real status cell, placed at position 1 after a null entry.
        ConsoleItem cell = new ConsoleItem(-1, R.color.color_577cb8, R.color.color_577cb8, "", "项目名称",
                R.color.color_ffffff, R.color.color_ffffff, R.dimen.dimen_14_sp, R.dimen.dimen_14_sp);
        RecyclerView.Adapter cells = new StatusAdapter(context, new LinearLayoutHelper(), 0, Arrays.asList(null, cell), 0);
        RecyclerView.ViewHolder tile = cells.onCreateViewHolder(parent, 0);
        // Binding the null item first may change the tile's visibility; rebinding the same holder
        // to the real item must set it back, since RecyclerView reuses holders this way.
        cells.onBindViewHolder(tile, 0);
        cells.onBindViewHolder(tile, 1);
        assertEquals(View.VISIBLE, tile.itemView.getVisibility());

        RecyclerView.Adapter people = new ExecutorAdapter(context, new LinearLayoutHelper(), 0,
                Arrays.asList(null, new OrderExecutorsBeanJson().new ExecutorsBean()), null);
        RecyclerView.ViewHolder person = people.onCreateViewHolder(parent, 0);
        // The same null-then-real order, for an executor row.
        people.onBindViewHolder(person, 0);
        people.onBindViewHolder(person, 1);
        assertEquals(View.VISIBLE, person.itemView.getVisibility());

        // A bean of type 11 is bound first, then the list is replaced by a type-4 bean and the
        // same holder is rebound, so any view the first type changed must be reset.
        MainFragmentAdapter title = new MainFragmentAdapter(context, new LinearLayoutHelper(), 1,
                new ArrayList<>(Collections.singletonList(new MainFragmentBean(11, "上报时间 : "))));
        RecyclerView.ViewHolder row = ((RecyclerView.Adapter) title).onCreateViewHolder(parent, 0);
        ((RecyclerView.Adapter) title).onBindViewHolder(row, 0);
        title.setData(new ArrayList<>(Collections.singletonList(new MainFragmentBean(4, "设备"))));
        ((RecyclerView.Adapter) title).onBindViewHolder(row, 0);
        // After the rebind to the type-4 bean, the folder icon and the divider must be shown and
        // the reset button hidden.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.folder_icon).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.divide_line).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.reset_btn).getVisibility());
    }
}
