/*
 * Lets the user rate a call with one of three grade buttons plus optional pro and con text, then
 * submits it. The grade buttons call btImage to mark the pick and set type; submit refuses while
 * type is still 3, otherwise sends a GET with the grade, both texts and MyApplication.call_id.
 * handleMsg reads the reply under what 12328 and, on "OK", closes the screen and marks
 * CallActivity's shared button as evaluated.
 */
package com.dradarix.activity.myself;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.base.BaseActivity;
import com.dradarix.network.Parameters;
import com.dradarix.tools.JsonTool;
import com.dradarix.tools.LogString;
import com.dradarix.tools.ToastTool;

import java.util.ArrayList;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

	private Button back;
	private Button regit;
	private EditText good, bad;
	private Button bt_good, bt_mid, bt_bad;
	private Drawable drawable_yes;
	private Drawable drawable_no;
	private Drawable drawable_good;
	private Drawable drawable_mid;
	private Drawable drawable_bad;
	/**
	 * 3 means no grade picked yet; the grade buttons set 0, 1 or 2, which is sent as
	 * EvaluateGrades.
	 */
	private int type = 3;
	/**
	 * bt_list and d_list are filled in the same good, mid, bad order, so index i pairs a button
	 * with its own left icon in btImage.
	 */
	private ArrayList<Button> bt_list = new ArrayList<Button>();
	private ArrayList<Drawable> d_list = new ArrayList<Drawable>();

	@Override
	protected void setView() {
		setContentView(R.layout.activity_evaluate);
	}

	@Override
	protected void setDate() {
		drawable_yes = getResources().getDrawable(R.drawable.evaluation_icon);
		// setCompoundDrawables draws with each drawable's own bounds, so every icon gets bounds at
		// its minimum size before use.
		drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(),
				drawable_yes.getMinimumHeight());

		drawable_no = getResources().getDrawable(

		R.drawable.evaluation_no_selected_icon);
		drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(),
				drawable_no.getMinimumHeight());

		drawable_good = getResources().getDrawable(R.drawable.good_icon);
		drawable_good.setBounds(0, 0, drawable_good.getMinimumWidth(),
				drawable_good.getMinimumHeight());

		drawable_mid = getResources().getDrawable(R.drawable.mid_icon);
		drawable_mid.setBounds(0, 0, drawable_mid.getMinimumWidth(),
				drawable_mid.getMinimumHeight());

		drawable_bad = getResources().getDrawable(R.drawable.bad_icon);
		drawable_bad.setBounds(0, 0, drawable_bad.getMinimumWidth(),
				drawable_bad.getMinimumHeight());

		d_list.add(drawable_good);
		d_list.add(drawable_mid);
		d_list.add(drawable_bad);

	}

	@Override
	protected void init() {
		back = (Button) findViewById(R.id.evaluate_back);
		back.setOnClickListener(this);
		regit = (Button) findViewById(R.id.evaluate_regit);
		regit.setOnClickListener(this);

		good = (EditText) findViewById(R.id.evaluate_you);
		bad = (EditText) findViewById(R.id.evaluate_que);

		bt_good = (Button) findViewById(R.id.evaluate_good);
		bt_good.setOnClickListener(this);
		bt_mid = (Button) findViewById(R.id.evaluate_mid);
		bt_mid.setOnClickListener(this);
		bt_bad = (Button) findViewById(R.id.evaluate_bad);
		bt_bad.setOnClickListener(this);

		bt_list.add(bt_good);
		bt_list.add(bt_mid);
		bt_list.add(bt_bad);
	}

	@Override
	protected void setOperation() {

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 12328:

			String string01 = msg.getData().getString("json");
			LogString.Log("呼叫记录 评价", string01);
			// Only an exact "OK" from JsonTool counts as success; anything else keeps the screen
			// open with a failure toast.
			if (JsonTool.SendPinSmsJsonParse(string01).equals("OK")) {
				ToastTool.showToast(this, "评价成功");
				finish();
				// The static button is shared with CallActivity; switching its image and disabling
				// it shows the call as already evaluated.
				CallActivity.img
						.setImageResource(R.drawable.icon_yipingjiahjjl);
				CallActivity.img.setEnabled(false);
			} else {
				ToastTool.showToast(this, "评价失败");
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_back:
			finish();
			break;
		case R.id.evaluate_regit:
			String str01 = good.getText().toString();
			String str02 = bad.getText().toString();
			// Both text fields may be empty; only a missing grade blocks the request.
			if (type == 3) {
				ToastTool.showToast(this, "请选择评价");
				return;
			}

			Parameters pts = new Parameters();
			pts.add("EvaluateType", "2");
			pts.add("ID", MyApplication.call_id);
			pts.add("UserId", MyApplication.MyPhone);
			pts.add("Advantages", str01);
			pts.add("Shortcomings", str02);
			pts.add("PropertyInfo", "");
			pts.add("LookProDate", "");
			pts.add("EvaluateGrades", type + "");
			pts.add("RecordID", "");
			// 0 优 1 中 2 差
			getData(12328,
					"http://service.example:8015/PROPERTY/InsertEvaluate.ashx?",
					pts, "GET");

			break;

		case R.id.evaluate_good:
			btImage(0);
			type = 0;
			break;
		case R.id.evaluate_mid:
			btImage(1);
			type = 1;
			break;
		case R.id.evaluate_bad:
			btImage(2);
			type = 2;
			break;

		default:
			break;
		}

	}

	/**
	 * Redraws all three grade buttons: each keeps its own left icon and gets the selected right
	 * icon if its index equals m, else the unselected one; e.g. m = 1 marks mid and unmarks good
	 * and bad.
	 */
	private void btImage(int m) {
		for (int i = 0; i < bt_list.size(); i++) {
			if (i == m) {
				bt_list.get(i).setCompoundDrawables(d_list.get(i), null,
						drawable_yes, null);
			} else {
				bt_list.get(i).setCompoundDrawables(d_list.get(i), null,
						drawable_no, null);
			}
		}
	}

}
