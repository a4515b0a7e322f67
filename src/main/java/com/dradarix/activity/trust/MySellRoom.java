/*
 * A sell-listing form screen. It collects contact details, a verification code, district, address,
 * estate, layout, area, price and feature toggles, then posts them once every required text field
 * is non-empty. Asking for a code does three things: it sends the phone number to an SMS endpoint,
 * it starts a 60-second countdown thread that relabels the button through mHandler, and it leaves
 * an inbox observer to copy the code from the newest unread matching message into the code field.
 * handleMsg turns the server's retCd replies into toasts and closes the screen after a successful
 * submit. onDestroy unregisters the observer, interrupts the countdown and drops pending handler
 * messages.
 */
package com.dradarix.activity.trust;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.JsonTool;
import com.dradarix.tools.LogString;
import com.dradarix.tools.RoomTrustDataUtil;
import com.dradarix.tools.PhoneTool;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.AlertDialog;
import com.dradarix.widget.ChangeShiWeiTingDialog;
import com.dradarix.widget.ChangeSubwayDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/** 我要卖房
 */
public class MySellRoom extends BaseActivity implements View.OnClickListener {

    //标题栏
    private Button back;
    private TextView title;

    // --------联系人信息
    private EditText name_et, phone_et, code_et, address_et, plot_et, dong_et, shi_et, area_et, sell_to;
    // ---------房屋特色
    private TextView ditiefang, jingzhuangxiu, xuequfang, suishikanfang, nanbeitongtou, weiyi, maner;

    /**
     * The seven feature views, added in init in the same order as the ZERO..SIX indexes changetab
     * uses.
     */
    private ArrayList<TextView> room_tese = new ArrayList<TextView>(); //点击时候改变背景
    /**
     * Selected state of each feature toggle, indexed like changetab's cases; true means the view
     * is currently highlighted and its Featured flag is "1".
     */
    private boolean tese0 = false;
    private boolean tese1 = false;
    private boolean tese2 = false;
    private boolean tese3 = false;
    private boolean tese4 = false;
    private boolean tese5 = false;
    private boolean tese6 = false;
    /**
     * Labels of the currently selected features; a label is appended on select and every copy of
     * it is removed on deselect.
     */
    private ArrayList<String> list_room = new ArrayList<String>();


    private Button code_bt;
    private TextView submit, tv_xinzhen, trust_shitingwei;
    private String sell, name, phone, area, shi, code, plot, dong, address;

    /**
     * ZERO..SIX name the feature toggles in changetab; ZERO and ONE also serve as mHandler message
     * codes for "tick" and "countdown done".
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4; //南北通透
    private static final int FIVE = 5; //唯一
    private static final int SIX = 6; //满二
    private static final int ZERO = 0;


    /**
     * Facilities1 to Facilities6 are sent as they are in sendRequesst, while the request sends
     * literal empty strings for slots 7 to 10.
     */
    private String Facilities1 = "", Facilities2 = "", Facilities3 = "", Facilities4 = "", Facilities5 = "", Facilities6 = "", Facilities7 = "", Facilities8 = "", Facilities9 = "", Facilities10 = "";
    /**
     * "0"/"1" flags sent as FeaturedN. changetab maps tab ZERO to Featured2, ONE to Featured1, and
     * TWO..SIX to Featured3..Featured7, so flag order differs from button order.
     */
    private String Featured1 = "0", Featured2 = "0", Featured3 = "0", Featured4 = "0", Featured5 = "0", Featured6 = "0", Featured7 = "0", Featured8 = "0", Featured9 = "0", Featured10 = "0";

    /**
     * Recomputed by judge on every submit attempt; sendRequesst reads them to pick which missing
     * field to report.
     */
    private boolean nameFilled, phoneFilled, codeFilled, districtFilled,
            addressFilled, plotFilled, layoutFilled, areaFilled, priceFilled;

    //  室厅卫
    private LinearLayout shi_bt, ting_bt, wei_bt;
    private TextView shi_tv, ting_tv, wei_tv;
    /**
     * First character of each label picked in the layout dialog, sent as
     * CountF/CountT/CountW/CountY; they stay null until that dialog has been confirmed.
     */
    private String subSHI, subTING, subWEI, subYANG;

    // 行政区
    private String[] str_xinzhen = {"黄浦区", "卢湾区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "宝山区", "嘉定区",
            "浦东新区", "松江区", "金山区", "青浦区", "奉贤区", "静安区", "闵行区"};

    /**
     * Supplies the four option lists shown by the room/hall/bath/balcony picker.
     */
    private RoomTrustDataUtil dataUtil = new RoomTrustDataUtil();

    /**
     * Inbox observer registered in setOperation and unregistered in onDestroy.
     */
    private SmsContent content;
    /**
     * Seconds left on the code button. It is set to 60 on the UI thread, decremented by MyThread
     * and read by mHandler when relabelling.
     */
    private int mSeconds;
    /**
     * Replaced by a new thread on each accepted code request; kept so onDestroy can interrupt it.
     */
    private MyThread mCountdown;  //倒数线程,界面关闭时停止

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views. What 0 shows the remaining seconds: after the first tick mSeconds is 59, so the label
     * reads "59秒". What 1 re-enables the button and restores its retry label.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    code_bt.setText(mSeconds + "秒");
                    break;
                case 1:
                    code_bt.setClickable(true);
                    code_bt.setText(getResources().getString(R.string.again_obtain_the_verification_code));
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Shared prompt rebuilt on every failed submit to report the first empty required field.
     */
    AlertDialog dialog = null;

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each listener set up in init lands in one of these cases.
        switch (v.getId()) {
            case R.id.trust_submit:
                sendRequesst();
                break;
            case R.id.roomweituo_yanzhengma:
                // Reset before validation, so every accepted request counts down from 60 even
                // after an earlier run finished.
                mSeconds = 60;
                final String str1 = phone_et.getText().toString().trim();
                // Only a number accepted by PhoneTool disables the button, records the number,
                // sends the request and starts a countdown; anything else just shows a toast.
                if (PhoneTool.isMobilePhoneNumber(str1)) {
                    code_bt.setClickable(false);

                    // SmsContent matches an unread message's address against this value, so it
                    // must be set before the code SMS arrives.
                    MyApplication.phonenumber = PhoneTool.getPhoneNumber(str1, this);
                    Parameters sendPinSmsParams = new Parameters();
                    sendPinSmsParams.add("mobile", str1).add("mode", "3");

                    // Code 12290 routes the reply to the first case of handleMsg.
                    getData(12290, "http://house.example:8015/LOGIN/SendPinSms.ashx?", sendPinSmsParams, "GET");
                    // The button stays unclickable until the thread posts ONE, so normally only
                    // one countdown runs at a time.
                    mCountdown = new MyThread();
                    mCountdown.start();
                } else {
                    ToastTool.showToast(this, "请输入正确的手机号");
                }
                break;


            case R.id.trust_address_xinzhen:
                final ChangeSubwayDialog dialog_xinzhen = new ChangeSubwayDialog(this, false);
                dialog_xinzhen.setTitleName("请选择行政区");
                ArrayList<String> strings = new ArrayList<String>();
                for (int i = 0; i < str_xinzhen.length; i++) {
                    strings.add(str_xinzhen[i]);
                }

                // Falls back to the built-in district array when the application-wide list is
                // empty.
                if (MyApplication.list_District1.size() == 0) {
                    dialog_xinzhen.setArrSubways(strings);
                } else {
                    dialog_xinzhen.setArrSubways(MyApplication.list_District1);
                }
                dialog_xinzhen.setTitleName("请选择行政区");
                dialog_xinzhen.setDefaultName("黄浦区");
                dialog_xinzhen.show();
                // The picked name goes into tv_xinzhen, whose non-empty text is what judge treats
                // as districtFilled.
                dialog_xinzhen.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {
                    @Override
                    public void onClick(String subway) {
                        tv_xinzhen.setText(subway);
                    }
                });
                break;
            case R.id.trust_shitingwei:
                final ChangeShiWeiTingDialog dialog = new ChangeShiWeiTingDialog(this);
                // The picker gets the four option lists in the order room, hall, bath, balcony,
                // matching the order of the listener's arguments.
                dialog.setArrSubways(dataUtil.getList_shi(), dataUtil.getList_ting(), dataUtil.getList_wei(), dataUtil.getList_yang());
                dialog.show();
                dialog.setAddresskListener(new ChangeShiWeiTingDialog.OnAddressCListener_Subway() {
                    @Override
                    public void onClick(String strShi, String strTing, String strWei, String strYang) {
                        // Only the first character of each label is kept, e.g. a label "2室" gives
                        // "2". This requires each label to be non-empty, since charAt(0) throws on
                        // an empty string.
                        subSHI = strShi.charAt(0) + "";
                        subTING = strTing.charAt(0) + "";
                        subWEI = strWei.charAt(0) + "";
                        subYANG = strYang.charAt(0) + "";
                        // The full labels are joined for display; this text being non-empty is
                        // what makes layoutFilled true.
                        trust_shitingwei.setText(strShi + strTing + strWei + strYang);
                    }
                });
                break;

            // Each feature view maps to a fixed index; changetab flips that feature's selection on
            // each tap.
            case R.id.roomweituo_ditiefang:
                changetab(ZERO);
                break;

            case R.id.roomweituo_jingzhuangxiu:
                changetab(ONE);
                break;

            case R.id.roomweituo_xuequfang:
                changetab(TWO);
                break;
            case R.id.roomweituo_suishikanfang:
                changetab(THREE);
                break;
            case R.id.roomweituo_nanbeitongtou:
                changetab(FOUR);
                break;
            case R.id.roomweituo_weiyi:
                changetab(FIVE);
                break;
            case R.id.roomweituo_maner:
                changetab(SIX);
                break;


            case R.id.tab_back:
                finish();
                break;
        }
    }

    @Override
    protected void setView() {
        // Inflates the form and stretches the submit bar to at least the full display width.
        setContentView(R.layout.activity_roomweituo_shou);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        findViewById(R.id.main_submit_layout).setMinimumWidth(display.getWidth());
    }

    /**
     * Returns this activity as a Context for the system-service lookup in setView.
     */
    private Context getActivity() {
        return this;
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {


        // Looks up every form view and wires click handling. The text fields get no listeners;
        // they are only read when the user submits.
        back = (Button) findViewById(R.id.tab_back);
        back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.tab_title);
        title.setText("我要卖房");

        name_et = (EditText) findViewById(R.id.trust_name);
        phone_et = (EditText) findViewById(R.id.trust_phone);
        code_bt = (Button) findViewById(R.id.roomweituo_yanzhengma);
        code_bt.setOnClickListener(this);
        code_et = (EditText) findViewById(R.id.trust_yanzhengma);
        address_et = (EditText) findViewById(R.id.trust_address);
        plot_et = (EditText) findViewById(R.id.trust_plot);
        dong_et = (EditText) findViewById(R.id.trust_donghao);
        shi_et = (EditText) findViewById(R.id.trust_shihao);
        area_et = (EditText) findViewById(R.id.trust_mianji);
        sell_to = (EditText) findViewById(R.id.roomweituo_shoujia);

        ditiefang = (TextView) findViewById(R.id.roomweituo_ditiefang);
        ditiefang.setOnClickListener(this);
        jingzhuangxiu = (TextView) findViewById(R.id.roomweituo_jingzhuangxiu);
        jingzhuangxiu.setOnClickListener(this);
        xuequfang = (TextView) findViewById(R.id.roomweituo_xuequfang);
        xuequfang.setOnClickListener(this);
        suishikanfang = (TextView) findViewById(R.id.roomweituo_suishikanfang);
        suishikanfang.setOnClickListener(this);
        nanbeitongtou = (TextView) findViewById(R.id.roomweituo_nanbeitongtou);
        nanbeitongtou.setOnClickListener(this);
        weiyi = (TextView) findViewById(R.id.roomweituo_weiyi);
        weiyi.setOnClickListener(this);
        maner = (TextView) findViewById(R.id.roomweituo_maner);
        maner.setOnClickListener(this);


        // The order here, ditiefang through maner, matches ZERO through SIX.
        room_tese.add(ditiefang);
        room_tese.add(jingzhuangxiu);
        room_tese.add(xuequfang);
        room_tese.add(suishikanfang);
        room_tese.add(nanbeitongtou);
        room_tese.add(weiyi);
        room_tese.add(maner);

        submit = (TextView) findViewById(R.id.trust_submit);
        submit.setOnClickListener(this);

        trust_shitingwei = (TextView) findViewById(R.id.trust_shitingwei);
        trust_shitingwei.setOnClickListener(this);

        tv_xinzhen = (TextView) findViewById(R.id.trust_address_xinzhen);
        tv_xinzhen.setOnClickListener(this);

    }

    @Override
    protected void setOperation() {

        // onChange is delivered through this Handler, that is, on the looper of the thread running
        // setOperation.
        content = new SmsContent(new Handler());
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops inbox callbacks, which would otherwise keep writing into code_et after the screen
        // is gone.
        getContentResolver().unregisterContentObserver(content);
        if (mCountdown != null) {
            // Interrupting wakes the sleeping thread, whose catch returns without sending ONE.
            mCountdown.interrupt();
        }
        // Discards queued tick or done messages so no button update runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void handleMsg(Message msg) {
        // Replies come back under the same code given to getData: 12290 for the code request and
        // 12336 for the submission.
        switch (msg.what) {
            case 12290:
                // The reply body arrives as a string under the "json" key of the message data.
                String json = msg.getData().getString("json");
                LogString.Log("忘记密码 验证码", json);
                // A retCd that matches none of the branches below produces no toast. The countdown
                // is not stopped here on failure, so the button stays disabled until it ends.
                String retCd = JsonTool.SendPinSmsJsonParse(json);
                if (retCd.equals("OK")) {
                    LogString.Log("验证码", "发送成功");
                    ToastTool.showToast(this, "验证码发送成功");

                } else if (retCd.equals("ERR")) {
                    ToastTool.showToast(this, "验证码发送失败");
                } else if (retCd.equals("NOEXIST")) {
                    ToastTool.showToast(this, "该手机没有注册过");
                } else if (retCd.equals("EXIST")) {
                    ToastTool.showToast(this, "该手机已注册");
                } else if (retCd.equals("exception")) {
                    ToastTool.showToast(this, "服务器异常");
                }
                break;
            case 12336:
                String json2 = msg.getData().getString("json");
                try {
                    // A missing retCd or a body that is not JSON throws; the catch only prints the
                    // trace, so the user sees nothing.
                    String retCd2 = new JSONObject(json2).getString("retCd");
                    if (retCd2.equals("OK")) {
                        ToastTool.showToast(this, "委托成功");
                        // Only a successful submission closes the screen; the other codes leave
                        // the form filled for another try.
                        finish();
                    } else if (retCd2.equals("exception")) {
                        ToastTool.showToast(this, "服务器异常");
                    } else if (retCd2.equals("ERR")) {
                        ToastTool.showToast(this, "添加失败");

                    } else if (retCd2.equals("ERRPIN")) {
                        ToastTool.showToast(this, "验证码有误");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    // 点击房屋特点 后的 状态改变
    private void changetab(int tab) {
        // Every case follows the same pattern. If the feature is selected, it gets the unselected
        // drawable and grey #999999 text, its flag is cleared, every copy of its label is removed
        // and its Featured flag becomes "0". Otherwise it gets the highlighted drawable and white
        // text, its label is appended and its flag becomes "1".
        switch (tab) {
            case ZERO:
                if (tese0) {
                    ditiefang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    ditiefang.setTextColor(Color.parseColor("#999999"));
                    tese0 = false;
                    // i-- after remove rechecks the slot the next element shifted into. With [a,
                    // 地铁房, 地铁房], removing index 1 sets i back to 0, and the loop then checks the
                    // second copy, now at index 1.
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("地铁房".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    // Tab ZERO drives Featured2, not Featured1.
                    Featured2 = "0";
                } else {
                    ditiefang.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    ditiefang.setTextColor(Color.parseColor("#ffffff"));
                    tese0 = true;
                    list_room.add("地铁房");
                    // 地铁房
                    Featured2 = "1";
                }
                break;
            case ONE:
                // Tab ONE drives Featured1.
                if (tese1) {
                    jingzhuangxiu.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    jingzhuangxiu.setTextColor(Color.parseColor("#999999"));
                    tese1 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("精装修".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    // 精装修
                    Featured1 = "0";
                } else {
                    jingzhuangxiu.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    jingzhuangxiu.setTextColor(Color.parseColor("#ffffff"));
                    tese1 = true;
                    list_room.add("精装修");
                    Featured1 = "1";
                }
                break;
            case TWO:
                if (tese2) {
                    xuequfang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    xuequfang.setTextColor(Color.parseColor("#999999"));
                    tese2 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("学区房".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    // 学区房
                    Featured3 = "0";
                } else {
                    xuequfang.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    xuequfang.setTextColor(Color.parseColor("#ffffff"));
                    tese2 = true;
                    list_room.add("学区房");
                    Featured3 = "1";
                }
                break;
            case THREE:
                if (tese3) {
                    suishikanfang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    suishikanfang.setTextColor(Color.parseColor("#999999"));
                    tese3 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("随时看房".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    Featured4 = "0";
                } else {
                    suishikanfang.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    suishikanfang.setTextColor(Color.parseColor("#ffffff"));
                    tese3 = true;
                    list_room.add("随时看房");
                    Featured4 = "1";
                }
                break;
            case FOUR:
                if (tese4) {
                    nanbeitongtou.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    nanbeitongtou.setTextColor(Color.parseColor("#999999"));
                    tese4 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("南北通透".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    Featured5 = "0";
                } else {
                    nanbeitongtou.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    nanbeitongtou.setTextColor(Color.parseColor("#ffffff"));
                    tese4 = true;
                    list_room.add("南北通透");
                    Featured5 = "1";
                }
                break;
            case FIVE:
                if (tese5) {
                    weiyi.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    weiyi.setTextColor(Color.parseColor("#999999"));
                    tese5 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("唯一".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    Featured6 = "0";
                } else {
                    weiyi.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    weiyi.setTextColor(Color.parseColor("#ffffff"));
                    tese5 = true;
                    list_room.add("唯一");
                    Featured6 = "1";
                }
                break;
            case SIX:
                if (tese6) {
                    maner.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
                    maner.setTextColor(Color.parseColor("#999999"));
                    tese6 = false;
                    for (int i = 0; i < list_room.size(); i++) {
                        if ("满二".equals(list_room.get(i))) {
                            list_room.remove(i);
                            i--;
                        }
                    }
                    Featured7 = "0";
                } else {
                    maner.setBackgroundResource(R.drawable.myroomdetails_size_color);
                    maner.setTextColor(Color.parseColor("#ffffff"));
                    tese6 = true;
                    list_room.add("满二");
                    Featured7 = "1";
                }
                break;
        }
    }


    /**
     * Runs judge first. When everything is filled it builds the form and POSTs it; otherwise it
     * shows one prompt for the first empty field.
     */
    private void sendRequesst() {
        Parameters parameters = new Parameters();

        if (judge()) {
            // Text is sent untrimmed. The room counts come from subSHI..subYANG, so they are null
            // unless the layout picker was confirmed.
            parameters.add("pin", code_et.getText().toString())
                    .add("Trade", "1")//交易模式
                    .add("ContactPerson", name_et.getText().toString())//联系人
                    .add("ContactPhone", phone_et.getText().toString())//电话
                    .add("Address1", tv_xinzhen.getText().toString())//行政区
                    .add("Address2", address_et.getText().toString())//地址
                    .add("Address3", "")

                    .add("CountF", subSHI)//室
                    .add("CountT", subTING)//厅
                    .add("CountW", subWEI)//卫
                    .add("CountY", subYANG)//阳台

                    .add("Square", area_et.getText().toString())//面积
                    .add("Price", sell_to.getText().toString())//价格
                    .add("Facilities1", Facilities1)//配套设施
                    .add("Facilities2", Facilities2)
                    .add("Facilities3", Facilities3)
                    .add("Facilities4", Facilities4)
                    .add("Facilities5", Facilities5)
                    .add("Facilities6", Facilities6)


                    .add("Facilities7", "")
                    .add("Facilities8", "")
                    .add("Facilities9", "")
                    .add("Facilities10", "")

                    .add("Featured1", Featured1)//主打属性
                    .add("Featured2", Featured2)
                    .add("Featured3", Featured3)
                    .add("Featured4", Featured4)
                    .add("Featured5", Featured5)
                    .add("Featured6", Featured6)
                    .add("Featured7", Featured7)
                    .add("Featured8", Featured8)
                    .add("Featured9", "")
                    .add("Featured10", "")


                    .add("EstateName", plot_et.getText().toString())//楼盘名
                    .add("BulidingName", dong_et.getText().toString())//楼栋
                    .add("RoomNo", shi_et.getText().toString());//室号


            // Code 12336 routes the server reply to the second case of handleMsg.
            getData(12336, "http://house.example:8015/PROPERTY/AddEntrustProperty.ashx?", parameters, "POST");


        } else {
            // The prompt is rebuilt each time so only the current missing-field message is shown.
            dialog = new AlertDialog(mContext).builder();
            // The else-if chain checks in the order name, phone, code, district, address, estate,
            // layout, area, price. It reports only the first empty one, even when several are
            // empty.
            if (!nameFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入联系人");

                dialog.show();
            } else if (!phoneFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入联系电话");

                dialog.show();
            } else if (!codeFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入验证码");
                dialog.show();
            } else if (!districtFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入行政区");
                dialog.show();
            } else if (!addressFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入地址");
                dialog.show();
            } else if (!plotFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入小区名");
                dialog.show();
            } else if (!layoutFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入户型");
                dialog.show();
            } else if (!areaFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入面积");
                dialog.show();
            } else if (!priceFilled) {
                dialog.setTitle("提示");
                dialog.setMsg("请输入售价");
                dialog.show();
            }
        }
    }

    /**
     * 判断信息是否为空
     */
    private boolean judge() {
        // Refreshes all nine Filled flags for sendRequesst and returns true only when all nine
        // views have non-empty text. Whitespace counts as filled, so a name of "  " passes.
        boolean allinfoAccurate = true;

        nameFilled = isFilled(name_et);
        phoneFilled = isFilled(phone_et);
        codeFilled = isFilled(code_et);
        districtFilled = isFilled(tv_xinzhen);
        addressFilled = isFilled(address_et);
        plotFilled = isFilled(plot_et);
        layoutFilled = isFilled(trust_shitingwei);
        areaFilled = isFilled(area_et);
        priceFilled = isFilled(sell_to);


        // The same nine checks are repeated in a different order; the result depends only on
        // whether all of them are non-empty.
        boolean allFilled = isFilled(code_et) && isFilled(name_et) && isFilled(tv_xinzhen) && isFilled(phone_et)
                && isFilled(sell_to) && isFilled(area_et) && isFilled(trust_shitingwei)
                && isFilled(plot_et) && isFilled(address_et);
        if (allFilled)
            allinfoAccurate = true;
        else {
            allinfoAccurate = false;
        }
        return allinfoAccurate;
    }

    /**
     * TextUtils.isEmpty is true only for a zero-length string here, so any character, including a
     * space, counts as filled.
     */
    private boolean isFilled(TextView tv) {
        boolean result = false;
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            result = true;
        }
        return result;
    }

    /**
     * Inbox watcher that copies a verification code into code_et whenever the SMS provider reports
     * a change.
     */
    private class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Queries unread inbox messages whose address equals the recorded phone number, newest
            // first by descending _id.
            cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id", "address", "read", "body"},
                    " address=? and read=?", new String[]{MyApplication.phonenumber, "0"}, "_id desc");
            if (cursor != null)
                Log.d("", "cursor.isBeforeFirst() " + cursor.isBeforeFirst() + " cursor.getCount()  " + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                // The cursor starts before the first row, so one moveToNext lands on the newest
                // match.
                cursor.moveToNext();
                int smsbodyColumn = cursor.getColumnIndex("body");
                String smsBody = cursor.getString(smsbodyColumn);
                Log.v("", "smsBody received");
                // Overwrites whatever the user typed with the code PhoneTool extracts from the
                // body.
                code_et.setText(PhoneTool.getDynamicPassword(smsBody));
            }
            // Only on API levels below 14 is the managed cursor closed here.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }

        }
    }

    // 该线程每秒修改一次code_bt上的内容
    private class MyThread extends Thread implements Runnable {
        /**
         * Each pass sleeps one second, decrements and posts a tick. Starting from 60, that gives
         * 60 ticks over about 60 seconds, after which the loop ends with mSeconds at 0.
         */
        public void run() {
            while (mSeconds > 0) {
                try {
                    Thread.sleep(1000);// 线程暂停1秒，单位毫秒
                    mSeconds--;// 倒计时递减
                    mHandler.sendEmptyMessage(ZERO);// 每隔1秒更新一次按钮上的内容
                } catch (InterruptedException e) {
                    return;// 界面已关闭,不再更新按钮
                }
            }
            // Reached only when the count runs out without an interrupt; message ONE re-enables
            // the button and restores its retry label.
            mHandler.sendEmptyMessage(ONE);// 全部递减完毕时发送标识为1的消息
        }
    }
}
