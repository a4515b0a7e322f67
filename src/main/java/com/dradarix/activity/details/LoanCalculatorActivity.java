/*
 * Hosts the loan calculator's three tabs (housing fund, commercial and combined), one fragment
 * each, inside loan_container. onCreate wires the back button and the three tab buttons, creates
 * the fragments in the same order as the buttons, and opens the first tab. Each tab click maps its
 * button to an index and passes it to showTab.
 */
package com.dradarix.activity.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.dradarix.R;
import com.dradarix.fragment.calculate.AccumulationFundFragment;
import com.dradarix.fragment.calculate.CommerceFundFragment;
import com.dradarix.fragment.calculate.ComposeFundFragment;

import java.util.ArrayList;

/**
 * 房贷计算器：公积金、商业、组合三个标签页。贷款总额取自 extra "price"，利率取自
 * RoomDetails_HandHouseActivity 的静态字段（由各页面自己读取）。
 */
public class LoanCalculatorActivity extends FragmentActivity implements View.OnClickListener {

	private Button back;
	/**
	 * Buttons and fragments are matched by index, so both lists must keep the same order.
	 */
	private ArrayList<Button> mButton = new ArrayList<Button>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_calculator);
		back = (Button) findViewById(R.id.loan_back);
		back.setOnClickListener(this);
		mButton.add((Button) findViewById(R.id.loan_tab_accumulation));
		mButton.add((Button) findViewById(R.id.loan_tab_commerce));
		mButton.add((Button) findViewById(R.id.loan_tab_compose));
		for (int i = 0; i < mButton.size(); i++) {
			mButton.get(i).setOnClickListener(this);
		}
		fragments.add(new AccumulationFundFragment());
		fragments.add(new CommerceFundFragment());
		fragments.add(new ComposeFundFragment());
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loan_back:
			finish();
			break;
		case R.id.loan_tab_accumulation:
			showTab(0);
			break;
		case R.id.loan_tab_commerce:
			showTab(1);
			break;
		case R.id.loan_tab_compose:
			showTab(2);
			break;
		default:
			break;
		}
	}

	// 每页只加入一次,之后显示与隐藏,页面保留所选的值
	private void showTab(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mButton.size(); i++) {
			// The chosen tab's button turns red. Its fragment is added the first time it is picked
			// and only shown after that.
			if (i == tab) {
				mButton.get(i).setTextColor(getResources().getColor(R.color.hongse));
				if (fragments.get(i).isAdded()) {
					transaction.show(fragments.get(i));
				} else {
					transaction.add(R.id.loan_container, fragments.get(i));
				}
			} else {
				mButton.get(i).setTextColor(getResources().getColor(R.color.text_dark));
				// A fragment that was never added is left alone, so an unvisited tab is not
				// created in the container until it is picked.
				if (fragments.get(i).isAdded()) {
					transaction.hide(fragments.get(i));
				}
			}
		}
		// One commit applies all the show, add and hide steps together.
		transaction.commit();
	}
}
