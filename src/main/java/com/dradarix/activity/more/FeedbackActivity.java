/*
 * Feedback form. The user enters a phone number and text, and a valid mobile number with non-empty
 * text is sent to the server under tag 12322. handleMsg shows a toast for each known result code
 * and closes the screen only on OK.
 */
package com.dradarix.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.LogString;
import com.dradarix.tools.PhoneTool;
import com.dradarix.tools.ToastTool;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private Button back;
	private Button regit;
	private EditText content;
	private EditText phone;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_back);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		back = (Button) findViewById(R.id.user_back);
		back.setOnClickListener(this);
		regit = (Button) findViewById(R.id.user_regit);
		regit.setOnClickListener(this);

		content = (EditText) findViewById(R.id.user_content);
		phone = (EditText) findViewById(R.id.user_phone);

	}

	@Override
	protected void setOperation() {

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 12322 matches the tag that onClick passes to getData.
		case 12322:

			String string01 = msg.getData().getString("json");
			LogString.Log("用户反馈内容", string01);
			try {
				JSONObject jb01 = new JSONObject(string01);
				String str01 = jb01.getString("retCd");
				if (str01.equals("OK")) {
					ToastTool.showToast(this, "提交成功");
					finish();
				}

				// A code other than OK, ERE or exception shows nothing and leaves the screen open.
				if (str01.equals("ERE")) {
					ToastTool.showToast(this, "提交失败");
				}

				if (str01.equals("exception")) {
					ToastTool.showToast(this, "服务器异常");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				ToastTool.showToast(this, "数据反馈异常");
			}

			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_back:
			finish();
			break;
		case R.id.user_regit:
			// Only the phone number is trimmed. The text is sent as typed and is rejected only
			// when exactly empty.
			String str01 = phone.getText().toString().trim();
			String str02=content.getText().toString();
			// The phone is checked first, so an invalid number gets its toast even when the text
			// is empty.
			if (PhoneTool.isMobilePhoneNumber(str01)) {
				if("".equals(str02)){
					ToastTool.showToast(this, "反馈内容不能为空");
					return;
				}
				Parameters pts = new Parameters();
				// The entered phone number is sent as UserId.
				pts.add("UserId", str01);
				pts.add("Feedback", str02);
				getData(12322,
						"http://service.example:8015/LOGIN/InsertFeedback.ashx?",
						pts, "GET");
			} else {
				ToastTool.showToast(this, "请输入正确的手机号码");
			}

			break;

		default:
			break;
		}

	}
}
