/*
 * Collects a landlord's rental listing (contact, SMS code, district, address, estate, layout,
 * area, rent and toggled facility and feature tags) and posts it to a remote endpoint. Tapping the
 * code button checks the phone number, requests a PIN under request code 12290, and starts a
 * 60-second countdown thread that posts ticks to mHandler. The SMS observer registered in
 * setOperation watches for unread inbox messages from MyApplication.phonenumber and fills the code
 * field from the newest one. Submit runs judge(), then either posts the form under code 12336 or
 * shows a dialog naming the first empty field, and handleMsg turns each server retCd into a toast.
 * onDestroy unregisters the observer, interrupts the countdown and drops pending handler messages.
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

public class MyRentRoom extends BaseActivity implements View.OnClickListener{

	/**
	 * Input fields read by judge() and sendRequesst(); dong_et and shi_et are sent but not
	 * required by judge().
	 */
	private EditText name_et,phone_et,code_et,address_et,plot_et,dong_et,shi_et,area_et,rent_et;
	/**
	 * Tag views bound in init(): the first six are facility toggles handled by changesheshi, the
	 * rest are feature toggles handled by changetese.
	 */
	private TextView kongtiao,xiyiji,jiaju,chufangyongpin,reshuiqi,chuang,suishiruzhu,quantaoquanpei,linjinditie,dumenduwei,jingguanfang,bailingshouxuan,chaonandaiyangtai,diantifang;
	private ArrayList<TextView> room_sheshi = new ArrayList<TextView>();
	private ArrayList<TextView> room_tese = new ArrayList<TextView>();
	/**
	 * Labels of the currently selected facilities. A label is appended when its tag turns on, and
	 * every equal entry is removed when it turns off.
	 */
	private ArrayList<String> list_sheshi = new ArrayList<String>();
	/**
	 * sheshi0 to sheshi5 hold the on/off state for facility indices 0 to 5 as passed to
	 * changesheshi.
	 */
	private boolean sheshi0 = false;
	private boolean sheshi1 = false;
	private boolean sheshi2 = false;
	private boolean sheshi3 = false;
	private boolean sheshi4 = false;
	private boolean sheshi5 = false;
	private ArrayList<String> list_tese = new ArrayList<String>();
	/**
	 * tese0 to tese7 hold the on/off state for feature indices 0 to 7 as passed to changetese.
	 */
	private boolean tese0 = false;
	private boolean tese1 = false;
	private boolean tese2 = false;
	private boolean tese3 = false;
	private boolean tese4 = false;
	private boolean tese5 = false;
	private boolean tese6 = false;
	private boolean tese7 = false;
	
	/**
	 * Facilities1 to Facilities6 mirror sheshi0 to sheshi5 as "1" or "0" and go into the request;
	 * positions 7 to 10 are sent as empty strings instead.
	 */
	private String Facilities1 = "0",Facilities2 = "0",Facilities3 = "0",Facilities4 = "0",Facilities5 = "0",Facilities6 = "0",Facilities7 = "0",Facilities8 = "0",Facilities9 = "0",Facilities10 ="0";
	/**
	 * Featured1 to Featured8 mirror tese0 to tese7 as "1" or "0"; positions 9 and 10 are sent as
	 * empty strings.
	 */
	private String Featured1 = "0",Featured2 = "0",Featured3 = "0",Featured4 = "0",Featured5 = "0",Featured6 = "0",Featured7 = "0",Featured8 = "0",Featured9 = "0",Featured10 = "0";
	
	private TextView submit;
	private TextView trust_shitingwei;
	private LinearLayout shi_bt,ting_bt,wei_bt;
	private TextView shi_tv,ting_tv,wei_tv;
	/**
	 * Set only in the layout dialog callback, together with trust_shitingwei's text, so they stay
	 * null until a layout is chosen.
	 */
	private String subSHI,subTING,subWEI,subYANG;
	
	/**
	 * These constants serve both as handler message codes (ZERO is a countdown tick, ONE is the
	 * end) and as toggle indices.
	 */
	private static final int ZERO = 0; 
	private static final int ONE = 1;
	private static final int TWO = 2;
	private static final int THREE = 3;
	private static final int FOUR = 4;
	private static final int FIVE = 5;
	private static final int SIX = 6;
	private static final int SEVEN = 7;
	
	private Button back,code_bt;
	private TextView title;
	/**
	 * Set to 60 on the UI thread, decremented by the countdown thread, and read by mHandler to
	 * show the remaining seconds.
	 */
	private int mSeconds;
	private MyThread mCountdown;  //倒数线程,界面关闭时停止
	
	private TextView tv_xinzhen;
	/**
	 * Built-in district choices, used only when MyApplication.list_District1 is empty.
	 */
	private String[] str_xinzhen = new String[]{"黄浦区","卢湾区","徐汇区","长宁区","静安区","普陀区","虹口区","杨浦区","宝山区","嘉定区","浦东新区","松江区","金山区","青浦区","奉贤区","静安区","闵行区"};
	
	private RoomTrustDataUtil dataUtil = new RoomTrustDataUtil();
	
	/**
	 * Registered in setOperation and unregistered in onDestroy.
	 */
	private SmsContent content;
	
	/**
	 * Built with the no-argument constructor during field initialisation, so it runs on the thread
	 * that creates the activity. That lets the countdown thread update code_bt through it.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZERO:
				code_bt.setText(mSeconds+"秒");
				break;
			case ONE:
				code_bt.setClickable(true);
				code_bt.setText(getResources().getString(R.string.again_obtain_the_verification_code));
				break;
			default:
				break;
			}
		}
		
	};
	
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id; every view bound in init() registers this activity as its
		// listener.
		switch (v.getId()) {
		case R.id.trust_submit:
			sendRequesst();
			break;
		case R.id.roomweituo_yanzhengma:
			// Reset before validation so each accepted tap counts down from 60.
			mSeconds = 60;
			String str1 = phone_et.getText().toString().trim();
			// Only a valid mobile number proceeds. The button stays unclickable until mHandler
			// receives message ONE, so a second countdown is not started while one is running.
			if (PhoneTool.isMobilePhoneNumber(str1)) {
				code_bt.setClickable(false);
				// This stored number is the sender address the SMS observer filters on.
				MyApplication.phonenumber = PhoneTool.getPhoneNumber(
						str1, this);
				
				Parameters sendPinSmsParams = new Parameters();
				
				sendPinSmsParams.add("mobile",str1);
				sendPinSmsParams.add("mode", "3");
				// The reply is handled in handleMsg under the same request code.
				getData(12290, "http://service.example:8015/LOGIN/SendPinSms.ashx?", sendPinSmsParams, "GET");
				
				mCountdown = new MyThread();
				mCountdown.start();

			} else {
				ToastTool.showToast(this, "请输入正确的手机号");
			}
			break;
		case R.id.trust_address_xinzhen:
			ChangeSubwayDialog dialog_xinzhen = new ChangeSubwayDialog(this, false);
			ArrayList<String> strings = new ArrayList<String>();
			for (int i = 0;i<str_xinzhen.length;i++) {
				strings.add(str_xinzhen[i]);
			}
			// Prefers the list held in MyApplication once it has entries; otherwise falls back to
			// the built-in names.
			if (MyApplication.list_District1.size()==0) {

				dialog_xinzhen.setArrSubways(strings);
			} else {

				dialog_xinzhen.setArrSubways(MyApplication.list_District1);
			}
			dialog_xinzhen.setTitleName("请选择行政区");
			dialog_xinzhen.setDefaultName("黄浦区");
			dialog_xinzhen.show();
			dialog_xinzhen
					.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {

						@Override
						public void onClick(String subway) {
							tv_xinzhen.setText(subway);
						}
					});
			break;
		case R.id.trust_shitingwei:
			ChangeShiWeiTingDialog dialog = new ChangeShiWeiTingDialog(this);
			dialog.setArrSubways(dataUtil.getList_shi(), dataUtil.getList_ting(), dataUtil.getList_wei(), dataUtil.getList_yang());
			dialog.show();
			dialog.setAddresskListener(new ChangeShiWeiTingDialog.OnAddressCListener_Subway() {
				@Override
				public void onClick(String strShi,String strTing, String strWei,String strYang) {
					
					// Keeps only the first character of each choice. For example, a choice reading
					// "2室" sends "2" as CountF. An empty choice string would make charAt(0) throw.
					subSHI = ""+strShi.charAt(0);
					subTING = ""+strTing.charAt(0);
					subWEI = ""+strWei.charAt(0);
					subYANG = ""+strYang.charAt(0);

					// The combined text is what judge() checks to decide whether a layout was
					// chosen.
					trust_shitingwei.setText(strShi+strTing+strWei+strYang);
				}
			});
			
			break;
		// Each tag view maps to a fixed index; the order matches the branches inside changesheshi
		// and changetese.
		case R.id.roomweituo_kongtiao:
			changesheshi(ZERO);
			break;
		case R.id.roomweituo_xiyiji:
			changesheshi(ONE);
			break;
		case R.id.roomweituo_jiaju:
			changesheshi(TWO);
			break;
		case R.id.roomweituo_chufangyongpin:
			changesheshi(THREE);
			break;
		case R.id.roomweituo_reshuiqi:
			changesheshi(FOUR);
			break;
		case R.id.roomweituo_chuang:
			changesheshi(FIVE);
			break;
		case R.id.roomweituo_quantaoquanpei:
			changetese(ZERO);
			break;
		case R.id.roomweituo_linjinditie:
			changetese(ONE);
			break;
		case R.id.roomweituo_dumenduwei:
			changetese(TWO);
			break;
		case R.id.roomweituo_suishiruzhu:
			changetese(THREE);
			break;
		case R.id.roomweituo_jingguanfang:
			changetese(FOUR);
			break;
		case R.id.roomweituo_bailingshouxuan:
			changetese(FIVE);
			break;
		case R.id.roomweituo_chaonandaiyangtai:
			changetese(SIX);
			break;
		case R.id.roomweituo_diantifang:
			changetese(SEVEN);
			break;
		case R.id.tab_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setView() {
		
		setContentView(R.layout.activity_roomweituo_zu);
		
		
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        
        // Stretches the submit area to at least the full display width.
        findViewById(R.id.main_submit_layout).setMinimumWidth(display.getWidth());
	}

	/**
	 * Returns the activity itself as a Context.
	 */
	private Context getActivity() {
		return this;
	}

	@Override
	protected void setDate() {
		
	}

	@Override
	protected void init() {
		// Binds every view and registers click listeners. This must run before any click handler,
		// judge() or sendRequesst(), since they all read these fields.
		back = (Button) findViewById(R.id.tab_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tab_title);
		title.setText("我要出租");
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
		rent_et = (EditText) findViewById(R.id.roomweituo_zujia);
		
		kongtiao = (TextView) findViewById(R.id.roomweituo_kongtiao);
		kongtiao.setOnClickListener(this);
		xiyiji = (TextView) findViewById(R.id.roomweituo_xiyiji);
		xiyiji.setOnClickListener(this);
		jiaju = (TextView) findViewById(R.id.roomweituo_jiaju);
		jiaju.setOnClickListener(this);
		chufangyongpin = (TextView) findViewById(R.id.roomweituo_chufangyongpin);
		chufangyongpin.setOnClickListener(this);
		reshuiqi = (TextView) findViewById(R.id.roomweituo_reshuiqi);
		reshuiqi.setOnClickListener(this);
		chuang = (TextView) findViewById(R.id.roomweituo_chuang);
		chuang.setOnClickListener(this);
		// Added in the same order as the indices 0 to 5 used by changesheshi.
		room_sheshi.add(kongtiao);
		room_sheshi.add(xiyiji);
		room_sheshi.add(jiaju);
		room_sheshi.add(chufangyongpin);
		room_sheshi.add(reshuiqi);
		room_sheshi.add(chuang);

		quantaoquanpei = (TextView) findViewById(R.id.roomweituo_quantaoquanpei);
		quantaoquanpei.setOnClickListener(this);
		linjinditie = (TextView) findViewById(R.id.roomweituo_linjinditie);
		linjinditie.setOnClickListener(this);
		dumenduwei = (TextView) findViewById(R.id.roomweituo_dumenduwei);
		dumenduwei.setOnClickListener(this);
		suishiruzhu = (TextView) findViewById(R.id.roomweituo_suishiruzhu);
		suishiruzhu.setOnClickListener(this);
		jingguanfang = (TextView) findViewById(R.id.roomweituo_jingguanfang);
		jingguanfang.setOnClickListener(this);
		bailingshouxuan = (TextView) findViewById(R.id.roomweituo_bailingshouxuan);
		bailingshouxuan.setOnClickListener(this);
		chaonandaiyangtai = (TextView) findViewById(R.id.roomweituo_chaonandaiyangtai);
		chaonandaiyangtai.setOnClickListener(this);
		diantifang = (TextView) findViewById(R.id.roomweituo_diantifang);
		diantifang.setOnClickListener(this);
		// Added in the same order as the indices 0 to 7 used by changetese.
		room_tese.add(quantaoquanpei);
		room_tese.add(linjinditie);
		room_tese.add(dumenduwei);
		room_tese.add(suishiruzhu);
		room_tese.add(jingguanfang);
		room_tese.add(bailingshouxuan);
		room_tese.add(chaonandaiyangtai);
		room_tese.add(diantifang);
		submit = (TextView) findViewById(R.id.trust_submit);
		submit.setOnClickListener(this);
		trust_shitingwei = (TextView) findViewById(R.id.trust_shitingwei);
		trust_shitingwei.setOnClickListener(this);
		tv_xinzhen = (TextView) findViewById(R.id.trust_address_xinzhen);
		tv_xinzhen.setOnClickListener(this);
	}
	
	/**
	 * Counts mSeconds down once per second and sends message ZERO after each decrement. Starting
	 * at 60, it posts 60 ticks showing 59 down to 0, then sends message ONE.
	 */
	private class MyThread extends Thread implements Runnable{

		@Override
		public void run() {
			while(mSeconds > 0){
				try {
					Thread.sleep(1000);
					mSeconds--;
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					return;// 界面已关闭,不再更新按钮
				}
				
			}
			
			// Reached only after the loop ends with mSeconds at zero; this re-enables the code
			// button.
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void setOperation() {
		
		// The observer's Handler is created on the UI thread, so onChange runs there and may write
		// to code_et.
		content = new SmsContent(new Handler());
		// Passing true also reports changes under descendant URIs of the SMS provider, so a new
		// inbox message triggers onChange.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
				true, content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in setOperation so the observer no longer fires after the
		// activity is gone.
		getContentResolver().unregisterContentObserver(content);
		if (mCountdown != null) {
			// Interrupting wakes the countdown from sleep and ends it without sending the final
			// message.
			mCountdown.interrupt();
		}
		// Drops queued ticks so code_bt is not updated after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Reacts to any SMS provider change by reading the newest unread message from the stored
	 * number and copying the code extracted from it into code_et.
	 */
	private class SmsContent extends ContentObserver {

		private Cursor cursor = null;

		public SmsContent(Handler handler) {
			super(handler);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 读取收件箱中指定号码的短信
			cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[] {
					"_id", "address", "read", "body" },
					" address=? and read=?",
					new String[] { MyApplication.phonenumber, "0" }, "_id desc");

			if (cursor != null)
				Log.d("", "cursor.isBeforeFirst() " + cursor.isBeforeFirst()
						+ " cursor.getCount()  " + cursor.getCount());
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					ContentValues values = new ContentValues();
					values.put("read", "1");
					// Moves from before-first to the first row, which is the newest match.
					cursor.moveToNext();
					// 获取短信内容
					int smsbodyColumn = cursor.getColumnIndex("body");
					String smsBody = cursor.getString(smsbodyColumn);

					// PhoneTool extracts the code from the message body before it is placed in the
					// field.
					code_et.setText(PhoneTool.getDynamicPassword(smsBody));
				}
			}

			// managedQuery ties the cursor to the activity; it is closed by hand here only on API
			// levels below 14.
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		JSONObject obj;
		String json;
		switch (msg.what) {
		// JsonTool reduces the PIN reply to a status word, and each known word maps to a toast.
		// Any other value shows nothing.
		case 12290:
			json = msg.getData().getString("json");
			LogString.Log("忘记密码 验证码", json);
			String retCd2 = JsonTool.SendPinSmsJsonParse(json);
			if (retCd2.equals("OK")) {
				LogString.Log("验证码", "发送成功");
				ToastTool.showToast(this, "验证码发送成功");
			} else if (retCd2.equals("ERR")) {
				ToastTool.showToast(this, "验证码发送失败");
			} else if (retCd2.equals("NOEXIST")) {
				ToastTool.showToast(this, "该手机没有注册过");
			} else if (retCd2.equals("EXIST")) {
				ToastTool.showToast(this, "该手机已注册");
			} else if (retCd2.equals("exception")) {
				ToastTool.showToast(this, "服务器异常");
			} 
			break;
		// A reply of OK closes the form. Other known codes only show a toast, and a JSON parse
		// failure is only printed.
		case 12336:
			json = msg.getData().getString("json");
			try {
				obj = new JSONObject(json);
				String retCd = obj.getString("retCd");
				
				if (retCd.equals("OK")) {
					ToastTool.showToast(this, "委托成功");
					this.finish();
				} else if (retCd.equals("exception")) {
					ToastTool.showToast(this, "服务器异常");
				} else if (retCd.equals("ERR")) {
					ToastTool.showToast(this, "添加失败");
				} else if (retCd.equals("ERRPIN")) {
					ToastTool.showToast(this, "验证码有误");
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		break;
		default:
			break;
		}
	}

	/**
	 * Toggles one facility by index. Each branch flips the background and text colour, the sheshi
	 * flag, the label in list_sheshi and the matching Facilities string. For example, a first tap
	 * on TWO highlights jiaju, sets sheshi2 true, appends "家具" and sets Facilities3 to "1"; a
	 * second tap reverts all four.
	 */
	private void changesheshi(int tab){
		switch (tab) {
		case ZERO:
			if (sheshi0==true) {
				kongtiao.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				kongtiao.setTextColor(Color.parseColor("#999999"));
				sheshi0=false;
				// Removes every matching label. The i-- makes the loop recheck the index that the
				// next element shifted into after a removal.
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("空调".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities1 = "0";
			} else {
				kongtiao.setBackgroundResource(R.drawable.myroomdetails_size_color);
				kongtiao.setTextColor(Color.parseColor("#ffffff"));
				sheshi0=true;
				list_sheshi.add("空调");
				Facilities1 = "1";
			}
			
			break;
		case ONE:
			if (sheshi1==true) {
				xiyiji.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				xiyiji.setTextColor(Color.parseColor("#999999"));
				sheshi1=false;
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("洗衣机".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities2 = "0";
			} else {
				xiyiji.setBackgroundResource(R.drawable.myroomdetails_size_color);
				xiyiji.setTextColor(Color.parseColor("#ffffff"));
				sheshi1=true;
				list_sheshi.add("洗衣机");
				Facilities2 = "1";
			}
			
			break;
		case TWO:
			if (sheshi2==true) {
				jiaju.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				jiaju.setTextColor(Color.parseColor("#999999"));
				sheshi2=false;
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("家具".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities3 = "0";
			} else {
				jiaju.setBackgroundResource(R.drawable.myroomdetails_size_color);
				jiaju.setTextColor(Color.parseColor("#ffffff"));
				sheshi2=true;
				list_sheshi.add("家具");
				Facilities3 = "1";
			}
			
			break;
		case THREE:
			if (sheshi3==true) {
				chufangyongpin.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				chufangyongpin.setTextColor(Color.parseColor("#999999"));
				sheshi3=false;
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("厨房用品".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities4 = "0";
			} else {
				chufangyongpin.setBackgroundResource(R.drawable.myroomdetails_size_color);
				chufangyongpin.setTextColor(Color.parseColor("#ffffff"));
				sheshi3=true;
				list_sheshi.add("厨房用品");
				Facilities4 = "1";
			}
			
			break;
		case FOUR:
			if (sheshi4==true) {
				reshuiqi.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				reshuiqi.setTextColor(Color.parseColor("#999999"));
				sheshi4=false;
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("热水器".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities5 = "0";
			} else {
				reshuiqi.setBackgroundResource(R.drawable.myroomdetails_size_color);
				reshuiqi.setTextColor(Color.parseColor("#ffffff"));
				sheshi4=true;
				list_sheshi.add("热水器");
				Facilities5 = "1";
			}
			
			break;
		case FIVE:
			if (sheshi5==true) {
				chuang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				chuang.setTextColor(Color.parseColor("#999999"));
				sheshi5=false;
				for (int i = 0; i < list_sheshi.size(); i++) {
					if ("床".equals(list_sheshi.get(i))) {
						list_sheshi.remove(i);
						i--;
					}
				}
				Facilities6 = "0";
			} else {
				chuang.setBackgroundResource(R.drawable.myroomdetails_size_color);
				chuang.setTextColor(Color.parseColor("#ffffff"));
				sheshi5=true;
				list_sheshi.add("床");
				Facilities6 = "1";
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Toggles one feature by index the same way as changesheshi. Index n maps to tese n and to
	 * Featured n+1; for example, SIX flips tese6 and sets Featured7.
	 */
	private void changetese(int tab){
		switch (tab) {
		case ZERO:
			if (tese0==true) {
				quantaoquanpei.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				quantaoquanpei.setTextColor(Color.parseColor("#999999"));
				tese0=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("全套全配".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured1 = "0";
			} else {
				quantaoquanpei.setBackgroundResource(R.drawable.myroomdetails_size_color);
				quantaoquanpei.setTextColor(Color.parseColor("#ffffff"));
				tese0=true;
				list_tese.add("全套全配");
				Featured1 = "1";
			}
			
			break;
		case ONE:
			if (tese1==true) {
				linjinditie.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				linjinditie.setTextColor(Color.parseColor("#999999"));
				tese1=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("临近地铁".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured2 = "0";
			} else {
				linjinditie.setBackgroundResource(R.drawable.myroomdetails_size_color);
				linjinditie.setTextColor(Color.parseColor("#ffffff"));
				tese1=true;
				list_tese.add("临近地铁");
				Featured2 = "1";
			}
			
			break;
		case TWO:
			if (tese2==true) {
				dumenduwei.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				dumenduwei.setTextColor(Color.parseColor("#999999"));
				tese2=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("独门独卫".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured3 = "0";
			} else {
				dumenduwei.setBackgroundResource(R.drawable.myroomdetails_size_color);
				dumenduwei.setTextColor(Color.parseColor("#ffffff"));
				tese2=true;
				list_tese.add("独门独卫");
				Featured3 = "1";
			}
			
			break;
		case THREE:
			if (tese3==true) {
				suishiruzhu.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				suishiruzhu.setTextColor(Color.parseColor("#999999"));
				tese3=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("随时入住".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
					Featured4 = "0";
				}
			} else {
				suishiruzhu.setBackgroundResource(R.drawable.myroomdetails_size_color);
				suishiruzhu.setTextColor(Color.parseColor("#ffffff"));
				tese3=true;
				list_tese.add("随时入住");
				Featured4 = "1";
			}
			
			break;
		case FOUR:
			if (tese4==true) {
				jingguanfang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				jingguanfang.setTextColor(Color.parseColor("#999999"));
				tese4=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("景观房".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured5 = "0";
			} else {
				jingguanfang.setBackgroundResource(R.drawable.myroomdetails_size_color);
				jingguanfang.setTextColor(Color.parseColor("#ffffff"));
				tese4=true;
				list_tese.add("景观房");
				Featured5 = "1";
			}
			
			break;
		case FIVE:
			if (tese5==true) {
				bailingshouxuan.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				bailingshouxuan.setTextColor(Color.parseColor("#999999"));
				tese5=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("白领首选".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured6 = "0";
			} else {
				bailingshouxuan.setBackgroundResource(R.drawable.myroomdetails_size_color);
				bailingshouxuan.setTextColor(Color.parseColor("#ffffff"));
				tese5=true;
				list_tese.add("白领首选");
				Featured6 = "1";
			}
			
			break;
		case SIX:
			if (tese6==true) {
				chaonandaiyangtai.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				chaonandaiyangtai.setTextColor(Color.parseColor("#999999"));
				tese6=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("朝南带阳台".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured7 = "0";
			} else {
				chaonandaiyangtai.setBackgroundResource(R.drawable.myroomdetails_size_color);
				chaonandaiyangtai.setTextColor(Color.parseColor("#ffffff"));
				tese6=true;
				list_tese.add("朝南带阳台");
				Featured7 = "1";
			}
			
			break;
		case SEVEN:
			if (tese7==true) {
				diantifang.setBackgroundResource(R.drawable.myroomdetails_size_nocolor);
				diantifang.setTextColor(Color.parseColor("#999999"));
				tese7=false;
				for (int i = 0; i < list_tese.size(); i++) {
					if ("电梯房".equals(list_tese.get(i))) {
						list_tese.remove(i);
						i--;
					}
				}
				Featured8 = "0";
			} else {
				diantifang.setBackgroundResource(R.drawable.myroomdetails_size_color);
				diantifang.setTextColor(Color.parseColor("#ffffff"));
				tese7=true;
				list_tese.add("电梯房");
				Featured8 = "1";
			}
			
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Created afresh for each failed submit and used to show the missing-field message.
	 */
	AlertDialog dialog = null;
	
	/**
	 * Validates with judge() first. On success, it posts all fields under request code 12336. On
	 * failure, it shows one dialog for the first empty field, checked in the order name, phone,
	 * code, district, address, estate, layout, area and price.
	 */
	private void sendRequesst(){
		Parameters parameters = new Parameters();
		if (judge()) {
			// Trade is fixed to "1". Address1 carries the chosen district and Address2 the
			// free-text address; Address3 is sent empty.
			parameters.add("pin", code_et.getText().toString())
			
		.add("Trade", "1")
		.add("ContactPerson",name_et.getText().toString())
		.add("ContactPhone", phone_et.getText().toString())
		.add("Address1", tv_xinzhen.getText().toString())
		.add("Address2", address_et.getText().toString())
		.add("Address3", "")
		.add("CountF", subSHI)
		.add("CountT", subTING)
		.add("CountW",subWEI)
		.add("CountY", subYANG)
		.add("Square", area_et.getText().toString())
		.add("Price", rent_et.getText().toString())
		.add("Facilities1", Facilities1)
		.add("Facilities2", Facilities2)
		.add("Facilities3", Facilities3)
		.add("Facilities4", Facilities4)
		.add("Facilities5", Facilities5)
		.add("Facilities6", Facilities6)
		.add("Facilities7", "")
		.add("Facilities8", "")
		.add("Facilities9", "")
		.add("Facilities10", "")
		.add("Featured1", Featured1)
		.add("Featured2", Featured2)
		.add("Featured3", Featured3)
		.add("Featured4", Featured4)
		.add("Featured5", Featured5)
		.add("Featured6", Featured6)
		.add("Featured7", Featured7)
		.add("Featured8", Featured8)
		.add("Featured9", "")
		.add("Featured10", "")
		.add("EstateName", plot_et.getText().toString())
		.add("BulidingName", dong_et.getText().toString())
		.add("RoomNo", shi_et.getText().toString())
		;
		getData(12336, "http://service.example:8015/PROPERTY/AddEntrustProperty.ashx?", parameters,
				"POST");
		}else {
			// The flags read below were just set by judge() inside this same call, so they
			// describe the current field contents.
			dialog = new AlertDialog(mContext).builder();
			if (nameFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入联系人");
				dialog.show();
			}else if (phoneFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入联系电话");
				dialog.show();
			}else if (codeFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入验证码");
				dialog.show();
			}else if (districtFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入行政区");
				dialog.show();
			}else if (addressFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入地址");
				dialog.show();
			}else if (plotFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入小区名");
				dialog.show();
			}else if (layoutFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入户型");
				dialog.show();
			}else if (areaFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入面积");
				dialog.show();
			}else if (priceFilled==false) {
				dialog.setTitle("提示");
				dialog.setMsg("请输入售价");
				dialog.show();
			}
		}
		
		
		
	}
	/**
	 * Stores each required field's state in the Filled flags for sendRequesst's message choice,
	 * then returns true only when all nine are non-empty.
	 */
	private boolean judge(){
		boolean b;
		nameFilled=isFilled(name_et);
		phoneFilled=isFilled(phone_et);
		codeFilled=isFilled(code_et);
		districtFilled=isFilled(tv_xinzhen);
		addressFilled=isFilled(address_et);
		plotFilled=isFilled(plot_et);
		layoutFilled=isFilled(trust_shitingwei);
		areaFilled=isFilled(area_et);
		priceFilled=isFilled(rent_et);
		b=isFilled(code_et)&&isFilled(name_et)&&isFilled(tv_xinzhen)&&isFilled(phone_et)&&isFilled(rent_et)&&isFilled(area_et)&&isFilled(trust_shitingwei)&&isFilled(plot_et)&&isFilled(address_et);
		if (b==false) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true for any non-empty text. The text is not trimmed, so text made only of spaces
	 * counts as filled.
	 */
	private boolean isFilled(TextView tv){
		if (TextUtils.isEmpty(tv.getText().toString())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Written only by judge() and read only by sendRequesst's failure branch.
	 */
	private boolean nameFilled;
	private boolean phoneFilled;
	private boolean codeFilled;
	private boolean districtFilled;
	private boolean addressFilled;
	private boolean plotFilled;
	private boolean layoutFilled;
	private boolean areaFilled;
	private boolean priceFilled;
	
}
