/*
 * Runs the listing screens' four filter tabs against the stub backend and checks the rows that
 * come back. Helpers open a tab's dropdown popup, click a row built from its adapter, and wait
 * through RoomListTest.loaded for the next page, requiring it to be non-empty. The tests cover
 * location columns including metro mode, price bands and custom ranges, room counts, school
 * columns with an empty result, the more panel's sort and direction, and rent bands with type and
 * decoration. They span the hand-house, popular, metro, school and rental lists, reached from the
 * home page or from 找房.
 */
package com.dradarix;

import static com.dradarix.RoomListTest.fromHome;
import static com.dradarix.RoomListTest.label;
import static com.dradarix.RoomListTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListMetro;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.entity.ReMenEntity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The four filter tabs of the listing lists: what a pick sends shows in the rows that come back. */
public class RoomListFilterTest extends AppTest {

    static PopupWindow popup() {
        // This is the application's most recent popup window; tab() asserts that it is showing
        // before returning its content.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a filter tab and returns the dropdown it shows. */
    static View tab(Activity list, int tabId) {
        Flow.click(list, tabId);
        assertTrue(popup().isShowing());
        return popup().getContentView();
    }

    static void pick(View root, int listId, int pos) {
        ListView lv = root.findViewById(listId);
        // isShown requires the list and all its ancestors to be visible, so a pick into a hidden
        // column fails here instead of clicking silently.
        assertTrue(lv.isShown());
        // The position also serves as the id, unlike MapTest.pick, which asks the adapter for it.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Waits for the page the last pick asked for; it must not be empty. */
    static List<ReMenEntity> reloaded(Activity list) {
        List<ReMenEntity> rows = loaded(list);
        // An empty page fails the test, so this helper suits only filters that should match
        // something; the empty case calls loaded directly.
        assertFalse(rows.isEmpty());
        return rows;
    }

    static void assertPrices(List<ReMenEntity> rows, double from, double to) {
        for (ReMenEntity r : rows) {
            double price = Double.parseDouble(r.getPrice());
            // The range is half-open: for 200–300, a price of 200 or 299.9 passes and 300 fails.
            // Double.MAX_VALUE removes the upper limit. A price that is not numeric throws
            // NumberFormatException.
            assertTrue(r.getPrice(), price >= from && price < to);
        }
    }

    /** 地铁 in the first column keeps the first line as the route (not as a district) for the next pick; 区域 then clears it. */
    @Test
    public void handHouseLocationTabMetroModeThenArea() {
        RoomListHandHouse list = fromHome(R.id.home_fragment_secondary);
        loaded(list);
        // Row 2 of the first column is picked and the popup dismissed before the room tab. Room
        // row 1 must then return only rows whose CountF is "1".
        pick(tab(list, R.id.conditions_ll_1), R.id.pull_down_listView11, 2);
        popup().dismiss();
        pick(tab(list, R.id.conditions_ll_3), R.id.pull_down_listView31, 1);
        for (ReMenEntity r : reloaded(list)) {
            assertEquals("1", r.getCountF());
        }

        // The district index is found by name, and the area index within that district's
        // list_Area1 entry. The third pick closes the popup and labels the tab, while the earlier
        // room filter still applies to the rows.
        int district = MyApplication.list_District2.indexOf("黄浦区");
        View pop = tab(list, R.id.conditions_ll_1);
        pick(pop, R.id.pull_down_listView11, 0);
        pick(pop, R.id.pull_down_listView12, district);
        pick(pop, R.id.pull_down_listView13, MyApplication.list_Area1.get(district).indexOf("东湖北"));
        assertFalse(popup().isShowing());
        assertEquals("东湖北", label(list, R.id.conditions_ll_1));
        for (ReMenEntity r : reloaded(list)) {
            assertEquals("东湖花园", r.getEstateName());
            assertEquals("1", r.getCountF());
        }
    }

    @Test
    public void handHousePriceBandCustomRangeAndRooms() {
        RoomListHandHouse list = fromHome(R.id.home_fragment_secondary);
        loaded(list);
        // Price row 3 is the 200–300 band, which both labels the tab and bounds every row
        // returned.
        pick(tab(list, R.id.conditions_ll_2), R.id.pull_down_listView21, 3);
        assertEquals("200-300万", label(list, R.id.conditions_ll_2));
        List<ReMenEntity> band = reloaded(list);
        assertPrices(band, 200, 300);

        View pop = tab(list, R.id.conditions_ll_2);
        ((EditText) pop.findViewById(R.id.room_et_zuixiao)).setText("500");
        ((EditText) pop.findViewById(R.id.room_et_zuida)).setText("300");
        pop.findViewById(R.id.room_bt_queding).performClick();
        // A minimum of 500 above a maximum of 300 is refused with a toast, and the rows stay as
        // the band left them.
        assertTrue(Flow.toast().startsWith("输入范围有误"));
        assertEquals(band.size(), RoomListTest.rows(list).size());

        pop = tab(list, R.id.conditions_ll_2);
        ((EditText) pop.findViewById(R.id.room_et_zuixiao)).setText("800");
        ((EditText) pop.findViewById(R.id.room_et_zuida)).setText("");
        pop.findViewById(R.id.room_bt_queding).performClick();
        assertPrices(reloaded(list), 800, Double.MAX_VALUE);

        pop = tab(list, R.id.conditions_ll_2);
        ((EditText) pop.findViewById(R.id.room_et_zuixiao)).setText("800");
        ((EditText) pop.findViewById(R.id.room_et_zuida)).setText("99999999999");
        pop.findViewById(R.id.room_bt_queding).performClick();
        assertPrices(reloaded(list), 800, Double.MAX_VALUE);

        // Room row 4 selects four rooms, and the minimum of 800 set earlier stays in force
        // alongside it.
        pick(tab(list, R.id.conditions_ll_3), R.id.pull_down_listView31, 4);
        assertEquals("四室", label(list, R.id.conditions_ll_3));
        for (ReMenEntity r : reloaded(list)) {
            assertEquals("4", r.getCountF());
            assertTrue(Double.parseDouble(r.getPrice()) >= 800);
        }
    }

    /** 找房's price band reaches the list and labels its price tab; Metro's own rows send the bands they show. */
    @Test
    public void findRoomPriceBandLabelsTheListAndMetroBandsFollowLabels() {
        MainActivity main = StartTest.launchAndLoad();
        Flow.click(main, R.id.activity_main_tab_find_room);
        // 找房 is a tab of MainActivity, so its lists are looked up from the submit button's root
        // view once that fragment exists.
        Flow.until(() -> main.findViewById(R.id.find_room_fragment_submit_button) != null);
        View page = main.findViewById(R.id.find_room_fragment_submit_button).getRootView();

        Flow.click(main, R.id.find_room_fragment_category_ll);
        // Category row 2 leads to RoomListRemen and row 3 to RoomListMetro. In both cases price
        // row 3 is carried over as the 200–300 band on the list's price tab.
        pick(page, R.id.find_room_fragment_category_list_view, 2);
        Flow.click(main, R.id.find_room_fragment_sell_price_ll);
        pick(page, R.id.find_room_fragment_sell_price_list_view, 3);
        Flow.click(main, R.id.find_room_fragment_submit_button);
        RoomListRemen remen = Flow.next(main);
        assertEquals("200-300万", label(remen, R.id.conditions_ll_2));
        assertPrices(reloaded(remen), 200, 300);
        // Room row 0 resets that tab's label to 房型.
        pick(tab(remen, R.id.conditions_ll_3), R.id.pull_down_listView31, 0);
        assertEquals("房型", label(remen, R.id.conditions_ll_3));

        Flow.click(main, R.id.find_room_fragment_category_ll);
        pick(page, R.id.find_room_fragment_category_list_view, 3);
        Flow.click(main, R.id.find_room_fragment_sell_price_ll);
        pick(page, R.id.find_room_fragment_sell_price_list_view, 3);
        Flow.click(main, R.id.find_room_fragment_submit_button);
        RoomListMetro metro = Flow.next(main);
        assertEquals("200-300万", label(metro, R.id.conditions_ll_2));
        assertPrices(reloaded(metro), 200, 300);
        // In the metro list, price rows 5 and 9 give 400–500 and then 1000 with no upper limit.
        pick(tab(metro, R.id.conditions_ll_2), R.id.pull_down_listView21, 5);
        assertEquals("400-500万", label(metro, R.id.conditions_ll_2));
        assertPrices(reloaded(metro), 400, 500);
        pick(tab(metro, R.id.conditions_ll_2), R.id.pull_down_listView21, 9);
        assertPrices(reloaded(metro), 1000, Double.MAX_VALUE);
    }

    @Test
    public void xueQuSchoolColumnsAndEmptyView() {
        RoomListXueQu list = fromHome(R.id.home_category_2_hot);
        loaded(list);
        pick(tab(list, R.id.conditions_ll_3), R.id.pull_down_listView31, 0);
        assertEquals("房型", label(list, R.id.conditions_ll_3));
        reloaded(list);

        // In this list the first column holds one row before the districts, hence the added 1.
        int district = 1 + MyApplication.list_District2.indexOf("黄浦区");
        View pop = tab(list, R.id.conditions_ll_1);
        pick(pop, R.id.pull_down_listView11, district);
        // Second-column row 2 and third-column row 1 select one school, and exactly one property,
        // id 1001, comes back.
        pick(pop, R.id.pull_down_listView12, 2);
        pick(pop, R.id.pull_down_listView13, 1);
        assertEquals("东湖实验小学", label(list, R.id.conditions_ll_1));
        List<ReMenEntity> rows = reloaded(list);
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).getPropertyId());

        pop = tab(list, R.id.conditions_ll_1);
        pick(pop, R.id.pull_down_listView11, district);
        pick(pop, R.id.pull_down_listView12, 2);
        ListView schools = pop.findViewById(R.id.pull_down_listView13);
        // The last school has no listings: loaded returns empty, a toast appears, ku_layout shows
        // the empty text, and the list view is hidden.
        pick(pop, R.id.pull_down_listView13, schools.getAdapter().getCount() - 1);
        assertTrue(loaded(list).isEmpty());
        assertEquals("暂无数据", Flow.toast());
        View empty = list.findViewById(R.id.ku_layout);
        assertTrue(Flow.shows(empty, "暂无数据"));
        assertFalse(RoomListTest.listView(list).isShown());
    }

    @Test
    public void handHouseMoreTabSortsAndFiltersDirection() {
        RoomListHandHouse list = fromHome(R.id.home_fragment_secondary);
        loaded(list);
        // A price dropdown is opened first so that the more tab can be seen closing it. The more
        // panel is the in-page item_pull_down_list04, not a popup.
        tab(list, R.id.conditions_ll_2);
        Flow.click(list, R.id.conditions_ll_4);
        assertFalse(popup().isShowing());
        assertTrue(list.findViewById(R.id.item_pull_down_list04).isShown());
        // Row 0 of the first list makes the paixu list shown and row 1 the chaoxiang list, as the
        // isShown check in pick requires. Both choices are confirmed together.
        pick(list.getWindow().getDecorView(), R.id.more_listview01, 0);
        pick(list.getWindow().getDecorView(), R.id.more_listview02_paixu, 1);
        pick(list.getWindow().getDecorView(), R.id.more_listview01, 1);
        pick(list.getWindow().getDecorView(), R.id.more_listview02_chaoxiang, 2);
        Flow.click(list, R.id.more_queding);
        List<ReMenEntity> rows = reloaded(list);
        assertFalse(list.findViewById(R.id.item_pull_down_list04).isShown());
        assertTrue(list.findViewById(R.id.conditions_ll_1).isShown());
        // Every row must face the picked direction and be in non-decreasing price order, so the
        // sort choice survived the switch to the direction column.
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("南", rows.get(i).getPropertyDirection());
            if (i > 0) {
                assertTrue(Double.parseDouble(rows.get(i - 1).getPrice()) <= Double.parseDouble(rows.get(i).getPrice()));
            }
        }
    }

    @Test
    public void zuFangLocationColumnsRentBandAndMorePanel() {
        RoomListZuFang list = fromHome(R.id.home_fragment_rental_house);
        loaded(list);
        View pop = tab(list, R.id.conditions_ll_1);
        // Before any pick, the second column lists every district and the third lists the first
        // district's areas.
        assertEquals(MyApplication.list_District2.size(), ((ListView) pop.findViewById(R.id.pull_down_listView12)).getCount());
        assertEquals(MyApplication.list_Area1.get(0).size(), ((ListView) pop.findViewById(R.id.pull_down_listView13)).getCount());
        popup().dismiss();

        // The rental list's third tab reuses the price list id and holds rent bands; row 3 is
        // 3000–4000 per month.
        pick(tab(list, R.id.conditions_ll_3), R.id.pull_down_listView21, 3);
        assertEquals("3000-4000元/月", label(list, R.id.conditions_ll_3));
        for (ReMenEntity r : reloaded(list)) {
            double rent = Double.parseDouble(r.getRentPrice());
            assertTrue(rent >= 3000 && rent < 4000);
        }

        Flow.click(list, R.id.conditions_ll_4);
        assertFalse(popup().isShowing());
        View page = list.getWindow().getDecorView();
        // The type and decoration filters are added on top of the rent band, which must still hold
        // for every row returned.
        pick(page, R.id.more_listview01, 1);
        pick(page, R.id.more_listview02_chaoxiang, 3);
        pick(page, R.id.more_listview01, 2);
        pick(page, R.id.more_listview02_biaoqian, 4);
        Flow.click(list, R.id.more_queding);
        for (ReMenEntity r : reloaded(list)) {
            assertEquals("商铺", r.getPropertyType());
            assertEquals("精装", r.getPropertyDecoration());
            double rent = Double.parseDouble(r.getRentPrice());
            assertTrue(rent >= 3000 && rent < 4000);
        }
    }
}
