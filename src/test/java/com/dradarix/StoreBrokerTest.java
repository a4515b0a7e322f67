/*
 * Tests the store and broker list screens opened from the home page: district filter, sort toggle,
 * paging by pulls, a failing refresh, and calling a number through a confirmation dialog. pull
 * waits for the refresh it starts to end, so callers assert straight after it, and call returns
 * the dialog message after confirming it. The broker test then logs in with a saved account, calls
 * again, and reads that user's call history back from the backend over HTTP to see the call was
 * recorded.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;

import com.dradarix.activity.BrokerActivity;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.StoreActivity;
import com.dradarix.entity.Broker;
import com.dradarix.entity.Store;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

public class StoreBrokerTest extends AppTest {

    /** Opens a category page from the home page (the category pager holds both pages). */
    private static <T extends Activity> T fromHome(int button) {
        MainActivity main = StartTest.launchAndLoad();
        Flow.click(main, button);
        return Flow.next(main);
    }

    private static List<String> stores(PullToRefreshListView list) {
        List<String> names = new ArrayList<>();
        Adapter adapter = list.getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Store s = (Store) adapter.getItem(i);
            // Each row becomes "name|address", so the district filter can be checked against the
            // address part.
            names.add(s.getStoreName() + "|" + s.getAddress());
        }
        return names;
    }

    /** Pulls the list down from its top, or up from its end, as a finger would. */
    private static void pull(PullToRefreshListView list, boolean down) {
        ListView inner = list.getRefreshableView();
        inner.setSelection(down ? 0 : inner.getCount() - 1);
        Flow.later(100);
        int h = list.getHeight();
        // The drag starts at a quarter of the height for a pull down or three quarters for a pull
        // up and runs a third of the height; at 900 px a pull down starts at 225 and moves 300.
        Flow.drag(list, list.getWidth() / 2f, down ? h / 4f : h * 3 / 4f, 0, down ? h / 3f : -h / 3f);
        // Checking right away that a refresh runs proves the gesture started it, before waiting
        // for it to end.
        assertTrue(Flow.refreshing(list));
        Flow.until(() -> !Flow.refreshing(list));
    }

    /** Taps the row's call area, then 呼叫 in the dialog; returns the dialog's message. */
    private static String call(ListView list, int pos, int callArea) {
        // Clicks the call area of a freshly built row, reads the message of the newest dialog,
        // then presses its positive button.
        list.getAdapter().getView(pos, null, list).findViewById(callArea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = Flow.text(dialog.getWindow().getDecorView(), R.id.widget_alert_msg);
        dialog.findViewById(R.id.widget_alert_pos).performClick();
        return msg;
    }

    @Test
    public void storesFilterSortPageAndCall() {
        StoreActivity store = fromHome(R.id.home_category_1_stores);
        PullToRefreshListView list = store.findViewById(R.id.store_listview01);
        Flow.until(() -> stores(list).size() > 1);
        List<String> all = stores(list);

        Flow.click(store, R.id.store_ll_1);
        ListView districts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.store_pop_listview01);
        assertEquals("不限", districts.getAdapter().getItem(0));
        String district = MyApplication.list_District2.get(2);
        // Popup position 3 is paired with list_District2 index 2, since the popup rows run one
        // ahead of that list.
        districts.performItemClick(null, 3, 3);
        // Waits for a non-empty list different from the unfiltered one; every remaining address
        // must contain the district, and the label shows its name.
        Flow.until(() -> !stores(list).isEmpty() && !stores(list).equals(all));
        assertEquals(district, Flow.text(store.getWindow().getDecorView(), R.id.store_ll_1));
        for (String row : stores(list)) {
            assertTrue(row, row.contains("|" + district));
        }
        Flow.click(store, R.id.store_ll_1);
        // Choosing "不限" restores the full list and the label returns to "区域".
        districts.performItemClick(null, 0, 0);
        Flow.until(() -> stores(list).equals(all));
        assertEquals("区域", Flow.text(store.getWindow().getDecorView(), R.id.store_ll_1));

        Flow.click(store, R.id.store_ll_2);
        ListView rows = list.getRefreshableView();
        assertEquals("rows the list knows of", rows.getAdapter().getCount(), rows.getCount());
        // Sorting keeps the same stores in another order; a second click restores the first order.
        Flow.until(() -> stores(list).size() == all.size() && !stores(list).equals(all));
        assertTrue(stores(list).containsAll(all));
        Flow.click(store, R.id.store_ll_2);
        Flow.until(() -> stores(list).equals(all));

        // A pull up adds nothing, so the first page already held every store.
        pull(list, false);
        assertEquals(all, stores(list));
        // Only the next store-list request fails, so the pull after it loads the full list again.
        BackendServer.failNext("/PROPERTY/GetStoreList.ashx");
        pull(list, true);
        assertEquals("服务器异常", Flow.toast());
        pull(list, true);
        assertEquals(all, stores(list));

        Store first = (Store) list.getRefreshableView().getAdapter().getItem(0);
        // The dialog shows the number with "021-" in front between line breaks, and the dial
        // intent uses ACTION_CALL with the same number.
        assertEquals("\n021-" + first.getContactPhone() + "\n", call(list.getRefreshableView(), 0, R.id.layout002));
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-" + first.getContactPhone(), dial.getData().toString());
    }

    @Test
    public void brokersPageAndCallDirectlyOrRecordedWhenLoggedIn() throws Exception {
        MainActivity home = StartTest.launchAndLoad();
        Flow.click(home, R.id.home_category_1_taking);
        BrokerActivity brokers = Flow.next(home);
        PullToRefreshListView list = brokers.findViewById(R.id.broker_listview);
        ListView rows = list.getRefreshableView();
        Flow.until(() -> rows.getAdapter().getCount() > 1);
        int count = rows.getAdapter().getCount();
        Broker first = (Broker) rows.getAdapter().getItem(0);
        assertEquals(first.getBrokersName(), Flow.text(rows.getAdapter().getView(0, null, rows), R.id.broker_name));

        // Neither pull changes the count, so all brokers fit on the first page.
        pull(list, false);
        assertEquals(count, rows.getAdapter().getCount());
        pull(list, true);
        assertEquals(count, rows.getAdapter().getCount());

        // For a broker the dialog message is the mobile number alone.
        assertEquals(first.getMobile(), call(rows, 0, R.id.broker_phone_call));
        Intent dial = shadowOf(brokers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + first.getMobile(), dial.getData().toString());
        Flow.destroy(brokers);
        Flow.destroy(home);

        // With a saved account, start logs in and remember turns true before the broker list
        // opens.
        MyApplication.preferences.edit().putString("PHONE", "13900000001").putString("PASSWORD", "654321").commit();
        MainActivity main = StartTest.launchAndLoad();
        Flow.until(() -> MyApplication.remember);
        Flow.click(main, R.id.home_category_1_taking);
        BrokerActivity again = Flow.next(main);
        ListView rows2 = ((PullToRefreshListView) again.findViewById(R.id.broker_listview)).getRefreshableView();
        Flow.until(() -> rows2.getAdapter().getCount() > 2);
        Broker third = (Broker) rows2.getAdapter().getItem(2);
        call(rows2, 2, R.id.broker_phone_call);
        // The dial intent is awaited rather than read at once, since when logged in it starts only
        // after a later step.
        Flow.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("tel:" + third.getMobile(), shadowOf(again).getNextStartedActivity().getData().toString());

        // Reads the call history for the logged-in user from the first entry on, where the newest
        // entry must be the broker just called.
        URL history = new URL("http://api.example:8015/LOGIN/GetCallHistory.ashx?UserId=13900000001&StartIndex=1");
        try (InputStream in = history.openStream()) {
            JSONObject latest = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("CallHistory").getJSONObject(0);
            assertEquals(third.getMobile(), latest.getString("BrokersMobile"));
            assertEquals(third.getBrokersName(), latest.getString("BrokersName"));
        }
    }
}
