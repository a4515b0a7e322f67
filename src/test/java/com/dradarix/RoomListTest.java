/*
 * Drives each listing screen the way a user reaches it: launch to the home page, tap an entry
 * point, then check the screen title, paging, refresh and the detail screen a row opens. listView
 * finds the inner list of the pull-to-refresh view, rows reads that list's adapter into listing
 * entities, and loaded waits until either rows or the empty view shows. pull fakes a finger drag
 * on the list, and pages and refreshes pair each pull with a Flow.until wait, so each assertion
 * runs only after the matching reply has changed the adapter. BackendServer.failNext makes the
 * next request to one path fail, which refreshes uses for the error case.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.activity.room.MapXianLuAcitivity;
import com.dradarix.activity.room.RoomListCaini;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListMetro;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.entity.ReMenEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import stubs.backend.BackendServer;

/** Each listing list as the user reaches it: first page, pull up for the next, pull down for page 1, a row opens the detail. */
public class RoomListTest extends AppTest {

    /**
     * The home page must be fully loaded before the click; the return type is inferred from the
     * caller's variable, so each test names the screen it expects.
     */
    static <T extends Activity> T fromHome(int buttonId) {
        MainActivity main = StartTest.launchAndLoad();
        Flow.click(main, buttonId);
        return Flow.next(main);
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * PullToRefreshListView wraps a plain ListView, and adapter counts and items are read from
     * that inner view.
     */
    static ListView listView(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.activity_room_list)).getRefreshableView();
    }

    static List<ReMenEntity> rows(Activity list) {
        ListView lv = listView(list);
        List<ReMenEntity> r = new ArrayList<>();
        // Reads through the adapter rather than child views, so rows scrolled off screen are
        // counted too; each item is cast to ReMenEntity.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            r.add((ReMenEntity) lv.getAdapter().getItem(i));
        }
        return r;
    }

    /** Waits for the reply to the last request: rows, or the empty view. */
    static List<ReMenEntity> loaded(Activity list) {
        // Either condition ends the wait: an empty reply shows ku_layout instead of rows, and a
        // wait on rows alone would never be met then.
        Flow.until(() -> listView(list).getAdapter().getCount() > 0
                || list.findViewById(R.id.ku_layout).getVisibility() == View.VISIBLE);
        return rows(list);
    }

    /** Scrolls to the top (down) or the end (up) and drags the list further, as a finger does. */
    static void pull(Activity list, boolean down) {
        PullToRefreshListView view = list.findViewById(R.id.activity_room_list);
        ListView lv = view.getRefreshableView();
        // A pull only acts at an edge, so the list first jumps to row 0 for a pull down or the
        // last row for a pull up; the 100 ms pause lets that scroll settle before the drag.
        lv.setSelection(down ? 0 : lv.getCount() - 1);
        Flow.later(100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The drag covers 150 dp in pixels, positive for down and negative for up; at density 2
        // that is 300 px, so each of the five moves adds 60 px.
        float dy = (down ? 1 : -1) * 150 * list.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Moves are 10 ms apart and reach the full distance on the fifth; the up event at 60
            // ms ends the gesture where the last move left it.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Duplicate ids collapse, so a set size below the row count shows a page that repeated rows
     * already listed.
     */
    static Set<String> ids(List<ReMenEntity> rows) {
        Set<String> ids = new HashSet<>();
        for (ReMenEntity r : rows) {
            ids.add(r.getPropertyId());
        }
        return ids;
    }

    /** Page 1 has ten rows; pull up appends the next page (total rows in all); pull down shows page 1 again. */
    static void pages(Activity list, int total) {
        // total counts distinct ids: with 20, page two must add ten new listings, with 15 it adds
        // five; the final check needs the first page's own ids back, not just any ten rows.
        List<ReMenEntity> first = loaded(list);
        assertEquals(10, first.size());
        pull(list, false);
        Flow.until(() -> rows(list).size() > 10);
        assertEquals(total, ids(rows(list)).size());
        pull(list, true);
        Flow.until(() -> rows(list).size() == 10);
        assertEquals(ids(first), ids(rows(list)));
    }

    /** A scroll while a pull down waits for its reply keeps the list whole; a pull down the server fails ends its refresh. */
    static void refreshes(Activity list) {
        // The inner list is dragged upward by a third of its height while the pull down still
        // waits for its reply; the following wait for ten rows checks that reply still fills the
        // list.
        pull(list, true);
        ListView lv = listView(list);
        Flow.drag(lv, lv.getWidth() / 2f, lv.getHeight() / 2f, 0, -lv.getHeight() / 3f);
        Flow.until(() -> rows(list).size() == 10);
        // Only the next request to this path fails; the toast and a stopped refresh indicator show
        // the error path ends the refresh, and the last pull shows a later refresh succeeds.
        BackendServer.failNext("/PROPERTY/GetProList.ashx");
        pull(list, true);
        Flow.until(() -> "服务器异常".equals(Flow.toast()));
        assertFalse(Flow.refreshing(list.findViewById(R.id.activity_room_list)));
        pull(list, true);
        Flow.until(() -> rows(list).size() == 10);
    }

    /** Taps row pos and checks the detail screen it starts and the listing id it leaves for it. */
    static void opens(Activity list, int pos, Class<?> detail) {
        ListView lv = listView(list);
        // Clicks a freshly built row view, so the row's own click listener starts the detail.
        lv.getAdapter().getView(pos, null, lv).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(detail.getName(), started.getComponent().getClassName());
        // The listing id is checked on the shared MyApplication.PropertyId field, not on the
        // intent's extras.
        assertEquals(rows(list).get(pos).getPropertyId(), MyApplication.PropertyId);
    }

    @Test
    public void handHouseFromHomeButton() {
        RoomListHandHouse list = fromHome(R.id.home_fragment_secondary);
        assertEquals("二手房", label(list, R.id.activity_room_title_center));
        pages(list, 20);
        opens(list, 3, RoomDetails_HandHouseActivity.class);
    }

    @Test
    public void remenFromHomeButtonShowsHotRowsAndEndsOnAnEmptyPage() {
        RoomListRemen list = fromHome(R.id.home_category_1_school);
        assertEquals("热门房", label(list, R.id.activity_room_title_center));
        for (ReMenEntity r : loaded(list)) {
            assertEquals("1", r.getHotMarks());
        }
        assertEquals(10, rows(list).size());
        pull(list, false);
        Flow.until(() -> "暂无数据".equals(Flow.toast()));
        assertEquals(10, rows(list).size());
        assertTrue(listView(list).isShown());
        opens(list, 0, RoomDetails_HandHouseActivity.class);
    }

    @Test
    public void xueQuFromHomeButton() {
        RoomListXueQu list = fromHome(R.id.home_category_2_hot);
        assertEquals("学区房", label(list, R.id.activity_room_title_center));
        pages(list, 20);
        opens(list, 9, RoomDetails_HandHouseActivity.class);
    }

    @Test
    public void metroFromLinePicker() {
        // Tapping the first station row starts the metro list, whose condition label shows the
        // first route name.
        MapXianLuAcitivity picker = fromHome(R.id.home_category_1_subway);
        ListView stations = picker.findViewById(R.id.map_xianlu_list2);
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        RoomListMetro list = Flow.next(picker);
        assertEquals(MyApplication.list_RouteName.get(0), label(list, R.id.conditions_ll_1));
        pages(list, 15);
        opens(list, 1, RoomDetails_HandHouseActivity.class);
    }

    @Test
    public void zuFangFromHomeButton() {
        // The rental list opens the rental detail screen, unlike the others, and is the one list
        // also run through refreshes besides caini.
        RoomListZuFang list = fromHome(R.id.home_fragment_rental_house);
        assertEquals("租房", label(list, R.id.activity_room_title_center));
        pages(list, 15);
        refreshes(list);
        opens(list, 2, RoomDetails_ZuFangActivity.class);
    }

    @Test
    public void cainiFromGuessFooter() {
        MainActivity main = StartTest.launchAndLoad();
        ListView guess = main.findViewById(R.id.fragment_home_guess_like_house_list);
        // The "see more" button sits in the footer, the last adapter item of the home page's guess
        // list.
        View footer = guess.getAdapter().getView(guess.getAdapter().getCount() - 1, null, guess);
        footer.findViewById(R.id.footer_list_see_more_button).performClick();
        RoomListCaini list = Flow.next(main);
        assertEquals("猜你喜欢", label(list, R.id.activity_room_title_center));
        pages(list, 20);
        refreshes(list);
        opens(list, 0, RoomDetails_HandHouseActivity.class);
    }
}
