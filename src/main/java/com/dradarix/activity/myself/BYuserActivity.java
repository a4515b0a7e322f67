/*
 * Shows the user agreement: init sets the title text and loads the agreement page into a WebView,
 * and setOperation hooks the back view so onClick can finish the activity.
 */
package com.dradarix.activity.myself;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.base.BaseActivity;

public class BYuserActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void setView() {
		setContentView(R.layout.activity_byuser);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {
		TextView title = (TextView) findViewById(R.id.tab_title);
		title.setText("用户协议");

		WebView web = (WebView) findViewById(R.id.user_web);
		web.loadUrl("http://portal.example/about/user_agreement_mobile.aspx");
	}

	@Override
	protected void setOperation() {
		findViewById(R.id.tab_back).setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_back:
			finish();
			break;
		// The WebView id also ends the activity if a click from it reaches this listener, but
		// setOperation registers only tab_back.
		case R.id.user_web:
			finish();
			break;
		default:
			break;
		}
	}
}
