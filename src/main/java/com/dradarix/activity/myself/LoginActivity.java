/*
 * Logs a user in by posting a mobile number and password to the server and, on success, saves them
 * for the rest of the app. init prefills the phone field from MyApplication.MyPhone, and
 * setOperation wires the clicks and a length watcher on that field. The login button checks the
 * number format and sends request 12288, whose reply handleMsg reads; on "OK" it writes PHONE and
 * PASSWORD to MyApplication.preferences, sets the remember flag and MyPhone, closes the screen and
 * updates MySelfFragment.mAccount when that view exists. The register and forgot-password links
 * open RegisteredActivity and ForgetActivity.
 */
package com.dradarix.activity.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.fragment.MySelfFragment;
import com.dradarix.network.Parameters;
import com.dradarix.tools.JsonTool;
import com.dradarix.tools.LogString;
import com.dradarix.tools.PhoneTool;
import com.dradarix.tools.ToastTool;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button mBack;
    private TextView mTitle;
    //注册
    private TextView mRegisterd;
    //登录
    private Button btlogin;
    //手机号码
    private EditText etphone;
    //密码
    private EditText etpassword;
    private TextView mima;
    /**
     * Captured at click time so handleMsg saves the values that were sent, not whatever the fields
     * hold when the reply arrives.
     */
    private String phone="";
    private String password="";
    @Override
    protected void setView() {
        setContentView(R.layout.activity_login);

    }

    @Override
    protected void setDate() {

    }

    @Override
    protected void init() {
        mBack= (Button) findViewById(R.id.activity_login_title_back);
        mTitle= (TextView) findViewById(R.id.activity_login_title_center);
        mRegisterd= (TextView) findViewById(R.id.activity_login_title_registered);
        btlogin= (Button) findViewById(R.id.activity_login_button);

        etphone= (EditText) findViewById(R.id.activity_login_etphone);
        etpassword= (EditText) findViewById(R.id.activity_login_etpassword);
        // Prefills the last saved number, which handleMsg sets after a successful login.
        etphone.setText(MyApplication.MyPhone);
        mima= (TextView) findViewById(R.id.activity_login_wangjimima);
        mima.setOnClickListener(this);
    }

    @Override
    protected void setOperation() {
        mBack.setOnClickListener(this);
        mRegisterd.setOnClickListener(this);
        btlogin.setOnClickListener(this);
        etphone.addTextChangedListener(new TextWatcher() {
            private String phoneText = null;
            // Limit used only for the warning toast; input longer than this is not cut off.
            private int maxPhoneLength = 11;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself, trimmed, rather than the CharSequence passed in.
                phoneText = etphone.getText().toString().trim();
                String countText = phoneText.length() + "/" + maxPhoneLength;
                // A 13-character entry gives countText "13/11" and the toast "已超过2数！".
                if (phoneText.length() > maxPhoneLength) {
                    ToastTool.showToast(LoginActivity.this,"已超过" + (phoneText.length() - maxPhoneLength) + "数！");
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            countText);
                    builder.setSpan(new ForegroundColorSpan(
                            Color.RED), 0, 2,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what){
            case 12288:
                String loginJson=msg.getData().getString("json");
                // Parsed with the same helper as the SMS-code reply; each code is tested
                // separately, and an unknown one shows no toast.
                String loginMsg=JsonTool.SendPinSmsJsonParse(loginJson);
                LogString.Log("whd login",loginMsg);
                if (loginMsg.equals("OK")){
                    ToastTool.showToast(this,"登录成功");
                    // commit writes the preferences synchronously, so the stored number and
                    // password are in place before the screen closes.
                    MyApplication.preferences.edit().putString("PHONE", phone).putString("PASSWORD",password).commit();
                    MyApplication.remember=true;
                    MyApplication.MyPhone=phone;
                    // finish only schedules the close, so the fragment update below still runs.
                    finish();
                    // The static field is null whenever that fragment's view has not been created,
                    // so the update is skipped then.
                    if (MySelfFragment.mAccount != null)
                        MySelfFragment.mAccount.setText(MyApplication.MyPhone);

                }
                if (loginMsg.equals("ERRPASSWORD")){
                    ToastTool.showToast(this,"用户名密码不正确");
                }
                if (loginMsg.equals("NOLOIGN")){
                    ToastTool.showToast(this,"用户未注册");
                }
                if (loginMsg.equals("exception")){
                    ToastTool.showToast(this,"服务器异常");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_login_title_back:
                finish();
                break;
            case R.id.activity_login_title_registered:
                Intent intent = new Intent(LoginActivity.this,RegisteredActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_login_button:
                phone=etphone.getText().toString().trim();
                password=etpassword.getText().toString().trim();

                // The request is sent only for numbers passing PhoneTool's format check; otherwise
                // a toast is shown.
                if (PhoneTool.isMobilePhoneNumber(phone)) {
                    Parameters parameters = new Parameters();
                    parameters.add("mobile", phone);
                    parameters.add("password", password);
                    // 12288 is the id handleMsg matches to read the login reply.
                    getData(12288, "http://app.example:8015/LOGIN/Login.ashx", parameters, "POST");
                } else {
                    ToastTool.showToast(this, "请输入正确的手机号");

                }
                // Runs after the number check and apart from it, so an empty password marks the
                // field whether or not a request was sent.
                if (password.equals("")) {
                    CharSequence html= Html.fromHtml("<font color='red'>密码不能为空</font>");
                    etpassword.setError(html);
                }

                break;
            case R.id.activity_login_wangjimima:
                Intent forgetIntent=new Intent(this,ForgetActivity.class);
                startActivity(forgetIntent);
                break;
        }
    }

}
