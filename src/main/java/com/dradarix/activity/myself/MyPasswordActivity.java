/*
 * Password change screen. The user types the old password and the new one twice, and matching new
 * entries are posted with the logged-in phone under tag 12323, mode "1" and an empty pin. On an OK
 * reply the new password is saved in the "user" preferences under PASSWORD and the screen closes.
 * Each other known result code shows its own toast.
 */
package com.dradarix.activity.myself;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPasswordActivity extends BaseActivity implements View.OnClickListener{

	private Button back,queding;
	private EditText pad1,pad2,pad3;
	@Override
	protected void setView() {
		setContentView(R.layout.activity_my_password);
		
	}

	@Override
	protected void setDate() {
		// Views are found and wired in setDate; init is left empty.
		back=(Button)findViewById(R.id.mypaw_back);
		back.setOnClickListener(this);
		
		queding=(Button)findViewById(R.id.mypaw_queding);
		queding.setOnClickListener(this);
		
		pad1=(EditText)findViewById(R.id.mypaw_password1);
		pad2=(EditText)findViewById(R.id.mypaw_password2);
		pad3=(EditText)findViewById(R.id.mypaw_password3);
	}

	@Override
	protected void init() {
		
		
	}

	@Override
	protected void setOperation() {
		
		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12323:
			String result= msg.getData().getString("json");
			LogString.Log("修改密码", result);
			try {
				JSONObject json=new JSONObject(result);
				String retCd = json.getString("retCd");
				if (retCd.equals("OK")) {
					ToastTool.showToast(this, "密码修改成功");
					// The new password is read from pad2 when the reply arrives, keeping the
					// stored PASSWORD equal to what was sent, as long as the field is unchanged.
					MyApplication.preferences.edit().putString("PASSWORD", pad2.getText().toString()).commit();
					finish();
				}
				// Codes are checked one by one. A code not listed shows no toast and keeps the
				// screen open.
				if (retCd.equals("ERR")) {
					ToastTool.showToast(this, "密码修改失败");
				}
				if (retCd.equals("ERRPIN")) {
					ToastTool.showToast(this, "验证码错误");
				}
				if (retCd.equals("NOEXIST")) {
					ToastTool.showToast(this, "该手机没有注册");
				}
				if (retCd.equals("ERRPassword")) {
					ToastTool.showToast(this, "原密码错误");
				}
				if (retCd.equals("exception")) {
					ToastTool.showToast(this, "服务器异常");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastTool.showToast(this, "请求数据异常");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mypaw_back:
			finish();
			break;
		case R.id.mypaw_queding:
			String   old=pad1.getText().toString();
			String    new1=pad2.getText().toString();
			String    new2=pad3.getText().toString();
			// Only the two new entries are compared before sending. The old password goes as
			// BfPassword, and the ERRPassword reply covers a wrong one.
			if (new1.equals(new2)) {
				Parameters params=new Parameters();
				params.add("mobile", MyApplication.MyPhone);
				params.add("password",new1);
				params.add("BfPassword",old);
				// Sent with an empty pin and mode "1". An ERRPIN reply shows the pin toast in
				// handleMsg.
				params.add("pin", "");
				params.add("mode", "1");
				getData(12323, "http://fang.estate-app.example:8015/LOGIN/UpdatePassword.ashx?", params, "POST");
			}else {
				ToastTool.showToast(this, "2次密码输入不一致");
			}
			
		
			break;

		default:
			break;
		}
		
	}
}
