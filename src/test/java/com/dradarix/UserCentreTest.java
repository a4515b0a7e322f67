/*
 * Drives the 我的 tab's favourites, call history and viewing screens against the backend. Each test
 * saves an account, lets MainActivity log in, opens the tab, then opens a row's screen and waits
 * for its first reply through open. pull drags a list and checks, through told, that the ListView
 * stays in step with its adapter while refreshing. The tests cover opening details from
 * favourites, redialling and rating a call, the flags on call rows, refreshes made to fail with
 * BackendServer.failNext, and a newly registered account whose screens are empty.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.activity.myself.CallActivity;
import com.dradarix.activity.myself.EvaluateActivity;
import com.dradarix.entity.GetCall;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.network.HttpManager;
import com.dradarix.network.Parameters;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

public class UserCentreTest extends AppTest {

    /** Logs in through MainActivity's auto-login with the saved account and opens the 我的 tab. */
    private static MainActivity mySelf(String phone, String password) {
        // commit() writes synchronously, so the account is stored before StartTest.launch starts
        // MainActivity.
        MyApplication.preferences.edit().putString("PHONE", phone).putString("PASSWORD", password).commit();
        MainActivity main = StartTest.launch();
        Flow.until(() -> MyApplication.remember);
        Flow.click(main, R.id.activity_main_tab_my_self);
        // The tab's views may not be inflated yet, so findViewById can give null until then; the
        // null check runs before isShown.
        Flow.until(() -> main.findViewById(R.id.myself_favorite) != null && main.findViewById(R.id.myself_favorite).isShown());
        return main;
    }

    /** Opens a row of the 我的 tab and waits for its first reply. */
    private static <T extends Activity> T open(MainActivity main, int row, int list) {
        Flow.click(main, row);
        // T is inferred from the caller's variable, so the cast happens at the call site and a
        // wrong type fails there.
        T screen = Flow.next(main);
        PullToRefreshListView pull = screen.findViewById(list);
        // Stops waiting once the list is hidden or holds at least one row, so screens with no data
        // do not hang here.
        Flow.until(() -> pull.getVisibility() == View.GONE || pull.getRefreshableView().getCount() > 0);
        Flow.later(100);
        return screen;
    }

    private static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The list view has been told of every change of its rows (else its next layout throws). */
    private static void told(ListView rows) {
        // ListView.getCount is the count it last took from the adapter, so rows changed without
        // notification show up as a mismatch, e.g. 10 against 20 after a page is appended.
        assertEquals(rows.getAdapter().getCount(), rows.getCount());
    }

    /** Pulls down (from the start) or up (from the end) and waits for the reply. */
    private static void pull(Activity screen, int id, boolean down) {
        PullToRefreshListView pull = screen.findViewById(id);
        // Row 0 puts the list at its start and the last row puts it at its end, which decides
        // whether the drag below refreshes or pages.
        pull.getRefreshableView().setSelection(down ? 0 : pull.getRefreshableView().getCount() - 1);
        Flow.later(100);
        // Drags 300 px down or up from the middle of the view.
        Flow.drag(pull, pull.getWidth() / 2f, pull.getHeight() / 2f, 0, down ? 300 : -300);
        // The refresh must have started, and the list must already agree with its adapter while it
        // runs.
        assertTrue(Flow.refreshing(pull));
        told(pull.getRefreshableView());
        Flow.until(() -> !Flow.refreshing(pull));
        Flow.later(100);
    }

    private static String pid(ListView rows, int position) {
        // Only for favourite rows, whose items are ReMenEntity; call rows hold GetCall instead.
        return ((ReMenEntity) rows.getItemAtPosition(position)).getPropertyId();
    }

    private static String get(String path) throws Exception {
        // Sends a GET straight to the backend without going through any screen; here it is used
        // only to register an account.
        return HttpManager.openUrl("http://app.example:8015/LOGIN/" + path, "GET", new Parameters(), null);
    }

    @Test
    public void favouritesShowBothTabsPageAndOpenDetails() {
        MainActivity main = mySelf("13800000000", "123456");
        Activity fav = open(main, R.id.myself_favorite, R.id.myfavorite_listView1);
        ListView rows = list(fav, R.id.myfavorite_listView1);
        int sales = rows.getCount();
        // The sale tab shows first, and every id in it starts with 1; the rental rows below start
        // with 2.
        assertTrue(sales >= 3);
        for (int i = 0; i < sales; i++) {
            assertTrue(pid(rows, i).startsWith("1"));
        }
        // getView builds a fresh row for position 1; its click must open the sale detail screen
        // and store that row's id in MyApplication.PropertyId.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(RoomDetails_HandHouseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pid(rows, 1), MyApplication.PropertyId);

        // Neither paging up nor refreshing changes the count: no rows are appended twice, and a
        // refresh replaces the rows rather than adding to them.
        pull(fav, R.id.myfavorite_listView1, false);
        assertEquals(sales, rows.getCount());
        pull(fav, R.id.myfavorite_listView1, true);
        assertEquals(sales, rows.getCount());
        // back from a detail screen after paging: the list reloads from its first page
        pull(fav, R.id.myfavorite_listView1, false);
        new Instrumentation().callActivityOnPause(fav);
        new Instrumentation().callActivityOnResume(fav);
        told(rows);
        // told is checked right after resume, before the reload ends; the wait then lasts until
        // the adapter holds the first page's count again.
        Flow.until(() -> rows.getAdapter().getCount() == sales);

        Flow.click(fav, R.id.myfavorite_zuhouse);
        // The rental rows are checked straight after the tab click, with no wait.
        assertTrue(rows.getCount() >= 2);
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(pid(rows, i).startsWith("2"));
        }
        assertFalse(Flow.text(rows.getAdapter().getView(0, null, rows), R.id.item_room_zufang_title).isEmpty());
        rows.getAdapter().getView(0, null, rows).performClick();
        detail = shadowOf(fav).getNextStartedActivity();
        assertEquals(RoomDetails_ZuFangActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pid(rows, 0), MyApplication.PropertyId);
    }

    @Test
    public void callHistoryRedialsAndRatesACall() {
        MainActivity main = mySelf("13800000000", "123456");
        Activity calls = open(main, R.id.myself_call, R.id.call_listView1);
        ListView rows = list(calls, R.id.call_listView1);
        int before = rows.getCount();
        assertTrue(before >= 3);
        // Finds the first call that is unrated (flag "0") and tied to a listing (non-empty estate
        // name); the loop has no bound, so the data must hold such a call.
        int pos = 0;
        while (!"0".equals(((GetCall) rows.getItemAtPosition(pos)).getEvaluateFlg())
                || "".equals(((GetCall) rows.getItemAtPosition(pos)).getEstateName())) {
            pos++;
        }
        GetCall call = (GetCall) rows.getItemAtPosition(pos);
        // getChildAt counts only attached rows, starting from the first visible one, so the
        // adapter position is shifted by getFirstVisiblePosition.
        View row = rows.getChildAt(pos - rows.getFirstVisiblePosition());

        row.findViewById(R.id.call_phone).performClick();
        // Confirms the dial dialog; the call intent may start later, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos).performClick();
        Flow.until(() -> shadowOf(calls).peekNextStartedActivity() != null);
        Intent dial = shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + call.getBrokersMobile(), dial.getDataString());
        // Redialling adds a call, so after a refresh there are before + 1 rows and the first
        // carries the redialled broker and estate.
        pull(calls, R.id.call_listView1, true);
        assertEquals(before + 1, rows.getCount());
        assertEquals(call.getBrokersName(), ((GetCall) rows.getItemAtPosition(0)).getBrokersName());
        assertEquals(call.getEstateName(), ((GetCall) rows.getItemAtPosition(0)).getEstateName());

        // The refresh rebuilds the rows, so row 0 is looked up again.
        row = rows.getChildAt(0);
        row.findViewById(R.id.call_pingjia).performClick();
        String id = ((GetCall) rows.getItemAtPosition(0)).getCallId();
        // Clicking rate stores the row's call id in MyApplication.call_id for EvaluateActivity.
        assertEquals(id, MyApplication.call_id);
        EvaluateActivity evaluate = Flow.next(calls);
        Flow.click(evaluate, R.id.evaluate_regit);
        // Submitting with no grade chosen is refused with a toast.
        assertEquals("请选择评价", Flow.toast());
        Flow.click(evaluate, R.id.evaluate_mid);
        Flow.click(evaluate, R.id.evaluate_regit);
        Flow.until(() -> "评价成功".equals(Flow.toast()));
        // A success toast finishes the screen; the old row's rate button is disabled at once, and
        // after a refresh the server reports flag 1 for the call too.
        assertTrue(evaluate.isFinishing());
        assertFalse(row.findViewById(R.id.call_pingjia).isEnabled());
        pull(calls, R.id.call_listView1, true);
        assertEquals("1", ((GetCall) rows.getItemAtPosition(0)).getEvaluateFlg());
        assertFalse(rows.getChildAt(0).findViewById(R.id.call_pingjia).isEnabled());
    }

    /** Rated calls cannot be rated again, a call without a listing hides that part, paging keeps rows. */
    @Test
    public void callRowsFollowTheirFlagsAndPagingKeepsThem() {
        MainActivity main = mySelf("13800000000", "123456");
        Activity calls = open(main, R.id.myself_call, R.id.call_listView1);
        ListView rows = list(calls, R.id.call_listView1);
        int count = rows.getCount();
        for (int i = 0; i < count; i++) {
            GetCall call = (GetCall) rows.getItemAtPosition(i);
            View row = rows.getAdapter().getView(i, null, rows);
            // For each row, rating is enabled unless the flag is "1", and call_layout is hidden
            // exactly when the estate name is empty.
            assertEquals(!"1".equals(call.getEvaluateFlg()), row.findViewById(R.id.call_pingjia).isEnabled());
            assertEquals("".equals(call.getEstateName()) ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.call_layout).getVisibility());
        }
        pull(calls, R.id.call_listView1, false);
        assertEquals(count, rows.getCount());
    }

    @Test
    public void viewingsShowInRows() {
        MainActivity main = mySelf("13800000000", "123456");
        Activity seen = open(main, R.id.myself_see_room, R.id.activity_mysell_list);
        ListView rows = list(seen, R.id.activity_mysell_list);
        int count = rows.getCount();
        assertTrue(count >= 3);
        assertTrue(rows.isShown());
        View first = rows.getChildAt(0);
        // Checks the first visible row's three texts exactly.
        assertEquals("东湖花园, 2室, 72.8平", Flow.text(first, R.id.item_room_new_building_name));
        assertEquals("77335元/㎡", Flow.text(first, R.id.item_room_new_building_first_price));
        assertEquals("563万", Flow.text(first, R.id.item_room_new_building_unit_price));
        pull(seen, R.id.activity_mysell_list, true);
        assertEquals(count, rows.getCount());
    }

    /** A pull the server fails ends its refresh and leaves the list sound; the next pull reloads it. */
    @Test
    public void failedRefreshEndsAndTheNextPullReloads() {
        MainActivity main = mySelf("13800000000", "123456");
        // Each entry holds the 我的 row to open, the list id, the request path made to fail, and the
        // toast expected for that failure.
        Object[][] screens = {
            {R.id.myself_favorite, R.id.myfavorite_listView1, "/PROPERTY/GetMyFavorite.ashx", "服务器异常"},
            {R.id.myself_call, R.id.call_listView1, "/LOGIN/GetCallHistory.ashx", "服务器异常"},
            {R.id.myself_see_room, R.id.activity_mysell_list, "/PROPERTY/GetMyGoSeeList.ashx", "数据异常,请重试"},
        };
        for (Object[] s : screens) {
            int id = (Integer) s[1];
            Activity screen = open(main, (Integer) s[0], id);
            int count = list(screen, id).getCount();
            // failNext lowercases the path and the server lowercases what it receives, so case
            // need not match; only the next request to the path fails.
            BackendServer.failNext((String) s[2]);
            pull(screen, id, true);
            assertEquals(s[3], Flow.toast());
            pull(screen, id, true);
            // The second pull gets a normal reply and restores the count the list had before the
            // failure.
            assertEquals(count, list(screen, id).getCount());
        }
    }

    /** A new account has no favourites, calls or viewings: each screen says so. */
    @Test
    public void newAccountShowsEmptyScreens() throws Exception {
        // Starts the server before the direct requests below, which go out before any screen is
        // opened.
        BackendServer.ensureStarted();
        // 100000 + nextInt(900000) always has six digits (100000 to 999999), so the number has 11
        // digits starting with 1, as the pin request needs; being random, it is unlikely to be
        // registered already, which would make registration answer EXIST.
        String phone = "13700" + (100000 + new Random().nextInt(900000));
        get("SendPinSms.ashx?mobile=" + phone + "&mode=1");
        get("Regist.ashx?mobile=" + phone + "&password=111111&pin=" + BackendServer.lastPin(phone, "1"));
        // The new account logs in through the same saved-account path as the seeded one.
        MainActivity main = mySelf(phone, "111111");

        Activity fav = open(main, R.id.myself_favorite, R.id.myfavorite_listView1);
        assertTrue(fav.findViewById(R.id.ku_layout).isShown());
        Flow.click(fav, R.id.myfavorite_zuhouse);
        // The rental tab is empty too and shows the same empty layout.
        assertTrue(fav.findViewById(R.id.ku_layout).isShown());

        Activity calls = open(main, R.id.myself_call, R.id.call_listView1);
        assertTrue(calls.findViewById(R.id.ku_layout).isShown());
        assertEquals("暂无数据", Flow.toast());

        Activity seen = open(main, R.id.myself_see_room, R.id.activity_mysell_list);
        assertTrue(seen.findViewById(R.id.ku_layout).isShown());
        assertEquals("你还没有看房记录哦", ((android.widget.TextView) seen.findViewById(R.id.textView1)).getText().toString());
    }
}
