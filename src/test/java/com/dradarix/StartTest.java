/*
 * Covers app start: the launcher opens the guide, whose enter button shows on the third pager page
 * and starts the splash, which after two seconds starts MainActivity and finishes. launch and
 * launchAndLoad are shared with the other test classes, and launchAndLoad also waits until
 * MyApplication.list_District2 is filled. The tests then check what start leaves behind:
 * MyApplication's static lists, the saved network reply, login from a saved account, the location
 * fix and the back-key exit. MyApplication's static fields and preferences are read and written
 * directly, so each test sets the state it needs before launching.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.guidance.GuideActivity;
import com.dradarix.activity.guidance.LoadingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /** From the launcher, through the guide's enter button and the splash, to MainActivity. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Activity guide = Flow.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // On a later launch the guide starts the splash by itself and nextName is set, so the page
        // turn and click are needed only on a first launch.
        if (Flow.nextName(guide) == null) {
            ((ViewPager) guide.findViewById(R.id.id_viewPager)).setCurrentItem(2);
            Flow.click(guide, R.id.id_button);
        }
        LoadingActivity loading = Flow.next(guide);
        // Advances the clock by the splash's two-second delay before MainActivity can be started.
        Flow.later(2000);
        MainActivity main = Flow.next(loading);
        assertTrue(loading.isFinishing());
        return main;
    }

    static MainActivity launchAndLoad() {
        MainActivity main = launch();
        // A started MainActivity does not mean the start replies have arrived; the filled district
        // list shows they have.
        Flow.until(() -> !MyApplication.list_District2.isEmpty());
        return main;
    }

    @Test
    public void firstLaunchShowsGuideThenLaterLaunchSkipsIt() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GuideActivity guide = Flow.open(launcher);
        Button enter = guide.findViewById(R.id.id_button);
        // Enter stays hidden until the pager reaches index 2, the third page.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.id_viewPager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoadingActivity.class.getName(), Flow.nextName(guide));

        // The second launch goes straight to the splash and the guide finishes, so the first
        // launch was remembered.
        GuideActivity again = Flow.open(launcher);
        assertEquals(LoadingActivity.class.getName(), Flow.nextName(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void startFillsListsAndTabsSwitch() {
        MainActivity main = launchAndLoad();
        // Paired lists must match in size, and the first area list opens with "不限".
        assertEquals(MyApplication.list_District1.size(), MyApplication.list_BizCircle1.size());
        assertEquals(MyApplication.list_District2.size(), MyApplication.list_Area1.size());
        assertEquals(MyApplication.list_District2.size(), MyApplication.list_school.size());
        assertEquals(MyApplication.list_RouteName.size(), MyApplication.list_StationName.size());
        assertEquals("不限", MyApplication.list_Area1.get(0).get(0));
        // A non-empty "network" entry shows a reply was saved, which the offline start later
        // reads.
        assertFalse(MyApplication.networkPreferences.getString("network", "").isEmpty());

        Button myself = main.findViewById(R.id.activity_main_tab_my_self);
        myself.performClick();
        Flow.until(() -> main.findViewById(R.id.myself_account) != null);
        assertTrue(main.findViewById(R.id.myself_account).isShown());
        // The selected tab takes the select color and the other tab the no-select color.
        assertEquals(main.getResources().getColor(R.color.main_tab_text_color_select), myself.getCurrentTextColor());
        Button home = main.findViewById(R.id.activity_main_tab_home);
        assertEquals(main.getResources().getColor(R.color.main_tab_text_color_no_select), home.getCurrentTextColor());
        home.performClick();
        Flow.until(() -> !main.findViewById(R.id.myself_account).isShown());
    }

    @Test
    public void offlineStartUsesCachedRepliesAndAsksForNetwork() {
        Flow.destroy(launchAndLoad());
        // After the main screen is destroyed the district list is empty, so the offline check
        // below starts from no data.
        assertTrue(MyApplication.list_District2.isEmpty());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the lists are filled at once from the saved replies, without a
        // wait, and a dialog asks for a network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Flow.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertFalse(MyApplication.list_District2.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Flow.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络没有连接!"));
    }

    @Test
    public void savedAccountLogsInAtStartAndWrongPasswordFails() {
        // A saved PHONE and PASSWORD make start log in, setting remember and MyPhone.
        MyApplication.preferences.edit().putString("PHONE", "13800000000").putString("PASSWORD", "123456").commit();
        MainActivity first = launch();
        Flow.until(() -> MyApplication.remember);
        assertEquals("13800000000", MyApplication.MyPhone);
        Flow.destroy(first);

        // remember is reset by hand because it is a static field that outlives the destroyed
        // screen; a wrong password then toasts "登录失败" and leaves it false.
        MyApplication.remember = false;
        MyApplication.preferences.edit().putString("PASSWORD", "wrong").commit();
        Flow.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Flow.until(() -> "登录失败".equals(Flow.toast()));
        assertFalse(MyApplication.remember);
    }

    @Test
    public void locationFixReachesApplicationAndBackTwiceExits() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // A known GPS fix and an enabled provider reach MyApplication as text, so latitude
        // compares as "31.23".
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = launch();
        Flow.until(() -> "31.23".equals(MyApplication.latitude));
        assertEquals("121.47", MyApplication.longitude);

        // The first back press only toasts; the second finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", Flow.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
