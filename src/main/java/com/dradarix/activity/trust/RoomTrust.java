/*
 * Serves as a menu screen with a back button, two buttons that each open a separate activity, and
 * a text view that offers a phone call. init() finds the views and registers this activity as
 * their single click listener, and onClick() routes on the clicked view's id. The call text opens
 * a confirmation dialog, and the actual call starts only from its positive button.
 */
package com.dradarix.activity.trust;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.widget.AlertDialog;

public class RoomTrust extends BaseActivity implements View.OnClickListener {
	private Button back;
	private TextView title,call_tv;
	private Button sell_room,rent_room;
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.tab_back:
			finish();
			break;
		case R.id.roomweituo_woyaomaifang:
			startActivity(new Intent(this, MySellRoom.class));
			break;
		case R.id.roomweituo_woyaochuzu:
			startActivity(new Intent(this, MyRentRoom.class));
			break;
		// The number shown in the dialog and the number in the tel: URI are separate literals, so
		// changing one does not change the other.
		case R.id.roomweituo_tv3:
			new AlertDialog(this)
			.builder()
			.setTitle("拨打挂盘热线电话")
			.setMsg("400-123-4567")
			.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			})
			.setPositiveButton("呼叫", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//拨打
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:4001234567"));
					startActivity(intent);
				}
			}).show();
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void setView() {
		setContentView(R.layout.activity_roomweituo);
	}

	@Override
	protected void setDate() {
	}

	@Override
	protected void init() {
		// Each view found here is also registered with this activity as its click listener, so any
		// new button needs a matching case in onClick().
		back=(Button)findViewById(R.id.tab_back);
		back.setOnClickListener(this);
		title=(TextView)findViewById(R.id.tab_title);
		title.setText("房源委托");
		
		sell_room=(Button)findViewById(R.id.roomweituo_woyaomaifang);
		sell_room.setOnClickListener(this);
		rent_room=(Button)findViewById(R.id.roomweituo_woyaochuzu);
		rent_room.setOnClickListener(this);
		call_tv=(TextView)findViewById(R.id.roomweituo_tv3);
		call_tv.setOnClickListener(this);
	}

	@Override
	protected void setOperation() {
	}
}
