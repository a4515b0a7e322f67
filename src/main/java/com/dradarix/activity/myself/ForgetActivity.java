/*
 * Resets a forgotten password in two server calls: requesting an SMS code for the entered mobile
 * number, then posting the number, new password and code. Tapping the code button starts a
 * 60-second countdown thread that posts to mHandler once a second to relabel the button, and
 * re-enables it at zero. A ContentObserver registered in setOperation watches the SMS provider
 * and, on each change, runs the newest unread inbox message from MyApplication.phonenumber through
 * PhoneTool.getDynamicPassword into the code field. Server replies reach handleMsg keyed by
 * request id, and onDestroy unregisters the observer, interrupts the countdown and drops pending
 * handler messages.
 */
package com.dradarix.activity.myself;

import android.content.ContentValues;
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

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.JsonTool;
import com.dradarix.tools.LogString;
import com.dradarix.tools.PhoneTool;
import com.dradarix.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    /**
     * Submits the reset; its click runs the validation chain in onClick before anything is sent.
     */
    private Button regit;
    private Button code;
    //手机号
    private EditText phone;
    //验证码
    private EditText pin;
    private EditText paw1;
    private EditText paw2;
    //内容监听
    private  SmsContent content;
    //时间
    private int mSeconds;
    private MyThread mCountdown;  //倒数线程,界面关闭时停止
    /**
     * Message 0 shows the remaining seconds and message 1 restores the button; both come from
     * MyThread, and the Handler runs them on the thread that created the activity, where views may
     * be changed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // After the first tick mSeconds is 59, so the button reads "59秒".
                    code.setText(mSeconds+"秒");
                    break;
                case 1:
                    // Undoes the setClickable(false) done when the code was requested.
                    code.setClickable(true);
                    code.setText(getResources().getString(R.string.again_obtain_the_verification_code));
                    break;
            }
        }
    };

    //手机号码
    private String MobileNumber="";
    //第一次密码
    private String password="";
    //验证码
    private String Pin="";
    @Override
    protected void setView() {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        back= (Button) findViewById(R.id.activity_title_left);
        back.setOnClickListener(this);
        regit= (Button) findViewById(R.id.forget_regit);
        regit.setOnClickListener(this);
        //获取验证码点击事件
        code= (Button) findViewById(R.id.forget_obtain_code);
        code.setOnClickListener(this);

        phone= (EditText) findViewById(R.id.forget_phone);
        pin= (EditText) findViewById(R.id.forget_code_et);
        paw1= (EditText) findViewById(R.id.forget_password1);
        paw2= (EditText) findViewById(R.id.forget_password2);
    }

    @Override
    protected void setOperation() {
        // The Handler given here binds to the looper of the thread calling setOperation, so
        // onChange runs there and may set the code field directly.
        content = new SmsContent(new Handler());
        //注册ContentObserver
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_title_left:
                finish();
                break;
            case R.id.forget_obtain_code:
                // Set before the number check, so each accepted tap restarts the count from 60.
                mSeconds = 60;
                MobileNumber=phone.getText().toString().trim();
                // An invalid number only shows a toast: no request, no countdown, and the button
                // stays clickable.
                if (PhoneTool.isMobilePhoneNumber(MobileNumber)){
                    code.setClickable(false);
                    // This value is the sender address SmsContent filters the inbox on, so it must
                    // be set before the SMS arrives.
                    MyApplication.phonenumber=PhoneTool.getPhoneNumber(MobileNumber,this);
                    Parameters SendPinSmsMap=new Parameters();
                    SendPinSmsMap.add("mobile", MobileNumber);
                    SendPinSmsMap.add("mode", "2");
                    // 12290 is the id handleMsg matches to read this reply.
                    getData(12290, "http://app.example:8015/LOGIN/SendPinSms.ashx?", SendPinSmsMap, "GET");
                    mCountdown = new MyThread();
                    mCountdown.start();
                }else {
                    ToastTool.showToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.forget_regit:
                // Checks run in order and only the first failure is toasted; for example an
                // 11-digit number, any code and "abc12" in both password fields stop at the
                // six-character rule.
                String PINS=pin.getText().toString();
                String PASSWORDS1=paw1.getText().toString();
                String PASSWORDS2=paw2.getText().toString();
                String PHONE=phone.getText().toString();
                if ("".equals(PHONE)){
                    ToastTool.showToast(this,"请输入手机号码");
                }else if ("".equals(PINS)){
                    ToastTool.showToast(this,"请输入验证码");
                }else if ("".equals(PASSWORDS1)){
                    ToastTool.showToast(this,"请输入新密码");
                }else if ("".equals(PASSWORDS2)){
                    ToastTool.showToast(this,"请再次输入新密码");
                }else if (!"".equals(PASSWORDS1)&&PASSWORDS1.length()<6){
                    ToastTool.showToast(this,"密码不能少于6位");
                }else if (PHONE.length()!=11){
                    ToastTool.showToast(this,"请输入正确的手机号");
                }else if (PASSWORDS1.equals(PASSWORDS2)){
                    Parameters UpdatePasswordMap=new  Parameters();
                    UpdatePasswordMap.add("mobile",PHONE);
                    UpdatePasswordMap.add("password", PASSWORDS1);
                    UpdatePasswordMap.add("BfPassword", "");
                    UpdatePasswordMap.add("pin", PINS);
                    UpdatePasswordMap.add("mode", "2");
                    // 12323 is the id handleMsg matches to read the reset reply.
                    getData(12323,"http://app.example:8015/LOGIN/UpdatePassword.ashx?",UpdatePasswordMap,"POST");
                }else {
                    ToastTool.showToast(this,"2次密码输入不一致");
                }
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            //验证码
            case 12290:
                // The raw reply text is read from the message data under "json".
                String verificationCodeJson=msg.getData().getString("json");
                LogString.Log("忘记密码 验证码",verificationCodeJson);
                // The parsed code is compared to fixed values; a code matching none of them shows
                // no toast.
                String verificationCodeMsg=JsonTool.SendPinSmsJsonParse(verificationCodeJson);
                if (verificationCodeMsg.equals("OK")){
                    LogString.Log("验证码","发送成功");
                    ToastTool.showToast(this,"验证码发送成功");
                }else if (verificationCodeMsg.equals("ERR")){
                    ToastTool.showToast(this,"验证码发送失败");
                }else if (verificationCodeMsg.equals("NOEXIST")){
                    ToastTool.showToast(this,"该手机没有注册过");
                }else if (verificationCodeMsg.equals("EXIST")){
                    ToastTool.showToast(this,"该手机已注册");
                }else if (verificationCodeMsg.equals("exception")){
                    ToastTool.showToast(this,"服务器异常");
                }
                break;
            case 12323:
                String ForgetPassword=msg.getData().getString("json");
                LogString.Log("忘记密码",ForgetPassword);
                try {
                    // A body that is not JSON, or lacks retCd, throws JSONException and ends in
                    // the generic error toast.
                    JSONObject ObjectPassword= new JSONObject(ForgetPassword);
                    String MsgForgetPassword=ObjectPassword.getString("retCd");
                    if (MsgForgetPassword.equals("OK")){
                        ToastTool.showToast(this,"密码修改成功");
                        // Only "OK" closes the screen; every other result keeps it open so the
                        // user can retry.
                        finish();
                    }
                    if (MsgForgetPassword.equals("ERR")){
                        ToastTool.showToast(this,"密码修改失败");
                    }
                    if (MsgForgetPassword.equals("ERRPIN")){
                        ToastTool.showToast(this,"验证码错误");
                    }
                    if (MsgForgetPassword.equals("NOEXIST")){
                        ToastTool.showToast(this,"该手机没有注册");
                    }
                    if (MsgForgetPassword.equals("exception")){
                        ToastTool.showToast(this,"服务器异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTool.showToast(this,"请求数据异常");
                }
                break;
        }
    }
    /**
     * Background countdown; it never touches views itself and reports only through mHandler.
     */
    private class MyThread extends Thread implements Runnable{
        @Override
        public void run() {
            // From 60, the loop sleeps 60 times, sending message 0 after each sleep, then falls
            // through to message 1.
            while(mSeconds >0){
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
    /**
     * 内容观察者
     *
     */
    private class SmsContent extends ContentObserver {
        /**
         * Held in a field so the close below can reach the last query.
         */
        private Cursor cursor=null;
        public SmsContent(Handler handler) {
            super(handler);
        }

        //每当有新短信到来时，使用我们获取短消息的方法
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Selects unread inbox messages from the number stored at request time, newest _id
            // first.
            cursor = managedQuery(Uri.parse("content://sms/inbox"),new String[]{"_id","address","read","body"},
                    " address=? and read=?",new String[]{MyApplication.phonenumber,"0"},"_id desc");//按id排序
            Log.d("","cursor.isBeforeFirst() "+cursor.isBeforeFirst() +"  cursor.getCount()  " +cursor.getCount());
            if(cursor!=null && cursor.getCount()>0){//代表cursor不是一个空的列表
                ContentValues values = new ContentValues();//实例化ContentValues对象
                values.put("read", "1");
                // From the position before the first row this lands on the first row, which under
                // "_id desc" is the newest matching message.
                cursor.moveToNext();//将游标移到指定行
                int smsbodyColumn = cursor.getColumnIndex("body");//指定列的索引
                String smsBody = cursor.getString(smsbodyColumn);
                Log.v("","smsBody received");
                pin.setText(PhoneTool.getDynamicPassword(smsBody));

            }
            // On API level 14 and later the managed cursor is left open for the activity, which
            // owns managed queries.
            if (Build.VERSION.SDK_INT<14) {
                cursor.close();//关闭游标
            }
        }


    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops SMS changes from reaching this destroyed screen's code field.
        getContentResolver().unregisterContentObserver(content);// 注销短信息内容观察者
        if (mCountdown != null) {
            // Interrupting the sleep makes run return without sending message 1.
            mCountdown.interrupt();
        }
        // Drops any queued 0 or 1 messages so none change the button after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

}
