/*
 * Tests the 更多 tab's feedback and push-settings screens and the home page's sale and rent entrust
 * forms, under Robolectric against the backend replacement. moreRow, entrustPage and entrustForm
 * open each screen from the main activity. fill takes a form through every required field, using
 * the texted code read back from BackendServer and wheel pickers turned by touch drags. submit
 * checks the success toast and returns the JSON the backend recorded for that phone. Tests then
 * compare recorded fields and feature flags with the picks, check the order of missing-field
 * prompts, and check that the texts observer goes away when a form is destroyed.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.more.FeedbackActivity;
import com.dradarix.activity.more.PushSettingsActivity;
import com.dradarix.activity.trust.MyRentRoom;
import com.dradarix.activity.trust.MySellRoom;
import com.dradarix.activity.trust.RoomTrust;
import com.dradarix.widget.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Feedback and push settings from the 更多 tab; property entrust from the home page. */
public class FeedbackEntrustTest extends AppTest {

    private static <T extends Activity> T moreRow(MainActivity main, int row) {
        Flow.click(main, R.id.activity_main_tab_more);
        // The row is tapped only once it is in the view tree after the tab switch.
        Flow.until(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        // The generic return lets callers take a typed screen without a cast; a wrong type throws
        // ClassCastException at the call site.
        return Flow.next(main);
    }

    /** The home page's 房屋委托 button. */
    private static RoomTrust entrustPage() {
        MainActivity main = StartTest.launchAndLoad();
        Flow.until(() -> main.findViewById(R.id.home_fragment_new_house) != null);
        main.findViewById(R.id.home_fragment_new_house).performClick();
        return Flow.next(main);
    }

    /** The home page's 房屋委托 button, then 我要卖房 or 我要出租. */
    private static <T extends Activity> T entrustForm(int button) {
        RoomTrust trust = entrustPage();
        Flow.click(trust, button);
        return Flow.next(trust);
    }

    /** Drags the wheel up by the given number of rows, as a finger does. */
    private static void drag(WheelView wheel, int rows) {
        Flow.until(() -> wheel.getHeight() > 0);
        // Row height is the wheel's height over its child count: 300 px over 5 children is 60 px,
        // so two rows is a 121 px drag up, the extra pixel going past the row boundary.
        int row = wheel.getHeight() / wheel.getChildCount();
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - rows * row - 1, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - rows * row - 1, 0));
    }

    private static String text(Activity activity, int id) {
        // Any view given here must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the district in the wheel's given row. */
    private static void pickDistrict(Activity form, int row) {
        Flow.click(form, R.id.trust_address_xinzhen);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Checks the dialog is the district picker, by its prompt, before turning its wheel.
        assertTrue(Flow.shows(picker.getWindow().getDecorView(), "请选择行政区"));
        drag(picker.findViewById(R.id.wv_subway), row);
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
        assertFalse(picker.isShowing());
    }

    /** Picks 室/厅/卫/阳 by moving each wheel down the given number of rows from 1室0厅0卫0阳. */
    private static void pickLayout(Activity form, int... rows) {
        Flow.click(form, R.id.trust_shitingwei);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheel order matches the rows arguments, so at least four must be given.
        int[] wheels = {R.id.wv_shi, R.id.wv_ting, R.id.wv_wei, R.id.wv_yang};
        for (int i = 0; i < 4; i++) {
            drag(picker.findViewById(wheels[i]), rows[i]);
        }
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
        assertFalse(picker.isShowing());
    }

    /** Fills every field a user must fill, with the code the backend texted; returns the phone. */
    private static String fill(Activity form, int priceField) {
        // A fresh phone each time, so the code read back belongs to this run alone.
        String phone = AccountTest.freshPhone();
        AccountTest.type(form, R.id.trust_name, "张先生");
        AccountTest.type(form, R.id.trust_phone, phone);
        AccountTest.clickFor(form, R.id.roomweituo_yanzhengma, "验证码发送成功");
        // lastPin(phone, "3") gives the code the backend sent to this phone after the 验证码 tap.
        AccountTest.type(form, R.id.trust_yanzhengma, BackendServer.lastPin(phone, "3"));
        pickDistrict(form, 1);
        AccountTest.type(form, R.id.trust_address, "长乐路100弄");
        AccountTest.type(form, R.id.trust_plot, "长乐小区");
        AccountTest.type(form, R.id.trust_donghao, "5");
        AccountTest.type(form, R.id.trust_shihao, "501");
        // From 1室0厅0卫0阳, moving 2, 2, 1 and 1 rows gives 3室2厅1卫1阳.
        pickLayout(form, 2, 2, 1, 1);
        AccountTest.type(form, R.id.trust_mianji, "89");
        // The price goes into 售价 or 租价, whichever form this is.
        AccountTest.type(form, priceField, "350");
        return phone;
    }

    private static JSONObject submit(Activity form, String phone) throws Exception {
        Flow.click(form, R.id.trust_submit);
        Flow.until(form::isFinishing);
        assertEquals("委托成功", Flow.toast());
        // An empty query means every entrust field travels in the request body, not the URL.
        assertEquals("", BackendServer.lastQuery("/PROPERTY/AddEntrustProperty.ashx"));
        // The backend keeps the entrust keyed by phone, so the fresh phone picks out this
        // submission.
        return new JSONObject(BackendServer.lastEntrust(phone));
    }

    @Test
    public void feedbackIsSentFromTheMoreTab() {
        FeedbackActivity back = moreRow(StartTest.launch(), R.id.more_feedback);
        AccountTest.type(back, R.id.user_phone, "13800000000");
        AccountTest.type(back, R.id.user_content, "希望增加更多房源");
        Flow.click(back, R.id.user_regit);
        Flow.until(back::isFinishing);
        assertEquals("提交成功", Flow.toast());
    }

    @Test
    public void feedbackNeedsAValidPhoneThenContent() {
        FeedbackActivity back = moreRow(StartTest.launch(), R.id.more_feedback);
        Flow.click(back, R.id.user_regit);
        // The phone is checked before the content: with both empty only the phone prompt appears.
        assertEquals("请输入正确的手机号码", Flow.toast());
        AccountTest.type(back, R.id.user_phone, "13800000000");
        Flow.click(back, R.id.user_regit);
        assertEquals("反馈内容不能为空", Flow.toast());
        // Failed checks leave the form open.
        assertFalse(back.isFinishing());
    }

    @Test
    public void pushSettingsOpensAndGoesBack() {
        PushSettingsActivity push = moreRow(StartTest.launch(), R.id.more_push_settings);
        assertTrue(Flow.shows(push.getWindow().getDecorView(), "推送设置"));
        Flow.click(push, R.id.activity_title_left);
        assertTrue(push.isFinishing());
    }

    @Test
    public void sellEntrustSendsPickedDistrictLayoutAndFeatures() throws Exception {
        MySellRoom sell = entrustForm(R.id.roomweituo_woyaomaifang);
        assertEquals("我要卖房", text(sell, R.id.tab_title));
        String phone = fill(sell, R.id.roomweituo_shoujia);
        // The district shown and sent is the entry at index 1 of list_District1, the row dragged
        // to.
        assertEquals(MyApplication.list_District1.get(1), text(sell, R.id.trust_address_xinzhen));
        assertEquals("3室2厅1卫1阳", text(sell, R.id.trust_shitingwei));
        Flow.click(sell, R.id.roomweituo_ditiefang);
        Flow.click(sell, R.id.roomweituo_maner);
        Flow.click(sell, R.id.roomweituo_jingzhuangxiu);
        // A second tap on 精装修 turns it back off.
        Flow.click(sell, R.id.roomweituo_jingzhuangxiu);
        assertEquals(Color.WHITE, ((TextView) sell.findViewById(R.id.roomweituo_ditiefang)).getCurrentTextColor());
        // Selected chips show white text; unselected ones stay #999999.
        assertEquals(Color.parseColor("#999999"),
                ((TextView) sell.findViewById(R.id.roomweituo_jingzhuangxiu)).getCurrentTextColor());

        JSONObject sent = submit(sell, phone);
        assertEquals(MyApplication.list_District1.get(1), sent.getString("Address1"));
        assertEquals("3 2 1 1", sent.getString("CountF") + " " + sent.getString("CountT") + " "
                + sent.getString("CountW") + " " + sent.getString("CountY"));
        // Only two Featured flags are set, matching the two features left on; 精装修, tapped twice,
        // sends 0.
        assertEquals("0 1 0 0 0 0 1 0", features(sent, "Featured", 8));
        assertEquals("350", sent.getString("Price"));
        assertEquals("长乐小区/5/501", sent.getString("EstateName") + "/" + sent.getString("BulidingName") + "/"
                + sent.getString("RoomNo"));
    }

    @Test
    public void rentEntrustSendsFacilitiesAndFeatures() throws Exception {
        MyRentRoom rent = entrustForm(R.id.roomweituo_woyaochuzu);
        assertEquals("我要出租", text(rent, R.id.tab_title));
        String phone = fill(rent, R.id.roomweituo_zujia);
        Flow.click(rent, R.id.roomweituo_kongtiao);
        Flow.click(rent, R.id.roomweituo_chuang);
        // 随时入住 is tapped twice and ends off, so only 电梯房 sets a Featured flag.
        Flow.click(rent, R.id.roomweituo_suishiruzhu);
        Flow.click(rent, R.id.roomweituo_diantifang);
        Flow.click(rent, R.id.roomweituo_suishiruzhu);
        JSONObject sent = submit(rent, phone);
        // Facilities carry 空调 and 床, tapped once each.
        assertEquals("1 0 0 0 0 1", features(sent, "Facilities", 6));
        assertEquals("0 0 0 0 0 0 0 1", features(sent, "Featured", 8));
        assertEquals("3", sent.getString("CountF"));
    }

    /** Leaving an entrust form stops its watch on incoming texts. */
    @Test
    public void leavingAnEntrustFormStopsWatchingTexts() {
        Uri sms = Uri.parse("content://sms/");
        RoomTrust trust = entrustPage();
        for (int button : new int[] {R.id.roomweituo_woyaomaifang, R.id.roomweituo_woyaochuzu}) {
            Flow.click(trust, button);
            Activity form = Flow.next(trust);
            // Exactly one observer on the texts URI while a form is open.
            assertEquals(1, shadowOf(form.getContentResolver()).getContentObservers(sms).size());
            Flow.destroy(form);
            // None once the form is destroyed; each button is checked in turn on the same entrust
            // page.
            assertTrue(shadowOf(form.getContentResolver()).getContentObservers(sms).isEmpty());
        }
    }

    private static String features(JSONObject sent, String key, int count) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Joins key1 to keyN with spaces, for example Featured1 to Featured8; getString throws
            // if any of them is missing.
            s.append(i > 1 ? " " : "").append(sent.getString(key + i));
        }
        return s.toString();
    }

    @Test
    public void entrustAsksForMissingFieldsInOrderAndRejectsAWrongCode() {
        MySellRoom sell = entrustForm(R.id.roomweituo_woyaomaifang);
        // fills[i] supplies the very field asks[i] prompts for, so each submit moves on to the
        // next prompt; both arrays hold nine entries in the same order.
        Runnable[] fills = {
            () -> AccountTest.type(sell, R.id.trust_name, "张先生"),
            () -> AccountTest.type(sell, R.id.trust_phone, AccountTest.freshPhone()),
            () -> AccountTest.type(sell, R.id.trust_yanzhengma, "000000"),
            () -> pickDistrict(sell, 0),
            () -> AccountTest.type(sell, R.id.trust_address, "长乐路100弄"),
            () -> AccountTest.type(sell, R.id.trust_plot, "长乐小区"),
            () -> pickLayout(sell, 0, 0, 0, 0),
            () -> AccountTest.type(sell, R.id.trust_mianji, "89"),
            () -> AccountTest.type(sell, R.id.roomweituo_shoujia, "350"),
        };
        String[] asks = {"请输入联系人", "请输入联系电话", "请输入验证码", "请输入行政区", "请输入地址", "请输入小区名",
            "请输入户型", "请输入面积", "请输入售价"};
        for (int i = 0; i < fills.length; i++) {
            // Submitted with field i still missing, which should bring up prompt i.
            Flow.click(sell, R.id.trust_submit);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(asks[i], Flow.shows(ask.getWindow().getDecorView(), asks[i]));
            ask.findViewById(R.id.widget_alert_pos).performClick();
            assertFalse(ask.isShowing());
            fills[i].run();
        }
        // A layout picked without moving any wheel keeps the starting 1室0厅0卫0阳 and counts as
        // filled.
        assertEquals("1室0厅0卫0阳", text(sell, R.id.trust_shitingwei));
        // Every field is now filled, but 000000 was never sent to that phone, so the server
        // answers 验证码有误 and the form stays open.
        AccountTest.clickFor(sell, R.id.trust_submit, "验证码有误");
        assertFalse(sell.isFinishing());
    }
}
