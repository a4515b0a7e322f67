/*
 * Registers a new account by phone number. Tapping the code button checks the number, asks the
 * server to send a PIN text, and starts a 60-second countdown thread. That thread drives the
 * button label through mHandler. Meanwhile a content observer on the SMS provider copies the code
 * from the newest unread matching message into the PIN field. The register button sends number,
 * password and PIN, and handleMsg turns each reply code into a toast, closing the screen on
 * success. onDestroy unregisters the observer, interrupts the countdown and drops queued label
 * messages, so none of these touch the views after teardown.
 */
package com.dradarix.activity.myself;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.dradarix.tools.PhoneTool;
import com.dradarix.tools.ToastTool;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener{

	private int mSeconds;  //验证码秒数判断
	private MyThread mCountdown;  //倒数线程,界面关闭时停止
	
	private String mMobileNumber = "";
	private String mPassword = "";
	private String mPin = "";
	
	private Button mBack;  //返回键
	private TextView mTitle;
	
	private LinearLayout byuser;  //用户协议
	
	private Button mObtainCode,mImmediately_btn;  //获取验证码按钮，立即注册按钮
	
	private EditText mPhoneNumber_et,mVerificationCode_et,mPassword_et;  //手机号码，验证码，密码 etx
	
	private SmsContent content;
	
	/**
	 * Bound to the UI thread, so the countdown thread changes the button only by posting messages:
	 * what 0 shows the seconds left, and what 1 makes the button clickable again and restores its
	 * label.
	 */
	private Handler  mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				mObtainCode.setText(mSeconds+"秒");
				break;
			case 1:
				mObtainCode.setClickable(true);
				String string = getResources().getString(R.string.again_obtain_the_verification_code);
				mObtainCode.setText(string);
				break;
			}
		}
	};
	
	@Override
	protected void setView() {
		setContentView(R.layout.activity_registered);
	}

	@Override
	protected void setDate() {}

	@Override
	protected void init() {
		mBack = (Button) findViewById(R.id.activity_title_left);
		mTitle = (TextView) findViewById(R.id.activity_title_center);
		mObtainCode = (Button) findViewById(R.id.activity_registered_obtain_code);
		mPhoneNumber_et = (EditText) findViewById(R.id.activity_registered_phone_number_et);
		mVerificationCode_et = (EditText) findViewById(R.id.activity_registered_verification_code_et);
		mPassword_et = (EditText) findViewById(R.id.activity_registered_password_et);
		mImmediately_btn = (Button) findViewById(R.id.activity_registered_immediately_btn);
		
		byuser=(LinearLayout)findViewById(R.id.zhuce_yonghuxieyi);
		
		byuser.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	            startActivity(new Intent(RegisteredActivity.this,BYuserActivity.class));
	        }
	    });
	}

	@Override
	protected void setOperation() {
		// Relies on init having already assigned these views. The observer below is given a
		// Handler created here on the UI thread, so its onChange runs on that thread and can write
		// to the PIN field directly. Registering on the sms root with descendants set to true
		// means any change under it triggers a query.
		mBack.setOnClickListener(this);
		mObtainCode.setOnClickListener(this);
		mImmediately_btn.setOnClickListener(this);
		
		//获取验证码
		content = new SmsContent(new Handler());
		//注册内容观察者  
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),  
                true, content);  
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Reply to the PIN request that onClick sends under this same code; reply codes not listed
		// here show no toast.
		case 12290:  //验证码获取
			String json = msg.getData().getString("json");
			String retCd = JsonTool.SendPinSmsJsonParse(json);
			if (retCd.equals("OK")) {
				ToastTool.showToast(RegisteredActivity.this, "验证码发送成功");
			} else if (retCd.equals("ERR")) {
				ToastTool.showToast(RegisteredActivity.this, "验证码发送失败");
			} else if (retCd.equals("NOEXIST")) {
				ToastTool.showToast(RegisteredActivity.this, "该手机没有注册过");
			} else if (retCd.equals("EXIST")) {
				ToastTool.showToast(RegisteredActivity.this, "该手机已注册");
			} else if (retCd.equals("exception")) {
				ToastTool.showToast(RegisteredActivity.this, "服务器异常");
			}
			break;
		case 12291:  //注册
			String loginJson = msg.getData().getString("json");
			LogString.Log("login", loginJson);
			// The registration reply is read with the same retCd parser as the PIN reply; only OK
			// closes the screen, and any other code leaves the form open for another attempt.
			String loginRetCd = JsonTool.SendPinSmsJsonParse(loginJson);
			if (loginRetCd.equals("OK")) {
				ToastTool.showToast(RegisteredActivity.this, "注册成功");
				LogString.Log("注册", "注册成功");
				finish();
			} else if (loginRetCd.equals("ERRPIN")) {
				ToastTool.showToast(RegisteredActivity.this, "验证码有误");
			} else if (loginRetCd.equals("exception")) {
				ToastTool.showToast(RegisteredActivity.this, "服务器异常,请稍后再试！");
			} else if (loginRetCd.equals("EXIST")) {
				ToastTool.showToast(RegisteredActivity.this, "账户已存在");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_title_left:
			finish();
			break;
		case R.id.activity_registered_obtain_code:
			mSeconds = 60;
			
			mMobileNumber = mPhoneNumber_et.getText().toString().trim();
			if (PhoneTool.isMobilePhoneNumber(mMobileNumber)) {
				// Stays unclickable until the countdown thread posts what 1, so a second request
				// cannot be made while the count runs.
				mObtainCode.setClickable(false);
				// The SMS observer filters unread inbox messages by this stored value, so it has
				// to be set before the code message arrives.
				MyApplication.phonenumber = PhoneTool.getPhoneNumber(mMobileNumber, this);
				Parameters sendPinSmsParams = new Parameters();
				sendPinSmsParams.add("mobile", mMobileNumber);
				sendPinSmsParams.add("mode", "1");
				getData(12290, "http://api.house.example:8015/LOGIN/SendPinSms.ashx?", sendPinSmsParams, "GET");
				mCountdown = new MyThread();
				mCountdown.start();
			}else{
				ToastTool.showToast(this, "请输入正确的手机号");
			}
			break;
		case R.id.activity_registered_immediately_btn:
			mMobileNumber = mPhoneNumber_et.getText().toString().trim();
			mPin = mVerificationCode_et.getText().toString();
			mPassword = mPassword_et.getText().toString().trim();
			// Only emptiness is checked here, in the order phone, PIN, password, and only the
			// first empty field gets a toast; unlike the other two, the PIN is not trimmed.
			if("".equals(mMobileNumber)){
				ToastTool.showToast(RegisteredActivity.this, "请输入手机号码");
			}else if("".equals(mPin)){
				ToastTool.showToast(RegisteredActivity.this, "请输入验证码");
			}else if("".equals(mPassword)){
				ToastTool.showToast(RegisteredActivity.this, "请输入密码");
			}else{
				Parameters RegistParams = new Parameters();
				RegistParams.add("mobile", mMobileNumber);
				RegistParams.add("password", mPassword);
				RegistParams.add("pin", mPin);
				getData(12291, "http://api.house.example:8015/LOGIN/Regist.ashx?", RegistParams, "POST");
			}

			break;
		}
	}
	
	//线程倒数
	private class MyThread extends Thread implements Runnable{
		@Override
		public void run() {
			// Each pass sleeps one second, then decrements and posts what 0. Starting from 60, the
			// label runs from 59秒 down to 0秒, the loop ends, and what 1 restores the button about
			// 60 seconds after the click.
			while(mSeconds > 0){
				try {
					Thread.sleep(1000);
					mSeconds--;
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					return;// 界面已关闭,不再更新按钮
				}
			}
			mHandler.sendEmptyMessage(1);
		}	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps onChange from writing into a destroyed view. The interrupt makes run
		// return without posting what 1, and removing queued messages drops label updates already
		// posted.
		getContentResolver().unregisterContentObserver(content);  
		if (mCountdown != null) {
			mCountdown.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
	}
	
	//获取验证码
	private class SmsContent extends ContentObserver {  
		  
	    private Cursor cursor = null;  
	  
	    public SmsContent(Handler handler) {  
	        super(handler);  
	    }  
	  
	    @Override  
	    public void onChange(boolean selfChange) {  
	        super.onChange(selfChange);  
	        // Picks unread inbox messages from the stored number, newest first by _id, so the
	        // first row is the latest code message.
	        cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[] { "_id",  
	                "address", "read", "body" }," address=? and read=?",  
	                new String[] { MyApplication.phonenumber, "0" },"_id desc");
	        Log.d("", "cursor.isBeforeFirst() "+cursor.isBeforeFirst()+" cursor.getCount()  "+cursor.getCount());  
	        
	        if (cursor != null && cursor.getCount() > 0) {
	            ContentValues values = new ContentValues();
	            values.put("read", "1");
	            // 至此就可以对短信进行处理了  
	            cursor.moveToNext();

	            int smsbodyColumn = cursor.getColumnIndex("body");
	            String smsBody = cursor.getString(smsbodyColumn);
	            
	            Log.v("", "smsBody = "+smsBody);
	            
	            mVerificationCode_et.setText(PhoneTool.getDynamicPassword(smsBody));
	        }  
	        
	        // managedQuery hands the cursor's lifecycle to the activity, so it is closed by hand
	        // only below API level 14.
	        if (Build.VERSION.SDK_INT < 14) {  
	            cursor.close();  
	        }  
	        
	    }  
	}
}
