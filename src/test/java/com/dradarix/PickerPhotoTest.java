/*
 * Exercises the photo search flow. camera() taps the home camera button, checks that an
 * image-capture intent was started for a result, and answers it with the given result code through
 * the activity shadow. A RESULT_OK answer opens RoomListPickerPhoto. Helpers read row titles by
 * building each row from the adapter. The tests check paging, refresh and the map button, then how
 * the price, room, region and more filters narrow the titles.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.activity.pick.RoomListPickerPhoto;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** 拍照找房: the camera's picture opens the photo search list with its own filters and paging. */
public class PickerPhotoTest extends AppTest {

    /** Takes a picture from the home page's camera button; the camera answers with the result code. */
    static void camera(MainActivity main, int result) {
        main.findViewById(R.id.home_category_2_buyers).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The same intent is also taken off the plain started-activities queue, so later nextName
        // checks see only what the result itself opens.
        assertEquals(asked.intent, shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(asked.intent, result, new Intent());
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.activity_room_list)).getRefreshableView();
    }

    static List<String> titles(Activity list) {
        ListView lv = rows(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built with getView(i, null, lv), so the list of titles covers every
            // adapter item, not just those laid out on screen.
            titles.add(Flow.text(lv.getAdapter().getView(i, null, lv), R.id.item_room_new_building_title));
        }
        return titles;
    }

    static void awaitTitles(Activity list, String... expected) {
        // The exact ordered title list must match, so a missing, extra or reordered row keeps the
        // wait going.
        Flow.until(() -> titles(list).equals(Arrays.asList(expected)));
    }

    @Test
    public void cameraPictureOpensPhotoSearchWithTitledRowsThatPage() {
        MainActivity main = StartTest.launchAndLoad();
        camera(main, Activity.RESULT_OK);
        RoomListPickerPhoto photo = Flow.next(main);
        assertEquals("拍照找房", Flow.text(photo.getWindow().getDecorView(), R.id.activity_room_title_center));
        Flow.until(() -> rows(photo).getAdapter().getCount() == 10);
        assertEquals("东湖花园 2室1厅 采光好", titles(photo).get(0));

        ListView lv = rows(photo);
        // The last row is scrolled into view, then an upward drag requests the next page, bringing
        // the count from 10 to 20. Checking the eleventh title shows that the second page was
        // appended after the first rather than replacing it.
        lv.setSelection(9);
        Flow.until(() -> lv.getLastVisiblePosition() == 9);
        Flow.drag(photo.findViewById(R.id.activity_room_list), 100, 300, 0, -200);
        Flow.until(() -> lv.getAdapter().getCount() == 20);
        assertEquals("西林雅苑 3室2厅 满五唯一", titles(photo).get(10));
        // The refresh check from RoomListTest is reused on this screen.
        RoomListTest.refreshes(photo);

        Flow.click(photo, R.id.activity_room_title_map);
        assertEquals(MapActivity.class.getName(), Flow.nextName(photo));
    }

    @Test
    public void cancelledPictureOpensNothingAndFiltersNarrowTheRows() {
        MainActivity main = StartTest.launchAndLoad();
        camera(main, Activity.RESULT_CANCELED);
        // A cancelled capture starts nothing, and the next capture on the same main activity still
        // works.
        assertNull(Flow.nextName(main));
        camera(main, Activity.RESULT_OK);
        RoomListPickerPhoto photo = Flow.next(main);
        Flow.until(() -> rows(photo).getAdapter().getCount() == 10);

        // Price row 8 and then room row 6 combine, narrowing three titles down to one.
        MapTest.pick(MapTest.popupList(photo, R.id.conditions_ll_2, R.id.pull_down_listView21), 8);
        awaitTitles(photo, "东湖花园 4室2厅 学区房", "东湖花园 5室2厅 视野开阔", "港湾别墅 6室2厅 视野开阔");
        assertEquals("1000万以上", ((TextView) photo.findViewById(R.id.conditions_ll_2)).getText().toString());
        MapTest.pick(MapTest.popupList(photo, R.id.conditions_ll_3, R.id.pull_down_listView31), 6);
        awaitTitles(photo, "港湾别墅 6室2厅 视野开阔");

        View region = MapTest.tab(photo, R.id.conditions_ll_1);
        MapTest.pick(region.findViewById(R.id.pull_down_listView12), MyApplication.list_District2.indexOf("黄浦区"));
        // The first area of this district has no listings, so ku_layout becomes visible. Picking
        // row 3 of the first column afterwards restores a row and hides the empty layout again.
        MapTest.pick(region.findViewById(R.id.pull_down_listView13), 0);
        Flow.until(() -> "暂无数据".equals(Flow.toast()));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ku_layout).getVisibility());
        assertEquals("黄浦区", ((TextView) photo.findViewById(R.id.conditions_ll_1)).getText().toString());
        MapTest.pick(MapTest.popupList(photo, R.id.conditions_ll_1, R.id.pull_down_listView11), 3);
        awaitTitles(photo, "港湾别墅 6室2厅 视野开阔");
        assertEquals(View.GONE, photo.findViewById(R.id.ku_layout).getVisibility());

        // Resetting rooms brings back the three price-filtered titles, and the more panel then
        // narrows them to one.
        MapTest.pick(MapTest.popupList(photo, R.id.conditions_ll_3, R.id.pull_down_listView31), 0);
        awaitTitles(photo, "东湖花园 4室2厅 学区房", "东湖花园 5室2厅 视野开阔", "港湾别墅 6室2厅 视野开阔");
        Flow.click(photo, R.id.conditions_ll_4);
        MapTest.pick(photo.findViewById(R.id.more_listview01), 5);
        MapTest.pick(photo.findViewById(R.id.more_listview02_louceng), 3);
        Flow.click(photo, R.id.more_queding);
        awaitTitles(photo, "东湖花园 4室2厅 学区房");
    }
}
