/*
 * Drives the 周边 map screen end to end: it fixes the device position, opens the screen from the
 * map, picks the bank category and checks its markers, then opens one place's bubble and works the
 * navigation sheet, first with no map app installed (install dialogs leading to download pages),
 * then with a baidumap handler registered, and ends with taps on an empty corner of the map.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.activity.map.MapSurroundingActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 周边 from the map search: nearby places by category, a place's bubble and the navigation sheet. */
public class SurroundingTest extends AppTest {

    @Test
    public void categoryShowsNearbyPlacesWhoseBubbleOffersNavigation() throws Exception {
        // The same point is tapped below and is also the origin of the expected distance text.
        MapTest.fix(31.228, 121.495);
        MapActivity map = MapTest.openMap();
        Flow.click(map, R.id.map_dingwei);
        // Waits for the located map to reach zoom 10 before 周边 is opened.
        Flow.until(() -> MapTest.zoom(map) == 10);
        Flow.click(map, R.id.map_zhoubian);
        MapSurroundingActivity around = Flow.next(map);
        MapTest.tap(around, new LatLng(31.228, 121.495));
        assertTrue(Flow.shows(MapTest.mapView(around), "我的位置"));

        Flow.click(around, R.id.map_surrounding_activity_radiobutton_bank);
        // Waits until six markers exist; the visible markers must number the same.
        Flow.until(() -> MapTest.all(around).size() == 6);
        List<Marker> shown = MapTest.markers(around);
        assertEquals(6, shown.size());
        // The marker at position 0 holds index -1 in its extra info, while the bank under test is
        // the one at position 5, compared by its LatLng text.
        assertEquals(-1, shown.get(0).getExtraInfo().getInt("index"));
        Marker farthest = shown.get(5);
        LatLng bank = new LatLng(31.2187, 121.4768);
        assertEquals(bank.toString(), farthest.getPosition().toString());

        MapTest.tap(around, farthest.getPosition());
        Flow.until(() -> Flow.shows(MapTest.mapView(around), "恒信银行柳林路自助银行"));
        assertEquals(17, MapTest.zoom(around));
        assertTrue(Flow.shows(MapTest.mapView(around), "示例市柳林路9号"));
        // Math.ceil returns a double, so the expected text ends in ".0m": a distance of 1234.2 m
        // gives "1235.0m".
        String metres = Math.ceil(DistanceUtil.getDistance(new LatLng(31.228, 121.495), bank)) + "m";
        assertTrue(Flow.shows(MapTest.mapView(around), metres));

        around.findViewById(R.id.btn_pos).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        MapTest.withText(sheet.getWindow().getDecorView(), "使用百度地图进行导航").performClick();
        // Choosing Baidu closes the sheet, and since nothing handles baidumap yet, an install
        // dialog follows instead of a route.
        assertFalse(sheet.isShowing());
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(Flow.shows(install.getWindow().getDecorView(), "您尚未安装百度地图app或app版本过低，点击确认安装？"));
        // Confirming starts a plain ACTION_VIEW of Baidu's map site.
        install.findViewById(R.id.widget_alert_pos).performClick();
        Intent download = shadowOf(around).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://map.baidu.com/", download.getDataString());

        around.findViewById(R.id.btn_pos).performClick();
        MapTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "使用高德地图进行导航").performClick();
        install = ShadowDialog.getLatestDialog();
        assertTrue(Flow.shows(install.getWindow().getDecorView(), "请安装高德地图"));
        install.findViewById(R.id.widget_alert_pos).performClick();
        // The 高德 confirm wraps its site intent in a chooser, so the page intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(around).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent site = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.autonavi.com/", site.getDataString());

        ComponentName app = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        IntentFilter routes = new IntentFilter(Intent.ACTION_VIEW);
        routes.addDataScheme("baidumap");
        // Registering an activity with a baidumap ACTION_VIEW filter makes the shadow package
        // manager resolve such URIs, so the same choice now starts a direction intent instead of
        // the install dialog.
        shadowOf(around.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(around.getPackageManager()).addIntentFilterForActivity(app, routes);
        around.findViewById(R.id.btn_pos).performClick();
        MapTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "使用百度地图进行导航").performClick();
        assertTrue(shadowOf(around).getNextStartedActivity().getDataString().startsWith("baidumap://map/direction"));

        // Screen pixel (10, 10) turned into a map point gives a spot near the top-left corner; two
        // taps there must leave the six markers in place.
        LatLng corner = MapTest.mapView(around).getMap().getProjection().fromScreenLocation(new Point(10, 10));
        MapTest.tap(around, corner);
        MapTest.tap(around, corner);
        assertEquals(6, MapTest.all(around).size());
    }
}
