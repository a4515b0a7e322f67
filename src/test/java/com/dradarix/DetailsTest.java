/*
 * Drives the listing detail screens end to end under Robolectric against the backend replacement,
 * checking what they show against that backend's own JSON. Each test launches the main screen and
 * opens a sale or rental listing through openSale or openRental, both of which end in loaded. It
 * then compares the screen with detail(MyApplication.PropertyId) and taps rows through started to
 * inspect the Intent each one sends. Favourites, call history, the viewings list, the picture
 * gallery and the loan calculator share helpers such as toggle, favourites, pick, instalment and
 * assertResult. Each test inherits AppTest's reset, and restoreLocale undoes any change to the
 * default locale.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.details.ImageViewPager;
import com.dradarix.activity.details.LoanCalculatorActivity;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.activity.details.RoomDetails_ZuFangActivity;
import com.dradarix.activity.details.SeelistActivity;
import com.dradarix.activity.map.MapSurroundingActivity;
import com.dradarix.activity.myself.LoginActivity;
import com.dradarix.activity.myself.MyFavoriteAcitivity;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListZuFang;
import com.dradarix.entity.GetCall;
import com.dradarix.entity.ReMenEntity;
import com.dradarix.widget.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

public class DetailsTest extends AppTest {

    /**
     * Captured when the instance is built, before the test body runs; JUnit 4 builds a new
     * instance for each test method, so this is the locale each test started with.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The default locale is JVM-wide, so without this the GERMANY default set by the
        // calculator test would change number formatting in later tests.
        Locale.setDefault(locale);
    }

    /** The backend replacement's answer to a PROPERTY path. */
    static JSONObject get(String pathAndQuery) throws Exception {
        // Fetched over a plain URL connection outside the app, so expected values come from the
        // backend replacement itself rather than from what a screen parsed; try-with-resources
        // closes the stream even when parsing throws.
        try (InputStream in = new URL("http://api.example:8015/PROPERTY/" + pathAndQuery).openStream()) {
            // The body is decoded as UTF-8 and must be one JSON object; any other reply makes the
            // JSONObject constructor throw and fails the calling test.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static JSONObject detail(String id) throws Exception {
        // The listing's fields sit under the "Detail" key, and every assertion about a details
        // screen compares against this object.
        return get("GetProDetail.ashx?PropertyId=" + id).getJSONObject("Detail");
    }

    /** Taps a row of one of the home page's two lists (hot or guess) and waits for the sale details. */
    static RoomDetails_HandHouseActivity openSale(MainActivity main, int listId, int row) {
        ListView list = main.findViewById(listId);
        // Needs more than row + 1 items before tapping, so row 0 waits for at least two items and
        // row 1 for at least three.
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > row + 1);
        // A freshly built row view is passed to performItemClick, which fires the list's item
        // listener as a tap would, with the row used as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Callers read MyApplication.PropertyId right after this returns, so the details must have
        // loaded first.
        return loaded(Flow.next(main));
    }

    /** Waits, as a user would, until the details screen has finished loading: its 小区详情 reply, sent after the listing's, is in. */
    static <T extends Activity> T loaded(T details) {
        // The estate count ending in " 套" marks the last reply in; checking the listing's own
        // fields could pass before that reply has landed.
        Flow.until(() -> Flow.text(details.getWindow().getDecorView(), R.id.details_estate_count).endsWith(" 套"));
        return details;
    }

    static MainActivity launchLoggedIn(String phone, String password) {
        // Stored under PHONE and PASSWORD with commit before launch, so the app's start-up finds
        // them already saved.
        MyApplication.preferences.edit().putString("PHONE", phone).putString("PASSWORD", password).commit();
        MainActivity main = StartTest.launchAndLoad();
        // AppTest resets remember to false before every test, so only this test's own sign-in can
        // make it true and end the wait.
        Flow.until(() -> MyApplication.remember);
        return main;
    }

    static Intent started(Activity from, int id) {
        Flow.click(from, id);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // what its own click started; it returns null when nothing was started, and the caller's
        // getComponent then throws.
        return shadowOf(from).getNextStartedActivity();
    }

    static List<ReMenEntity> rows(ListView list) {
        List<ReMenEntity> rows = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Every adapter item is cast to ReMenEntity, so only lists of those rows may be
            // passed; another item type throws ClassCastException.
            rows.add((ReMenEntity) a.getItem(i));
        }
        return rows;
    }

    /** The listing ids of the user's favourites of one kind, as MyFavoriteAcitivity lists them. */
    static List<String> favourites(boolean rent) {
        // A new favourites screen is opened each time, so it lists what the server holds after the
        // latest toggle.
        MyFavoriteAcitivity fav = Flow.open(new Intent(RuntimeEnvironment.getApplication(), MyFavoriteAcitivity.class));
        PullToRefreshListView list = fav.findViewById(R.id.myfavorite_listView1);
        // The wait ends on whichever comes first, the empty-state layout or a first row, so a user
        // with no favourites does not block it.
        Flow.until(() -> fav.findViewById(R.id.ku_layout).getVisibility() == View.VISIBLE
                || list.getRefreshableView().getAdapter().getCount() > 0);
        // Sale favourites are read as the screen opens; rentals need the tab switch.
        if (rent) {
            Flow.click(fav, R.id.myfavorite_zuhouse);
        }
        List<String> ids = new ArrayList<>();
        // PullToRefreshListView wraps the real ListView, whose adapter holds the rows.
        for (ReMenEntity e : rows(list.getRefreshableView())) {
            ids.add(e.getPropertyId());
        }
        // Closed here so the favourites screen does not stay on top while the test goes on acting
        // on the details screen.
        Flow.destroy(fav);
        return ids;
    }

    static void assertShowsListing(Activity details, JSONObject e) throws Exception {
        View root = details.getWindow().getDecorView();
        assertEquals(e.getString("Title"), Flow.text(root, R.id.details_title));
        // For example CountF 3, CountT_Property 2 and CountH 1 must show as 3室2厅1卫.
        assertEquals(e.getString("CountF") + "室" + e.getString("CountT_Property") + "厅" + e.getString("CountH") + "卫",
                Flow.text(root, R.id.details_rooms));
        assertEquals(e.getString("Square") + "㎡", Flow.text(root, R.id.details_size));
        assertEquals(e.getString("PropertyDirection"), Flow.text(root, R.id.details_direction));
        assertEquals(e.getString("PropertyDecoration"), Flow.text(root, R.id.details_decoration));
        // Floor and FloorType are joined with " / ", so 12 and 30 show as "12 / 30".
        assertEquals(e.getString("Floor") + " / " + e.getString("FloorType"), Flow.text(root, R.id.details_floor));
        assertEquals(e.getString("EstateName"), Flow.text(root, R.id.details_estate));
        assertEquals(e.getString("Address2"), Flow.text(root, R.id.details_address));
        // Only the start is checked, since the labels view may show further labels after FLG1.
        assertTrue(Flow.text(root, R.id.details_labels).startsWith(e.getString("FLG1")));
        assertEquals(e.getString("BrokersName"), Flow.text(root, R.id.details_broker_name));
        // The screen also keeps the estate name in a static, which the gallery test later expects
        // as the gallery's title.
        assertEquals(e.getString("EstateName"), MyApplication.estateName);
    }

    /** Location, estate, similar-price and call rows, shared by both detail screens. */
    static void assertRowsOpenTheirScreens(Activity details, JSONObject e, Class<?> list) throws Exception {
        Intent map = started(details, R.id.details_location_row);
        assertEquals(MapSurroundingActivity.class.getName(), map.getComponent().getClassName());
        // Ybaidu becomes the latitude extra and Xbaidu the longitude; the doubles are compared
        // within 1e-9.
        assertEquals(e.getDouble("Ybaidu"), map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(e.getDouble("Xbaidu"), map.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(e.getString("EstateName"), map.getStringExtra("titleName"));
        Intent estate = started(details, R.id.details_estate_row);
        assertEquals(list.getName(), estate.getComponent().getClassName());
        assertEquals(e.getString("EstateID"), estate.getStringExtra("EstateID"));
        Intent similar = started(details, R.id.details_similar_row);
        assertEquals(list.getName(), similar.getComponent().getClassName());
        // Only the order of the similar-price range is checked: both bounds arrive as decimal
        // strings and from must be below to.
        assertTrue(Double.parseDouble(similar.getStringExtra("from")) < Double.parseDouble(similar.getStringExtra("to")));
        Intent call = started(details, R.id.details_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call row dials directly with ACTION_CALL and a tel: URI built from BrokersMobile.
        assertEquals("tel:" + e.getString("BrokersMobile"), call.getDataString());
    }

    @Test
    public void saleDetailsShowTheListingAndOpenTheirScreens() throws Exception {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        JSONObject e = detail(MyApplication.PropertyId);
        assertShowsListing(d, e);
        View root = d.getWindow().getDecorView();
        assertEquals(e.getString("Price") + "万", Flow.text(root, R.id.details_price));
        // For example a Price of 300 (万) over a Square of 100 is 3,000,000 / 100 = 30000, shown as
        // 30000元/㎡; Math.round rounds to a whole yuan.
        assertEquals(Math.round(e.getDouble("Price") * 10000 / e.getDouble("Square")) + "元/㎡", Flow.text(root, R.id.details_unit_price));
        // The viewing count and the four loan rates are kept in static fields of the activity,
        // which the viewings and calculator tests compare against later.
        assertEquals(e.getString("GoSeeCnt"), RoomDetails_HandHouseActivity.goSeeCnt);
        assertEquals(e.getString("CRFRateMin"), RoomDetails_HandHouseActivity.CRFRateMin);
        assertEquals(e.getString("CRFRateMax"), RoomDetails_HandHouseActivity.CRFRateMax);
        assertEquals(e.getString("BusinessRateMin"), RoomDetails_HandHouseActivity.BusinessRateMin);
        assertEquals(e.getString("BusinessRateMax"), RoomDetails_HandHouseActivity.BusinessRateMax);

        // No one is signed in here, so the favourite button leads to the login screen instead of
        // toggling.
        assertEquals(LoginActivity.class.getName(), started(d, R.id.details_favorite).getComponent().getClassName());
        assertEquals(SeelistActivity.class.getName(), started(d, R.id.details_seelist_row).getComponent().getClassName());
        Intent calc = started(d, R.id.details_calculator);
        assertEquals(LoanCalculatorActivity.class.getName(), calc.getComponent().getClassName());
        // The calculator gets the price as the same string the backend sent, with no unit added.
        assertEquals(e.getString("Price"), calc.getStringExtra("price"));
        assertRowsOpenTheirScreens(d, e, RoomListHandHouse.class);
    }

    @Test
    public void rentalDetailsShowTheListingAndOpenTheirScreens() throws Exception {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_ZuFangActivity d = openRental(main);
        JSONObject e = detail(MyApplication.PropertyId);
        assertShowsListing(d, e);
        // Rentals show RentPrice per month instead of the sale Price in 万.
        assertEquals(e.getString("RentPrice") + "元/月", Flow.text(d.getWindow().getDecorView(), R.id.details_price));
        assertEquals(LoginActivity.class.getName(), started(d, R.id.details_favorite).getComponent().getClassName());
        assertRowsOpenTheirScreens(d, e, RoomListZuFang.class);
    }

    static RoomDetails_ZuFangActivity openRental(MainActivity main) {
        Flow.click(main, R.id.home_fragment_rental_house);
        RoomListZuFang rentals = Flow.next(main);
        ListView list = ((PullToRefreshListView) rentals.findViewById(R.id.activity_room_list)).getRefreshableView();
        // Rows are read only once the rental list has some; the list then stays on screen as the
        // parent of the details.
        Flow.until(() -> list.getAdapter().getCount() > 0);
        // The tap goes through the row view's own click listener, not the list's item listener.
        list.getAdapter().getView(0, null, list).performClick();
        // The details are started from the rental list, so the next activity is taken from that
        // list, not from main.
        return loaded(Flow.next(rentals));
    }

    @Test
    public void favouriteToggleAddsThenRemovesTheListing() {
        // Signed in first, so the favourite button toggles instead of opening the login screen.
        MainActivity main = launchLoggedIn("13900000001", "654321");
        RoomDetails_HandHouseActivity sale = openSale(main, R.id.fragment_home_hot_house_list, 1);
        String saleId = MyApplication.PropertyId;
        // Each toggle waits for the button's label: 已收藏 after adding, 收藏 after removing.
        toggle(sale, "已收藏");
        assertTrue(favourites(false).contains(saleId));
        toggle(sale, "收藏");
        // Removal is checked on the server's favourites list, not only on the label.
        assertFalse(favourites(false).contains(saleId));

        RoomDetails_ZuFangActivity rental = openRental(main);
        String rentId = MyApplication.PropertyId;
        toggle(rental, "已收藏");
        assertTrue(favourites(true).contains(rentId));
        toggle(rental, "收藏");
        assertFalse(favourites(true).contains(rentId));
    }

    @Test
    public void loggingInFromFavouriteReturnsToTheListing() {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        String id = MyApplication.PropertyId;
        // Signed out at this point, so this tap opens the login screen on top of the details.
        Flow.click(d, R.id.details_favorite);
        AccountTest.logIn(Flow.next(d), "13900000001", "654321");
        // After signing in, the same details screen toggles without being reopened, on the listing
        // it showed before login.
        toggle(d, "已收藏");
        assertTrue(favourites(false).contains(id));
        toggle(d, "收藏");
        Flow.click(main, R.id.activity_main_tab_my_self);
        Flow.until(() -> main.findViewById(R.id.myself_account) != null);
        // The 我的 tab shows the phone that signed in during the detour.
        assertEquals("13900000001", Flow.text(main.getWindow().getDecorView(), R.id.myself_account));
    }

    @Test
    public void backFromAnotherListingActsOnTheListingShown() throws Exception {
        MainActivity main = launchLoggedIn("13900000001", "654321");
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        String id = MyApplication.PropertyId;
        JSONObject e = detail(id);
        Flow.click(d, R.id.details_similar_row);
        RoomListHandHouse similar = Flow.next(d);
        ListView list = ((PullToRefreshListView) similar.findViewById(R.id.activity_room_list)).getRefreshableView();
        Flow.until(() -> list.getAdapter().getCount() > 0);
        int row = 0;
        // Skips rows of the current listing's estate, so the second details screen shows another
        // estate; if every row shares it, get throws IndexOutOfBoundsException.
        while (rows(list).get(row).getEstateName().equals(e.getString("EstateName"))) {
            row++;
        }
        list.getAdapter().getView(row, null, list).performClick();
        // The other listing loads fully before it and the similar list are closed, leaving the
        // first details screen underneath.
        Flow.destroy(loaded(Flow.next(similar)));
        Flow.destroy(similar);
        // Replays the resume a return to this screen would cause, so the screen acts as it does
        // after back navigation.
        new Instrumentation().callActivityOnResume(d);
        // Favourite, gallery title and viewing count must all refer to the first listing, id and
        // e, not the one opened last.
        toggle(d, "已收藏");
        assertTrue(favourites(false).contains(id));
        toggle(d, "收藏");
        Flow.click(d, R.id.details_image);
        assertEquals(e.getString("EstateName"), Flow.text(Flow.next(d).getWindow().getDecorView(), R.id.tab_title));
        Flow.click(d, R.id.details_seelist_row);
        assertEquals(e.getString("GoSeeCnt"), Flow.text(Flow.next(d).getWindow().getDecorView(), R.id.user_number2));
    }

    @Test
    public void callsFromTwoListingsShowInCallHistoryNewestFirst() throws Exception {
        MainActivity main = launchLoggedIn("13900000001", "654321");
        JSONObject sale = call(openSale(main, R.id.fragment_home_hot_house_list, 0));
        JSONObject rental = call(openRental(main));
        Flow.click(main, R.id.activity_main_tab_my_self);
        Flow.until(() -> main.findViewById(R.id.myself_call) != null);
        Flow.click(main, R.id.myself_call);
        ListView rows = ((PullToRefreshListView) Flow.next(main).findViewById(R.id.call_listView1)).getRefreshableView();
        // Both calls must appear before rows are read.
        Flow.until(() -> rows.getCount() >= 2);
        // The rental was called last, so newest first puts it at row 0 and the sale at row 1.
        JSONObject[] made = {rental, sale};
        for (int i = 0; i < 2; i++) {
            GetCall row = (GetCall) rows.getItemAtPosition(i);
            assertEquals(made[i].getString("BrokersName"), row.getBrokersName());
            assertEquals(made[i].getString("EstateName"), row.getEstateName());
        }
    }

    /** Taps 电话 on a details screen and checks it dials the listing's broker. */
    static JSONObject call(Activity details) throws Exception {
        JSONObject e = detail(MyApplication.PropertyId);
        Flow.click(details, R.id.details_call);
        // Waits until the tap has started something, then consumes that intent and checks it dials
        // the broker's mobile.
        Flow.until(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("tel:" + e.getString("BrokersMobile"), shadowOf(details).getNextStartedActivity().getDataString());
        // Returns the listing so the caller can match it against a call history row later.
        return e;
    }

    static void toggle(Activity details, String after) {
        Flow.click(details, R.id.details_favorite);
        // The wait is on the label, so a following favourites() query runs only after the screen
        // shows the new state.
        Flow.until(() -> after.equals(Flow.text(details.getWindow().getDecorView(), R.id.details_favorite)));
    }

    @Test
    public void galleryPagesThroughThePictures() throws Exception {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        JSONArray pics = detail(MyApplication.PropertyId).getJSONArray("Pics");
        Flow.click(d, R.id.details_image);
        ImageViewPager gallery = Flow.next(d);
        View root = gallery.getWindow().getDecorView();
        ViewPager pager = gallery.findViewById(R.id.roomdeatils_image_viewpager);
        // One page per picture in the listing's Pics array.
        assertEquals(pics.length(), pager.getAdapter().getCount());
        assertEquals(MyApplication.estateName, Flow.text(root, R.id.tab_title));
        assertEquals(pics.getJSONObject(0).getString("PicName"), Flow.text(root, R.id.image_viewpager_name));
        // The counter is 1-based: with 5 pictures it shows 1/5, then 2/5 after setCurrentItem(1);
        // the test needs at least two pictures.
        assertEquals("1/" + pics.length(), Flow.text(root, R.id.image_viewpager_namber));
        pager.setCurrentItem(1);
        assertEquals(pics.getJSONObject(1).getString("PicName"), Flow.text(root, R.id.image_viewpager_name));
        assertEquals("2/" + pics.length(), Flow.text(root, R.id.image_viewpager_namber));
    }

    @Test
    public void viewingsListPagesAndCallsTheBroker() throws Exception {
        MainActivity main = StartTest.launchAndLoad();
        // Opened from the guess list this time, so a second home list is covered.
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_guess_like_house_list, 0);
        Flow.click(d, R.id.details_seelist_row);
        SeelistActivity seelist = Flow.next(d);
        PullToRefreshListView pull = seelist.findViewById(R.id.seelist_listView1);
        ListView list = pull.getRefreshableView();
        Flow.until(() -> list.getAdapter().getCount() > 0);
        int brokers = list.getAdapter().getCount();
        assertEquals(RoomDetails_HandHouseActivity.goSeeCnt, Flow.text(seelist.getWindow().getDecorView(), R.id.user_number2));
        // The total viewing count must be at least the number of brokers on the loaded page.
        assertTrue(Integer.parseInt(RoomDetails_HandHouseActivity.goSeeCnt) >= brokers);

        // Pulling up asks for another page; the 没有看房记录 toast and an unchanged count show there is
        // none.
        drag(pull, -200);
        Flow.until(() -> "没有看房记录".equals(Flow.toast()));
        assertEquals(brokers, list.getAdapter().getCount());
        // Pulling down refreshes, and the count after the refresh must match the first load.
        drag(pull, 200);
        Flow.until(() -> !Flow.refreshing(pull));
        assertEquals(brokers, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.user_img).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The name is read from that row's user_time view and must appear in the dialog's
        // question.
        String name = Flow.text(row, R.id.user_time);
        assertTrue(Flow.shows(dialog, "是否联系" + name));
        // Confirming dials straight away with ACTION_CALL.
        dialog.findViewById(R.id.widget_alert_pos).performClick();
        Intent call = shadowOf(seelist).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // StartIndex=1 is the first page; its first entry must supply the name and the number
        // dialled.
        JSONObject first = get("GetGoSeeList.ashx?StartIndex=1&PropertyId=" + MyApplication.PropertyId).getJSONArray("GoSee").getJSONObject(0);
        assertEquals(first.getString("BrokersName"), name);
        assertEquals("tel:" + first.getString("Phone"), call.getDataString());
    }

    /** A vertical drag over the list, as a finger pulls it (dy > 0 pulls down). */
    static void drag(View view, int dy) {
        // One time base for the whole gesture: DOWN at the centre, four MOVEs 10 ms apart each
        // adding a quarter of dy, UP at 50 ms at y + dy.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // With dy = -200 the moves reach y-50, y-100, y-150 and y-200; the integer division is
            // exact only when dy*i is a multiple of 4.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Fails at once if the gesture did not start a refresh, instead of leaving a later wait
        // with nothing to wait for.
        assertTrue("the drag did not start a refresh", Flow.refreshing(view));
    }

    @Test
    public void calculatorsGiveTheLoanFormulaResults() throws Exception {
        Locale.setDefault(Locale.GERMANY); // a decimal comma changes neither rates nor results
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        JSONObject e = detail(MyApplication.PropertyId);
        // Price is in 万, so 300 becomes a principal of 3,000,000 yuan.
        double principal = e.getDouble("Price") * 10000;
        Flow.click(d, R.id.details_calculator);
        LoanCalculatorActivity calc = Flow.next(d);
        View root = calc.getWindow().getDecorView();

        Flow.until(() -> calc.findViewById(R.id.daikuan) != null);
        assertEquals(e.getString("Price"), Flow.text(root, R.id.daikuan));
        pick(calc, R.id.accumationYear, 1);
        pick(calc, R.id.accumationDKLL, 1);
        // The expected rate is CRFRateMax × 100 × 1.1, formatted with Locale.ROOT for a dot: 0.03
        // gives 3.30.
        String rate = String.format(Locale.ROOT, "%.2f", e.getDouble("CRFRateMax") * 100 * 1.1);
        assertEquals(rate, Flow.text(root, R.id.lilv));
        Flow.click(calc, R.id.kaishijisuanButton);
        // The expected instalment uses 120 months, the term the year wheel's row 1 is expected to
        // set, and the shown rate parsed back as a fraction.
        double m = instalment(principal, Double.parseDouble(rate) / 100, 120);
        // MonthRepay reads 0元 until a result arrives.
        Flow.until(() -> !"0元".equals(Flow.text(root, R.id.MonthRepay)));
        // Total is the instalment times 120, and interest is that total minus the principal.
        assertResult(root, m, 120, m * 120, m * 120 - principal,
                R.id.MonthRepay, R.id.Month, R.id.TotalSum, R.id.Interest);
        ((EditText) calc.findViewById(R.id.daikuan)).setText("");
        // With the amount cleared, submitting only shows 总额不能为空.
        Flow.click(calc, R.id.kaishijisuanButton);
        Flow.until(() -> "总额不能为空".equals(Flow.toast()));

        Flow.click(calc, R.id.loan_tab_commerce);
        Flow.until(() -> calc.findViewById(R.id.businessAll) != null);
        assertEquals(e.getString("Price"), Flow.text(root, R.id.businessAll));
        String base = String.format(Locale.ROOT, "%.2f", e.getDouble("BusinessRateMin") * 100);
        // Compared as numbers, since the shown rate may differ in trailing digits from the
        // two-decimal string.
        assertEquals(Double.parseDouble(base), Double.parseDouble(Flow.text(root, R.id.businesslilv)), 1e-9);
        // Row 1 of the repayment method is expected to be 等额本金, whose totals the next assertion
        // checks.
        pick(calc, R.id.businessRDKFS, 1);
        Flow.click(calc, R.id.businessbtn);
        double r = Double.parseDouble(base) / 100 / 12;
        // Over 60 months the interest is P·r·61/2; with P = 3,000,000 and 4.90% the monthly rate
        // is about 0.004083, so the first month is 50,000 + 12,250 = 62,250.
        Flow.until(() -> !"0元".equals(Flow.text(root, R.id.businessMonthRepay)));
        // 等额本金: the first month repays 1/n of the principal plus a month's interest on all of it
        assertResult(root, principal / 60 + principal * r, 60, principal + principal * r * 61 / 2, principal * r * 61 / 2,
                R.id.businessMonthRepay, R.id.businessMonth, R.id.businessTotalSum, R.id.businessInternt);

        Flow.click(calc, R.id.loan_tab_compose);
        Flow.until(() -> calc.findViewById(R.id.combiationGJD) != null);
        ((EditText) calc.findViewById(R.id.combiationGJD)).setText("100");
        ((EditText) calc.findViewById(R.id.combinationSJ)).setText("200");
        // Row 3 of the term wheel must mean 240 months, the term both expected instalments use.
        pick(calc, R.id.combinationRAGE, 3);
        Flow.click(calc, R.id.combiationBtn);
        // 100 and 200 万 are 1,000,000 and 2,000,000 yuan, each at its Max rate (without the 1.1
        // factor) over 240 months; the two instalments are summed.
        double fund = instalment(1000000, e.getDouble("CRFRateMax"), 240);
        double business = instalment(2000000, e.getDouble("BusinessRateMax"), 240);
        Flow.until(() -> !"0元".equals(Flow.text(root, R.id.combinationYJHK)));
        assertResult(root, fund + business, 240, (fund + business) * 240, (fund + business) * 240 - 3000000,
                R.id.combinationYJHK, R.id.combinationHKYS, R.id.combinationHKZE, R.id.combinationZFLX);
    }

    @Test
    public void calculatorTabsKeepTheTermPicked() {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        Flow.click(d, R.id.details_calculator);
        LoanCalculatorActivity calc = Flow.next(d);
        Flow.until(() -> calc.findViewById(R.id.daikuan) != null);
        // Row 3 is expected to give 240 months, which is checked after switching tabs away and
        // back.
        pick(calc, R.id.accumationYear, 3);
        Flow.click(calc, R.id.loan_tab_commerce);
        Flow.until(() -> calc.findViewById(R.id.businessAll) != null);
        Flow.click(calc, R.id.loan_tab_accumulation);
        // Waits for the accumulation tab's amount field to be visible again, not merely present.
        Flow.until(() -> calc.findViewById(R.id.daikuan) != null && calc.findViewById(R.id.daikuan).isShown());
        Flow.click(calc, R.id.kaishijisuanButton);
        Flow.until(() -> !"0月".equals(Flow.text(calc.getWindow().getDecorView(), R.id.Month)));
        // 240月 shows the term picked before the tab switches was kept.
        assertEquals("240月", Flow.text(calc.getWindow().getDecorView(), R.id.Month));
    }

    /** After a request lost on the way and taps in a row the calculator still answers; requests share ten worker threads. */
    @Test
    public void calculatorAnswersAfterALostRequestAndTapsInARow() {
        MainActivity main = StartTest.launchAndLoad();
        RoomDetails_HandHouseActivity d = openSale(main, R.id.fragment_home_hot_house_list, 0);
        Flow.click(d, R.id.details_calculator);
        LoanCalculatorActivity calc = Flow.next(d);
        View root = calc.getWindow().getDecorView();
        Flow.until(() -> calc.findViewById(R.id.daikuan) != null);
        // Only the next request to the housing loan path fails.
        BackendServer.breakNext("/PROPERTY/GetHousingLoan.ashx");
        Flow.click(calc, R.id.kaishijisuanButton);
        Flow.until(() -> "网络出错,请重试".equals(Flow.toast()));
        // Worker threads are counted before the eleven taps, so the later check measures only
        // threads the taps added.
        long threads = workers();
        // Eleven taps, one more than the ten worker threads, so at least one request has to queue.
        for (int i = 0; i < 11; i++) {
            Flow.click(calc, R.id.kaishijisuanButton);
        }
        // Right after the taps work is still pending, so the later wait covers the queued
        // requests.
        assertFalse(Flow.settled());
        Flow.until(() -> Flow.settled() && !"0元".equals(Flow.text(root, R.id.MonthRepay)));
        String first = Flow.text(root, R.id.MonthRepay);
        ((EditText) calc.findViewById(R.id.daikuan)).setText("50");
        Flow.click(calc, R.id.kaishijisuanButton);
        // A new amount must change the result, proving the calculator still answers after the
        // burst.
        Flow.until(() -> !first.equals(Flow.text(root, R.id.MonthRepay)));
        assertTrue(workers() - threads <= 10);
    }

    static long workers() {
        // Counts live threads named like the default thread factory of
        // java.util.concurrent.Executors, pool-N-thread-M, across every such pool in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
    }

    /** Equal instalments: P*r*(1+r)^n/((1+r)^n-1) with r the monthly rate. */
    static double instalment(double principal, double annualRate, int months) {
        // For example P = 1,000,000 at 6% over 240 months: r = 0.005, f = 1.005^240 ≈ 3.3102,
        // instalment ≈ 5000 × 3.3102 / 2.3102 ≈ 7164.3; a zero rate gives 0/0, NaN.
        double r = annualRate / 12, f = Math.pow(1 + r, months);
        return principal * r * f / (f - 1);
    }

    static void assertResult(View root, double monthly, int months, double total, double interest, int... ids) {
        // The ids must come in the same order, monthly, months, total and interest, and be at most
        // four.
        double[] expected = {monthly, months, total, interest};
        for (int i = 0; i < ids.length; i++) {
            String shown = Flow.text(root, ids[i]);
            // The last character, the unit 元 or 月, is stripped before parsing; the 0.011 tolerance
            // allows rounding to the cent, and the shown text is the failure message.
            assertEquals(shown, expected[i], Double.parseDouble(shown.substring(0, shown.length() - 1)), 0.011);
        }
    }

    /** Opens an option row's wheel dialog, turns the wheel to a row and confirms. */
    static void pick(Activity calc, int rowId, int index) {
        Flow.click(calc, rowId);
        // The latest dialog is the wheel the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_subway)).setCurrentItem(index);
        dialog.findViewById(R.id.btn_myinfo_sure).performClick();
        // Confirming must close the dialog, so the next click opens a new one.
        assertFalse(dialog.isShowing());
    }
}
