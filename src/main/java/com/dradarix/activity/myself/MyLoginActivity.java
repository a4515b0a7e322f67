/*
 * Shows the stored phone number and offers two actions: opening the password screen, and logging
 * out after a confirmation dialog. Logging out keeps the phone number in preferences but blanks
 * the password, clears MyApplication.remember and resets the shared account label in
 * MySelfFragment.
 */
package com.dradarix.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.fragment.MySelfFragment;
import com.dradarix.widget.AlertDialog;

/**
 * 我的登陆界面
 */
public class MyLoginActivity extends Activity implements View.OnClickListener{
	
	private TextView phone;
	private Button back,exit;
	private Button pad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login);
		setviews();
		
	}
	private void setviews(){
		back=(Button)findViewById(R.id.mylogin_back);
		back.setOnClickListener(this);
		
		exit=(Button)findViewById(R.id.mylogin_tuichu);
		exit.setOnClickListener(this);
		
		phone=(TextView)findViewById(R.id.mylogin_phone);
		phone.setText(MyApplication.MyPhone);
		
		pad=(Button)findViewById(R.id.mylogin_password);
		pad.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mylogin_back:
			finish();
			break;
			
		case R.id.mylogin_password:
			startActivity(new Intent(this,MyPasswordActivity.class));
			break;
		case R.id.mylogin_tuichu:
			new AlertDialog(MyLoginActivity.this)
			.builder()
			.setMsg("\n是否确定退出?\n")
			.setPositiveButton("取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					})
			.setNegativeButton("确定退出",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The phone number is written back while PASSWORD is set to an empty
							// string; commit writes synchronously before the screen closes.
							MyApplication.preferences.edit()
							.putString("PHONE", MyApplication.MyPhone)
							.putString("PASSWORD","").commit();
							finish();
							MyApplication.remember = false;
							// mAccount is a static reference that may be null, so it is checked
							// before the label is reset to the login/register text.
							if (MySelfFragment.mAccount != null)
								MySelfFragment.mAccount.setText(
										"登录/注册");
							
						}
					}).show();
			break;
			
		}
	}

}
