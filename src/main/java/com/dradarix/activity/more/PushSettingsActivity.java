/*
 * Push settings screen: setView inflates activity_push_settings and setOperation sends clicks on
 * the title's left view to onClick, which closes the activity. The data, init and message hooks
 * are left empty.
 */
package com.dradarix.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dradarix.R;
import com.dradarix.base.BaseActivity;

/**
 * 推送设置
 *
 */
public class PushSettingsActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mBackButton;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_push_settings);
	}

	@Override
	protected void setDate() {

	}

	@Override
	protected void init() {

	}

	@Override
	protected void setOperation() {
		findViewById(R.id.activity_title_left).setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	/**
	 * Only the title's left view is registered with this listener, so the default branch does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_title_left:
			finish();
			break;
		default:
			break;

		}
	}

}
