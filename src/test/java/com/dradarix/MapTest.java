/*
 * Drives the map search screens under Robolectric and checks them by reading the Baidu map's own
 * state. Helpers collect markers (every added overlay, or only those inside the visible bounds)
 * and map marker positions back to district names by exact coordinate match. Others synthesize
 * taps at a point's projected screen location and open the filter popups. Tests open MapActivity
 * from the home page, zoom through count markers into an estate popup, apply the price, room, more
 * and region filters, draw a metro line, locate the device, and show the guess-list listings on
 * MapMimuteActivity. Nearly every check first waits through Flow.until for loading and redrawing
 * to settle.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.activity.map.MapMimuteActivity;
import com.dradarix.activity.map.MapSurroundingActivity;
import com.dradarix.activity.room.RoomListCaini;
import com.dradarix.entity.District;
import com.dradarix.widget.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Map search from the home page: count markers, the estate popup, filters, metro, locate; the guess-list map. */
public class MapTest extends AppTest {

    static MapActivity openMap() {
        // The map button is tapped only after InitXbaidu has data. The method returns once four
        // district count markers are in view, so each test starts from the same unfiltered map.
        MainActivity main = StartTest.launchAndLoad();
        Flow.until(() -> !MyApplication.InitXbaidu.isEmpty());
        Flow.click(main, R.id.home_fragment_map_find_house);
        MapActivity map = Flow.next(main);
        Flow.until(() -> Flow.settled() && districts(map).size() == 4);
        return map;
    }

    /** The device's last known fix, as the location stand-in reads it. */
    static void fix(double latitude, double longitude) {
        // The GPS provider is enabled and given this last known location through the Robolectric
        // shadow, so code that reads the last known fix gets exactly these coordinates.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static MapView mapView(Activity activity) {
        return activity.findViewById(R.id.baidumapView);
    }

    /** The markers within the map's visible bounds. */
    static List<Marker> markers(Activity activity) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : all(activity)) {
            // The bounds are read from the current map status for each marker, so the result
            // reflects the zoom and centre at the moment of the call.
            if (inside(mapView(activity).getMap().getMapStatus().bound, m.getPosition())) {
                found.add(m);
            }
        }
        return found;
    }

    /** Every marker the app has put on the map, seen or not, in the order it added them. */
    static List<Marker> all(Activity activity) {
        List<Marker> found = new ArrayList<>();
        // The marker list comes by reflection from the map's overlays field. Non-marker overlays
        // are skipped, and the field's order is kept, which is the order the tests treat as
        // insertion order.
        for (Object overlay : (List<?>) ReflectionHelpers.getField(mapView(activity).getMap(), "overlays")) {
            if (overlay instanceof Marker) {
                found.add((Marker) overlay);
            }
        }
        return found;
    }

    static boolean inside(LatLngBounds bound, LatLng point) {
        // All four edges are inclusive, so a marker lying exactly on the border counts as visible.
        return point.latitude >= bound.southwest.latitude && point.latitude <= bound.northeast.latitude
                && point.longitude >= bound.southwest.longitude && point.longitude <= bound.northeast.longitude;
    }

    static int zoom(Activity activity) {
        // The float zoom is truncated, so 15.7 reads as 15; the tests compare against whole levels
        // only.
        return (int) mapView(activity).getMap().getMapStatus().zoom;
    }

    /** Taps the map just above a point (a marker's picture stands on its point). */
    static void tap(Activity activity, LatLng point) {
        MapView view = mapView(activity);
        Point p = view.getMap().getProjection().toScreenLocation(point);
        // DOWN and UP land on the same pixel 50 ms apart, so the map reads them as a tap rather
        // than a drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    /** The topmost marker, the one added last. */
    static Marker last(Activity activity) {
        List<Marker> shown = markers(activity);
        // With no marker in view this calls get(-1) on an empty list and throws
        // IndexOutOfBoundsException.
        return shown.get(shown.size() - 1);
    }

    /** Names of the districts whose count markers the map shows. */
    static TreeSet<String> districts(Activity activity) {
        TreeSet<String> names = new TreeSet<>();
        for (Marker m : markers(activity)) {
            for (District d : MyApplication.list_District) {
                // Matching uses exact double equality between the marker position and the parsed
                // Xbaidu (longitude) and Ybaidu (latitude) strings, so markers that are not on a
                // district's point match nothing. The TreeSet drops duplicates and sorts the
                // names.
                if (Double.parseDouble(d.getXbaidu()) == m.getPosition().longitude
                        && Double.parseDouble(d.getYbaidu()) == m.getPosition().latitude) {
                    names.add(d.getDistrictName());
                }
            }
        }
        return names;
    }

    static void awaitDistricts(Activity activity, String... names) {
        // The names are compared as sets, so argument order and repeats don't matter. Flow.settled
        // is checked first, so a map still half redrawn is not taken as a match.
        Flow.until(() -> Flow.settled() && districts(activity).equals(new TreeSet<>(Arrays.asList(names))));
    }

    /** The view under root that shows exactly this text. */
    static View withText(View root, String text) {
        // The search is depth-first in child order; the first match wins, and null comes back when
        // nothing under root matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pick(ListView list, int pos) {
        // The row view is built from the adapter instead of being taken from the list, so
        // positions that are not laid out can still be clicked. The id comes from the adapter.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
    }

    /** Opens a filter tab of the activity and gives the popup's content. */
    static View tab(Activity activity, int button) {
        Flow.click(activity, button);
        // This takes the application's latest popup window; if the click opened no popup, it is
        // whatever popup was opened before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static ListView popupList(Activity activity, int button, int list) {
        return tab(activity, button).findViewById(list);
    }

    @Test
    public void countMarkersZoomInToAnEstateWhosePopupPagesAndOpensDetails() {
        MapActivity map = openMap();
        assertEquals(11, zoom(map));
        // Each round taps the topmost visible marker and expects the map to reach the next of the
        // levels 15, 16 and 18 with markers still in view.
        for (int level : new int[] {15, 16, 18}) {
            tap(map, last(map).getPosition());
            Flow.until(() -> Flow.settled() && zoom(map) == level && !markers(map).isEmpty());
        }
        // At level 18 a marker tap opens the estate popup instead of zooming in further.
        tap(map, last(map).getPosition());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        PullToRefreshListView list = popup.findViewById(R.id.maproom_list);
        ListView rows = list.getRefreshableView();
        Flow.until(() -> rows.getAdapter().getCount() == 5);
        assertEquals("在售5套房源", Flow.text(popup, R.id.maproom_number));
        String estate = Flow.text(popup, R.id.maproom_name);
        assertEquals(estate, Flow.text(rows.getAdapter().getView(4, null, rows), R.id.item_room_new_building_name));

        // The last row is scrolled into view, then an upward drag asks for another page. The
        // empty-data toast and the unchanged count of 5 show that nothing more was appended.
        rows.setSelection(4);
        Flow.until(() -> rows.getLastVisiblePosition() == 4);
        Flow.drag(list, 100, 250, 0, -200);
        Flow.until(() -> "暂无数据".equals(Flow.toast()));
        assertEquals(5, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals(RoomDetails_HandHouseActivity.class.getName(), Flow.nextName(map));
    }

    @Test
    public void priceRoomCustomRangeMoreAndRegionFiltersRedrawTheCounts() {
        MapActivity map = openMap();
        pick(popupList(map, R.id.conditions_ll_2, R.id.pull_down_listView21), 9);
        awaitDistricts(map, "黄浦区", "徐汇区");
        assertEquals("1000万以上", ((TextView) map.findViewById(R.id.conditions_ll_2)).getText().toString());

        // For the custom range, a minimum above the maximum is refused with a toast. Swapped to
        // 1050–1100, it leaves one district. Clearing only the minimum brings all four back.
        View price = tab(map, R.id.conditions_ll_2);
        ((EditText) price.findViewById(R.id.room_et_zuixiao)).setText("1100");
        ((EditText) price.findViewById(R.id.room_et_zuida)).setText("1050");
        price.findViewById(R.id.room_bt_queding).performClick();
        assertEquals("输入范围有误!\n最小价格应小于最大价格", Flow.toast());
        ((EditText) price.findViewById(R.id.room_et_zuixiao)).setText("1050");
        ((EditText) price.findViewById(R.id.room_et_zuida)).setText("1100");
        price.findViewById(R.id.room_bt_queding).performClick();
        awaitDistricts(map, "徐汇区");
        ((EditText) price.findViewById(R.id.room_et_zuixiao)).setText("");
        price.findViewById(R.id.room_bt_queding).performClick();
        awaitDistricts(map, "黄浦区", "普陀区", "徐汇区", "长宁区");

        pick(popupList(map, R.id.conditions_ll_3, R.id.pull_down_listView31), 1);
        awaitDistricts(map, "黄浦区", "普陀区", "长宁区");
        // Picking row 0 twice returns the unfiltered districts. The count of 4 over all markers
        // shows that each redraw replaced the earlier markers rather than adding to them.
        pick(popupList(map, R.id.conditions_ll_3, R.id.pull_down_listView31), 0);
        pick(popupList(map, R.id.conditions_ll_3, R.id.pull_down_listView31), 0);
        awaitDistricts(map, "黄浦区", "普陀区", "徐汇区", "长宁区");
        assertEquals(4, all(map).size());

        // The more panel's lists are found on the activity itself rather than in a popup window.
        Flow.click(map, R.id.conditions_ll_4);
        pick(map.findViewById(R.id.more_listview01), 1);
        pick(map.findViewById(R.id.more_listview02_chaoxiang), 5);
        Flow.click(map, R.id.more_queding);
        awaitDistricts(map, "黄浦区", "徐汇区", "长宁区");

        View region = tab(map, R.id.conditions_ll_1);
        // Indices are looked up by name in list_District2 and in that district's list_Area1 entry,
        // so list order doesn't matter. Picking the area zooms to 16 and leaves one marker at that
        // area's point.
        pick(region.findViewById(R.id.pull_down_listView12), MyApplication.list_District2.indexOf("徐汇区"));
        ListView areas = region.findViewById(R.id.pull_down_listView13);
        pick(areas, MyApplication.list_Area1.get(MyApplication.list_District2.indexOf("徐汇区")).indexOf("南浦港"));
        Flow.until(() -> Flow.settled() && zoom(map) == 16 && markers(map).size() == 1);
        assertEquals(new LatLng(31.1812, 121.4405).toString(), last(map).getPosition().toString());
        assertEquals("南浦港", ((TextView) map.findViewById(R.id.conditions_ll_1)).getText().toString());
    }

    @Test
    public void metroLineDrawsStationsAndATappedStationIsHighlighted() {
        MapActivity map = openMap();
        Flow.click(map, R.id.map_ditie);
        Dialog lines = ShadowDialog.getLatestDialog();
        // Confirming before a line is chosen leaves the dialog open. The wheel position is the
        // line's index plus one, so wheel item 0 is not a line.
        lines.findViewById(R.id.btn_myinfo_sure).performClick();
        assertTrue(lines.isShowing());
        ((WheelView) lines.findViewById(R.id.wv_subway)).setCurrentItem(MyApplication.list_RouteName.indexOf("1号线") + 1);
        lines.findViewById(R.id.btn_myinfo_sure).performClick();
        assertFalse(lines.isShowing());
        // Stations are the markers whose title starts with "b". Five must be drawn and at least
        // one district count marker must be visible.
        Flow.until(() -> Flow.settled() && stations(map).size() == 5 && districts(map).size() > 0);
        assertEquals(13, zoom(map));

        Marker station = stations(map).get(4);
        LatLng at = station.getPosition();
        tap(map, at);
        Flow.until(() -> Flow.settled() && zoom(map) == 16);
        // After station 4 is tapped, one titled station is gone. A marker with no title at the
        // tapped position must exist in its place.
        assertEquals(4, stations(map).size());
        boolean highlighted = false;
        for (Marker m : all(map)) {
            // The OR over every marker means any untitled marker at that position satisfies the
            // check.
            highlighted |= m.getTitle() == null && m.getPosition().toString().equals(at.toString());
        }
        assertTrue(highlighted);
    }

    static List<Marker> stations(Activity activity) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : all(activity)) {
            // The null test comes first, so untitled markers, such as the highlighted station, are
            // left out.
            if (m.getTitle() != null && m.getTitle().startsWith("b")) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void surroundingsNeedAFixAndLocatingCentresOnIt() {
        MapActivity map = openMap();
        Flow.click(map, R.id.map_zhoubian);
        Dialog ask = ShadowDialog.getLatestDialog();
        // With no fix, the surroundings button only shows a dialog. Its positive button closes it,
        // and no activity is started.
        assertTrue(Flow.shows(ask.getWindow().getDecorView(), "请点击定位"));
        ask.findViewById(R.id.widget_alert_pos).performClick();
        assertFalse(ask.isShowing());
        assertNull(Flow.nextName(map));

        fix(31.10, 121.30);
        Flow.click(map, R.id.map_dingwei);
        // After the fix is set, locating centres the map on exactly those coordinates at zoom 10,
        // and tapping the centre shows the my-location label.
        Flow.until(() -> zoom(map) == 10);
        LatLng centre = mapView(map).getMap().getMapStatus().target;
        assertEquals(31.10, centre.latitude, 1e-9);
        assertEquals(121.30, centre.longitude, 1e-9);
        tap(map, centre);
        assertTrue(Flow.shows(mapView(map), "我的位置"));

        Flow.click(map, R.id.map_zhoubian);
        // peekNextStartedActivity leaves the intent queued, so Flow.next can still open the
        // surroundings screen from it afterwards.
        Intent surroundings = shadowOf(map).peekNextStartedActivity();
        assertEquals(31.10, surroundings.getDoubleExtra("latitude", 0), 1e-9);
        MapSurroundingActivity around = Flow.next(map);
        Flow.click(around, R.id.map_surrounding_activity_radiobutton_bus);
        Flow.until(() -> "没有搜索到结果".equals(Flow.toast()));
    }

    @Test
    public void guessListMapButtonShowsItsListingsOnTheMap() {
        MainActivity main = StartTest.launchAndLoad();
        ListView guess = main.findViewById(R.id.fragment_home_guess_like_house_list);
        // The see-more button lives in the guess list's footer, so the last adapter position
        // yields the footer view.
        Flow.until(() -> guess.getFooterViewsCount() == 1);
        View footer = guess.getAdapter().getView(guess.getAdapter().getCount() - 1, null, guess);
        footer.findViewById(R.id.footer_list_see_more_button).performClick();
        RoomListCaini caini = Flow.next(main);
        // MyApplication.LatLng must hold ten points before the map button is used, because the map
        // screen is checked against that list.
        Flow.until(() -> MyApplication.LatLng.size() == 10);
        View button = caini.findViewById(R.id.activity_room_title_map);
        assertTrue(button.isShown());
        button.performClick();
        MapMimuteActivity guessMap = Flow.next(caini);
        List<Marker> shown = all(guessMap);
        assertEquals(10, shown.size());
        // The markers must appear in the same order as MyApplication.LatLng, and the first point
        // must lie inside the visible bounds.
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(MyApplication.LatLng.get(i).toString(), shown.get(i).getPosition().toString());
        }
        assertTrue(inside(mapView(guessMap).getMap().getMapStatus().bound, MyApplication.LatLng.get(0)));
    }
}
