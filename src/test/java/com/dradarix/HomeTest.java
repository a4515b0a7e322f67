/*
 * Drives the home screen after the app has launched and loaded its data. The tests check that each
 * button opens its screen with a matching title, that listings open details and fill the visit
 * history strip, and that pull-to-refresh reloads the page and reports failed or lost replies.
 * State flows through MyApplication (PropertyId, the visit list, the map start coordinates) and
 * through BackendServer, which can fail or drop the next request to a path. started consumes each
 * started intent, so every check sees only what the latest click opened.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dradarix.activity.BrokerActivity;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.SearchActivity;
import com.dradarix.activity.StoreActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.map.MapActivity;
import com.dradarix.activity.pick.RoomListPickerPhoto;
import com.dradarix.activity.room.MapXianLuAcitivity;
import com.dradarix.activity.room.RoomListCaini;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListRemen;
import com.dradarix.activity.room.RoomListXueQu;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.activity.trust.RoomTrust;
import com.dradarix.activity.visit.RecentVisitActivity;
import com.dradarix.entity.ReMenEntity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jorge.circlelibrary.ImageCycleView;

import org.junit.Test;

import stubs.backend.BackendServer;

public class HomeTest extends AppTest {

    private static MainActivity home() {
        MainActivity main = StartTest.launchAndLoad();
        // Each listing list ends with a footer row holding the see-more button, so a count above 1
        // means at least one listing arrived.
        Flow.until(() -> hot(main).getCount() > 1);
        return main;
    }

    private static ListView hot(Activity main) {
        return main.findViewById(R.id.fragment_home_hot_house_list);
    }

    private static Intent started(Activity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The button's own label (its content description and the text under it) names the screen it opens. */
    private static Intent tap(Activity main, View button, Class<?> screen) {
        button.performClick();
        Intent intent = started(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        String title = intent.getStringExtra("title");
        // Only intents that carry a title extra get their label checked here; the others are
        // matched by class alone.
        if (title != null) {
            assertEquals(title, button.getContentDescription());
            // The title must be visible in the button's parent, the group holding the button and
            // the text under it.
            assertTrue(Flow.shows((View) button.getParent(), title));
        }
        return intent;
    }

    private static void tapRow(ListView list, int pos) {
        // Passes the position as both position and id, firing the item click listener as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    @Test
    public void homeLoadsAndEveryButtonOpensItsScreen() {
        MainActivity main = home();
        ListView guess = main.findViewById(R.id.fragment_home_guess_like_house_list);
        assertTrue(guess.getCount() > 1);
        ImageCycleView banner = main.findViewById(R.id.cycleView);
        // The banner's first child is its ViewPager, which is expected to hold three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The load also stores the map start coordinates in MyApplication.
        assertFalse(MyApplication.InitXbaidu.isEmpty());
        assertFalse(MyApplication.InitYbaidu.isEmpty());

        tap(main, main.findViewById(R.id.home_fragment_title_right), SearchActivity.class);
        assertEquals("二手房", tap(main, main.findViewById(R.id.home_fragment_secondary), RoomListHandHouse.class)
                .getStringExtra("title"));
        assertEquals("租房", tap(main, main.findViewById(R.id.home_fragment_rental_house), RoomListZuFang.class)
                .getStringExtra("title"));
        tap(main, main.findViewById(R.id.home_fragment_new_house), RoomTrust.class);
        tap(main, main.findViewById(R.id.home_fragment_map_find_house), MapActivity.class);

        tap(main, main.findViewById(R.id.home_category_1_subway), MapXianLuAcitivity.class);
        assertEquals("热门房", tap(main, main.findViewById(R.id.home_category_1_school), RoomListRemen.class)
                .getStringExtra("title"));
        // This label is checked on its own, whatever the intent carries.
        assertEquals("经纪人", main.findViewById(R.id.home_category_1_taking).getContentDescription());
        tap(main, main.findViewById(R.id.home_category_1_taking), BrokerActivity.class);
        tap(main, main.findViewById(R.id.home_category_1_stores), StoreActivity.class);
        assertEquals("学区房", tap(main, main.findViewById(R.id.home_category_2_hot), RoomListXueQu.class)
                .getStringExtra("title"));

        View camera = main.findViewById(R.id.home_category_2_buyers);
        assertEquals("拍照找房", camera.getContentDescription());
        // This button starts the platform image-capture intent rather than an app screen;
        // returning RESULT_OK with an empty intent makes the activity go on to the photo result
        // list.
        camera.performClick();
        Intent photo = started(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        shadowOf(main).receiveResult(photo, Activity.RESULT_OK, new Intent());
        assertEquals(RoomListPickerPhoto.class.getName(), started(main).getComponent().getClassName());

        ListView[] lists = {hot(main), guess};
        Class<?>[] more = {RoomListRemen.class, RoomListCaini.class};
        for (int i = 0; i < 2; i++) {
            // The arrow keys stop at the last listing, not the footer row, and Enter opens it
            ListView list = lists[i];
            list.requestFocus();
            // One down press per row is enough to reach the end of the list.
            for (int row = 0; row < list.getCount(); row++) {
                list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            }
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals(RoomDetails_HandHouseActivity.class.getName(), started(main).getComponent().getClassName());
            // The last listing sits at count - 2, just above the footer, and opening it stores its
            // property id in MyApplication.
            assertEquals(((ReMenEntity) list.getItemAtPosition(list.getCount() - 2)).getPropertyId(), MyApplication.PropertyId);
            // The footer row is built from the adapter and its see-more button clicked, which
            // opens the full list for that section.
            View footer = lists[i].getAdapter().getView(lists[i].getCount() - 1, null, lists[i]);
            footer.findViewById(R.id.footer_list_see_more_button).performClick();
            assertEquals(more[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void refreshReloadsAndAFailedReplySaysSo() {
        MainActivity main = home();
        ListView guess = main.findViewById(R.id.fragment_home_guess_like_house_list);
        int hotRows = hot(main).getCount(), guessRows = guess.getCount();
        PullToRefreshScrollView scroll = main.findViewById(R.id.home_fragment_scrollview);

        // Dragging 400 pixels down from near the top-left corner pulls the scroll view far enough
        // to start a refresh.
        Flow.drag(scroll, 10, 10, 0, 400);
        assertTrue(Flow.refreshing(scroll));
        // Equal counts after the refresh show that the rows were replaced, not added to the old
        // ones.
        Flow.until(() -> hot(main).getCount() == hotRows && guess.getCount() == guessRows && !Flow.refreshing(scroll));

        // The next request to the home data path gets a failed reply from the backend stub.
        BackendServer.failNext("/LOGIN/Index.ashx");
        Flow.drag(scroll, 10, 10, 0, 400);
        Flow.until(() -> "首页数据出错,请稍后再试".equals(Flow.toast()));
        assertFalse(Flow.refreshing(scroll));
        for (ListView list : new ListView[] {hot(main), guess}) {
            // After the failed reply each ListView's count must still match its adapter's.
            assertEquals("rows the list knows of", list.getAdapter().getCount(), list.getCount());
        }
    }

    /** After a first load lost on the way, a refresh still shows the loading dialog and loads the page. */
    @Test
    public void refreshLoadsAfterALostFirstLoad() {
        // The first home request is dropped, so launch ends with the network error toast and no
        // rows.
        BackendServer.breakNext("/LOGIN/Index.ashx");
        MainActivity main = StartTest.launchAndLoad();
        Flow.until(() -> "网络出错,请重试".equals(Flow.toast()));
        Flow.drag(main.findViewById(R.id.home_fragment_scrollview), 10, 10, 0, 400);
        // Right after the pull the progress dialog is showing, so the refresh goes through the
        // same loading path as a normal request.
        assertFalse(Flow.settled());
        Flow.until(() -> hot(main).getCount() > 1);
    }

    @Test
    public void aTappedListingGoesToHistoryAndTheVisitStripOpensIt() {
        MainActivity main = home();
        View strip = main.findViewById(R.id.home_fragment_browse_ll);
        // The visit strip stays hidden while the history list is empty.
        assertEquals(View.GONE, strip.getVisibility());
        ListView guess = main.findViewById(R.id.fragment_home_guess_like_house_list);
        String first = ((ReMenEntity) hot(main).getAdapter().getItem(0)).getPropertyId();

        tapRow(hot(main), 0);
        assertEquals(RoomDetails_HandHouseActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(first, MyApplication.PropertyId);
        // MyApplication.list holds the visit history; one tap adds one entry.
        assertEquals(1, MyApplication.list.size());
        assertEquals(View.VISIBLE, strip.getVisibility());

        for (int i = 0; i < 6; i++) {
            tapRow(guess, i);
            // Each tap's intent is consumed, so the next started call sees only the later one.
            started(main);
        }
        ViewPager pager = main.findViewById(R.id.fragment_home_browse_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // PropertyId is cleared so the next assertion proves that the strip's image click sets it
        // again.
        MyApplication.PropertyId = null;
        View page = shownPage(pager, 0);
        // On the first page the second slot names the second history entry, and the first image
        // opens the first entry.
        assertEquals(MyApplication.list.get(1).getEstateName(), Flow.text(page, R.id.item_home_browse_name_2));
        page.findViewById(R.id.item_home_browse_image_1).performClick();
        assertEquals(RoomDetails_HandHouseActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(MyApplication.list.get(0).getPropertyId(), MyApplication.PropertyId);

        View last = shownPage(pager, 2);
        assertEquals(View.VISIBLE, last.findViewById(R.id.item_home_browse_name_3).getVisibility());
        // On the last page the second image opens the full recent visit list instead of a listing.
        last.findViewById(R.id.item_home_browse_image_2).performClick();
        assertEquals(RecentVisitActivity.class.getName(), started(main).getComponent().getClassName());
    }

    private static View shownPage(ViewPager pager, int item) {
        // Jumping without animation and advancing the clock 100 ms lets the pager lay out the page
        // before it is looked for.
        pager.setCurrentItem(item, false);
        Flow.later(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too, so the page in view is the one
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + item);
    }
}
