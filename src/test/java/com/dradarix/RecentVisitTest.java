/*
 * Checks the browsing history. visitSix taps six rows of the home hot list, records their property
 * ids, drains the detail screens those taps started, and lets the home strip refresh. openFromHome
 * pages the strip to its last page and follows its link into RecentVisitActivity. The tests check
 * newest-first order and that opening a row moves it to the top. They also cover deletion by swipe
 * menu, by long press, by the more tab's clear action, and by edit mode with ticked rows or
 * select-all, watching MyApplication.list and the home strip each time.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.visit.RecentVisitActivity;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.entity.ReMenEntityBrowse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RecentVisitTest extends AppTest {

    /**
     * Set by visitSix, which every test calls first.
     */
    private MainActivity main;
    /** Property ids of the home rows tapped, oldest first. */
    private final List<String> visited = new ArrayList<String>();

    /** Starts the app and taps six listing rows of the home page's hot list. */
    private void visitSix() throws InterruptedException {
        main = StartTest.launchAndLoad();
        ListView hot = main.findViewById(R.id.fragment_home_hot_house_list);
        // More than six rows are needed so that positions 0 to 5 all exist.
        Flow.until(() -> hot.getCount() > 6);
        for (int i = 0; i < 6; i++) {
            hot.performItemClick(hot.getAdapter().getView(i, null, hot), i, i);
            visited.add(((ReMenEntity) hot.getItemAtPosition(i)).getPropertyId());
            Thread.sleep(5);
        }
        // The loop body is empty on purpose: each call removes one started intent. Draining them
        // lets Flow.next in openFromHome see the history screen as the next activity.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the six detail screens the taps opened
        }
        Flow.later(100);
    }

    /** Whether the home strip shows its link to the full history (shown from six visits up). */
    private boolean moreLinkShown() {
        ViewPager pager = main.findViewById(R.id.fragment_home_browse_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every laid-out page of the pager is checked, since the link may sit on any of them.
            if (pager.getChildAt(i).findViewById(R.id.item_home_browse_name_3).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Follows the home strip to its last page and its link to the full history. */
    private RecentVisitActivity openFromHome() {
        ViewPager pager = main.findViewById(R.id.fragment_home_browse_viewpager);
        // Six visits fill three strip pages. The loop then takes the image of whichever laid-out
        // page shows item_home_browse_name_3.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Flow.later(100);
        View more = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.item_home_browse_name_3).getVisibility() == View.VISIBLE) {
                more = pager.getChildAt(i).findViewById(R.id.item_home_browse_image_2);
            }
        }
        // If no page showed that name, more is still null and this throws NullPointerException.
        more.performClick();
        RecentVisitActivity visits = Flow.next(main);
        SwipeMenuListView rows = visits.findViewById(R.id.activity_recent_visit_lsv);
        // The wait is for all visits to be listed, not just for the adapter to exist.
        Flow.until(() -> rows.getAdapter() != null && rows.getCount() == visited.size());
        Flow.later(100);
        return visits;
    }

    private static String pid(ListView rows, int position) {
        return ((ReMenEntityBrowse) rows.getItemAtPosition(position)).getPropertyId();
    }

    @Test
    public void homeStripOpensHistoryNewestFirstAndRowsOpenDetails() throws Exception {
        visitSix();
        assertTrue(main.findViewById(R.id.home_fragment_browse_ll).isShown());
        RecentVisitActivity visits = openFromHome();
        SwipeMenuListView rows = visits.findViewById(R.id.activity_recent_visit_lsv);
        for (int i = 0; i < 6; i++) {
            // visited is oldest first, so row i must match visited[5 - i].
            assertEquals(visited.get(5 - i), pid(rows, i));
        }
        assertTrue(rows.getChildAt(0).isShown());
        ReMenEntityBrowse newest = (ReMenEntityBrowse) rows.getItemAtPosition(0);
        assertEquals("1", newest.getHotMarks());
        assertTrue(rows.getChildAt(0).findViewById(R.id.room_img_title).isShown());
        assertEquals(!newest.getFLG1().isEmpty(), rows.getChildAt(0).findViewById(R.id.item_room_new_building_label_1).isShown());

        String third = pid(rows, 2);
        // Opening row 2 starts the details screen, sets MyApplication.PropertyId, and moves that
        // row to the top of both the list and MyApplication.list.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent detail = shadowOf(visits).getNextStartedActivity();
        assertEquals(RoomDetails_HandHouseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(third, MyApplication.PropertyId);
        assertEquals(third, pid(rows, 0));
        assertEquals(third, MyApplication.list.get(0).getPropertyId());
    }

    /** The swipe menu and a long press delete one row each, from the list, the database and the home strip. */
    @Test
    public void swipeAndLongPressDeleteOneAndMoreClearsAll() throws Exception {
        visitSix();
        RecentVisitActivity visits = openFromHome();
        SwipeMenuListView rows = visits.findViewById(R.id.activity_recent_visit_lsv);

        String first = pid(rows, 0);
        View row = rows.getChildAt(0);
        // A 200-pixel leftward drag across the middle of row 0 slides it; a positive scrollX
        // proves it moved before its second child is clicked.
        Flow.drag(rows, rows.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, -200, 0);
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row).getChildAt(1).performClick();
        assertEquals("删除成功", Flow.toast());
        assertEquals(5, rows.getCount());
        assertFalse(first.equals(pid(rows, 0)));
        // MyApplication.getBrowseReallyList() drops to 5 as well, so the delete reached more than
        // the adapter.
        assertEquals(5, MyApplication.getBrowseReallyList().size());

        String second = pid(rows, 1);
        // The long-click listener is called directly rather than simulating a held press.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        assertEquals(4, rows.getCount());
        for (ReMenEntityBrowse left : MyApplication.list) {
            assertFalse(left.getPropertyId().equals(first) || left.getPropertyId().equals(second));
        }

        // The history screen is destroyed first, so the clear action is checked from the main
        // activity alone, together with the hidden home strip.
        Flow.destroy(visits);
        Flow.click(main, R.id.activity_main_tab_more);
        Flow.until(() -> main.findViewById(R.id.more_clear_history) != null);
        Flow.click(main, R.id.more_clear_history);
        assertTrue(MyApplication.list.isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.home_fragment_browse_ll).getVisibility());
    }

    /** 编辑 shows check boxes; the ticked rows or, with 全选, all rows are deleted in one go. */
    @Test
    public void editDeletesTickedRowsThenAll() throws Exception {
        visitSix();
        RecentVisitActivity visits = openFromHome();
        SwipeMenuListView rows = visits.findViewById(R.id.activity_recent_visit_lsv);
        Button edit = visits.findViewById(R.id.bianji);

        edit.performClick();
        Flow.later(100);
        assertEquals("完成", edit.getText().toString());
        assertEquals("编辑", Flow.text(visits.getWindow().getDecorView(), R.id.broker_title_center));
        assertTrue(visits.findViewById(R.id.pop_layout).isShown());
        String ticked = pid(rows, 1);
        rows.getChildAt(1).findViewById(R.id.room_img_check).performClick();
        // Clicking roomweituo_ditiefang deletes the ticked rows and leaves edit mode.
        Flow.click(visits, R.id.roomweituo_ditiefang);
        Flow.later(100);
        assertEquals("删除成功", Flow.toast());
        assertEquals(5, rows.getCount());
        for (int i = 0; i < 5; i++) {
            assertFalse(ticked.equals(pid(rows, i)));
        }
        assertEquals("编辑", edit.getText().toString());
        assertFalse(visits.findViewById(R.id.pop_layout).isShown());
        // Five visits remain, fewer than six, so the strip's link is no longer shown.
        assertFalse(moreLinkShown());

        edit.performClick();
        Flow.later(100);
        // The check box inside pop_layout selects every row, and its label switching confirms the
        // select-all state.
        visits.findViewById(R.id.pop_layout).findViewById(R.id.room_img_check).performClick();
        assertEquals("取消全选", ((TextView) visits.findViewById(R.id.quanxuantv)).getText().toString());
        Flow.click(visits, R.id.roomweituo_ditiefang);
        Flow.later(100);
        assertEquals(0, rows.getCount());
        // With no rows left, both the edit button and the home strip are hidden.
        assertEquals(View.GONE, edit.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_fragment_browse_ll).getVisibility());
    }
}
