/*
 * Drives the find-room tab through Robolectric as a user would. Each test launches the app and
 * opens the tab, picks a category, a three-level location and several bands from pop-up lists,
 * then submits and checks the intent that was started. The helpers build on each other: choose
 * opens a header and calls pick, location calls pick on the three location lists in turn, and pick
 * finds a row by its text through rows. submit consumes the next started intent, so each call sees
 * only what the latest submit started, or null when nothing started.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListMetro;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListZuFang;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FindRoomTest extends AppTest {

    private static MainActivity findRoomTab() {
        MainActivity main = StartTest.launchAndLoad();
        return open(main);
    }

    private static MainActivity open(MainActivity main) {
        Flow.click(main, R.id.activity_main_tab_find_room);
        // The tab's content arrives after the click, so the looper runs until the submit button
        // exists; finds on the tab's views could return null before that.
        Flow.until(() -> main.findViewById(R.id.find_room_fragment_submit_button) != null);
        return main;
    }

    /** Opens a section by its header and picks the row with this text. */
    private static void choose(Activity main, int header, int list, String text) {
        Flow.click(main, header);
        pick(main, list, text);
    }

    private static void pick(Activity main, int id, String text) {
        ListView list = main.findViewById(id);
        // Rows are matched by their shown text, so a test names an option as the user sees it; the
        // text must be among the rows, since indexOf gives -1 otherwise.
        int pos = rows(list).indexOf(text);
        // Builds the row view from the adapter and passes the position as both position and id,
        // which fires the list's item click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast means every adapter read here must hold plain strings.
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** 区域, 商圈 or 地铁, then the second and third level. */
    private static void location(Activity main, String mode, String second, String third) {
        Flow.click(main, R.id.find_room_fragment_area_or_subway_line_ll);
        // The picks go in this order because the second list is filled from the mode picked and
        // the third from the second-level row.
        pick(main, R.id.find_room_fragment_area_or_subway_list_view1, mode);
        pick(main, R.id.find_room_fragment_area_or_subway_list_view2, second);
        pick(main, R.id.find_room_fragment_area_or_subway_list_view3, third);
    }

    private static Intent submit(Activity main) {
        Flow.click(main, R.id.find_room_fragment_submit_button);
        // getNextStartedActivity removes the intent it returns, so an earlier submit's intent
        // never reaches a later check.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chosenFiltersOpenTheMatchingList() {
        MainActivity main = findRoomTab();
        choose(main, R.id.find_room_fragment_category_ll, R.id.find_room_fragment_category_list_view, "二手房");
        location(main, "区域", "长宁区", "西林东");
        choose(main, R.id.find_room_fragment_decorate_ll, R.id.find_room_fragment_decorate_list_view, "精装");
        choose(main, R.id.find_room_fragment_sell_price_ll, R.id.find_room_fragment_sell_price_list_view, "200-300万");
        choose(main, R.id.find_room_fragment_area_ll, R.id.find_room_fragment_area_list_view, "70-90平米");
        choose(main, R.id.find_room_fragment_door_model_ll, R.id.find_room_fragment_door_model_list_view, "二室");
        // The location header shows the third-level choice, not the mode or the district.
        assertEquals("西林东", Flow.text(main.getWindow().getDecorView(), R.id.find_room_fragment_area_or_subway_line_text));

        Intent list = submit(main);
        assertEquals(RoomListHandHouse.class.getName(), list.getComponent().getClassName());
        // Each band's label is split into its bounds: "200-300万" gives PriceFrom 200 and PriceTo
        // 300, "70-90平米" gives 70 and 90, and "二室" gives CountF 2. Under 区域 the business-circle
        // and route keys go out empty.
        String[][] extras = {{"DistrictName", "长宁区"}, {"AreaName", "西林东"}, {"BizCircleName", ""},
            {"RouteName", ""}, {"PropertyDecoration", "精装"}, {"PriceFrom", "200"}, {"PriceTo", "300"},
            {"SquareFrom", "70"}, {"SquareTo", "90"}, {"CountF", "2"}, {"position1", "0"}, {"position2", "1"}};
        for (String[] extra : extras) {
            // The key is the assertion message, so a failure names the extra that differs.
            assertEquals(extra[0], extra[1], list.getStringExtra(extra[0]));
        }
    }

    @Test
    public void categoryIsRequiredRentUsesRentBandsAndResetClears() {
        MainActivity main = findRoomTab();
        // With no category picked, submit starts nothing and only shows a toast.
        assertNull(submit(main));
        assertEquals("请选择房源类型!", Flow.toast());

        choose(main, R.id.find_room_fragment_category_ll, R.id.find_room_fragment_category_list_view, "租房");
        // Once 租房 is picked, the price list offers monthly rent bands, so this label is found
        // there.
        choose(main, R.id.find_room_fragment_sell_price_ll, R.id.find_room_fragment_sell_price_list_view, "2000-3000元/月");
        choose(main, R.id.find_room_fragment_area_ll, R.id.find_room_fragment_area_list_view, "50平米以下");
        Intent rent = submit(main);
        assertEquals(RoomListZuFang.class.getName(), rent.getComponent().getClassName());
        assertEquals("2000", rent.getStringExtra("PriceFrom"));
        assertEquals("3000", rent.getStringExtra("PriceTo"));
        assertEquals("", rent.getStringExtra("SquareFrom"));
        // "50平米以下" has no lower bound, so SquareFrom is empty and SquareTo is 50.
        assertEquals("50", rent.getStringExtra("SquareTo"));

        Flow.click(main, R.id.find_room_fragment_reset_button);
        android.view.View root = main.getWindow().getDecorView();
        // Reset puts the category label back to 请选择 and each band back to 不限, and the category
        // requirement holds again afterwards.
        assertEquals("请选择", Flow.text(root, R.id.find_room_fragment_category_text));
        assertEquals("不限", Flow.text(root, R.id.find_room_fragment_sell_price_text));
        assertEquals("不限", Flow.text(root, R.id.find_room_fragment_area_text));
        assertNull(submit(main));
        assertEquals("请选择房源类型!", Flow.toast());
    }

    /** The second level's district decides the third level, also when a district has no business circles. */
    @Test
    public void thirdLevelBelongsToTheDistrictPicked() {
        MainActivity main = StartTest.launchAndLoad();
        // Both shared lists lose their first entry after launch but before the tab opens, so the
        // tab builds its lists from the shortened data with the two lists still in step.
        MyApplication.list_District1.remove(0);
        MyApplication.list_BizCircle1.remove(0);
        open(main);
        choose(main, R.id.find_room_fragment_category_ll, R.id.find_room_fragment_category_list_view, "热门房");
        String district = MyApplication.list_District1.get(1);
        // The second circle under the district at index 1; location picks that district first, so
        // the third list holds this circle.
        String circle = MyApplication.list_BizCircle1.get(1).get(1);
        location(main, "商圈", district, circle);
        Intent hot = submit(main);
        assertEquals(RoomListRemen.class.getName(), hot.getComponent().getClassName());
        assertEquals(district, hot.getStringExtra("DistrictName"));
        assertEquals(circle, hot.getStringExtra("BizCircleName"));

        // The last district of the area mode's list, with list_Area1 at the same index holding its
        // areas.
        int last = MyApplication.list_District2.size() - 1;
        district = MyApplication.list_District2.get(last);
        String area = MyApplication.list_Area1.get(last).get(1);
        location(main, "区域", district, area);
        hot = submit(main);
        assertEquals(district, hot.getStringExtra("DistrictName"));
        assertEquals(area, hot.getStringExtra("AreaName"));
        // Switching from 商圈 to 区域 drops the circle picked before.
        assertEquals("", hot.getStringExtra("BizCircleName"));

        choose(main, R.id.find_room_fragment_category_ll, R.id.find_room_fragment_category_list_view, "地铁房");
        String route = MyApplication.list_RouteName.get(1);
        String station = MyApplication.list_StationName.get(1).get(2);
        location(main, "地铁", route, station);
        Intent metro = submit(main);
        assertEquals(RoomListMetro.class.getName(), metro.getComponent().getClassName());
        assertEquals(route, metro.getStringExtra("RouteName"));
        assertEquals(station, metro.getStringExtra("StationName"));
        // Under 地铁 the district goes out empty, although one was picked earlier.
        assertEquals("", metro.getStringExtra("DistrictName"));
    }

    /** A new first or second level drops the third level picked under the old one. */
    @Test
    public void aNewUpperLevelDropsTheOldThirdLevel() {
        MainActivity main = findRoomTab();
        choose(main, R.id.find_room_fragment_category_ll, R.id.find_room_fragment_category_list_view, "二手房");
        location(main, "区域", "长宁区", "西林东");
        Flow.click(main, R.id.find_room_fragment_area_or_subway_line_ll);
        pick(main, R.id.find_room_fragment_area_or_subway_list_view1, "地铁");
        // Picking 地铁 alone leaves no station and carries no area over from the earlier 区域 pick.
        assertEquals("", submit(main).getStringExtra("StationName"));

        // Route 1 and a station under it are picked first, then route 2 replaces route 1; that
        // station belongs to route 1, so it must not be sent with route 2.
        String route = MyApplication.list_RouteName.get(2);
        pick(main, R.id.find_room_fragment_area_or_subway_list_view2, MyApplication.list_RouteName.get(1));
        pick(main, R.id.find_room_fragment_area_or_subway_list_view3, MyApplication.list_StationName.get(1).get(2));
        Flow.click(main, R.id.find_room_fragment_area_or_subway_line_ll);
        pick(main, R.id.find_room_fragment_area_or_subway_list_view2, route);
        Intent list = submit(main);
        assertEquals(route, list.getStringExtra("RouteName"));
        assertEquals("", list.getStringExtra("StationName"));
    }
}
