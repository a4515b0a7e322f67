/*
 * Runs a housing provident fund loan calculator screen. The user picks a term, a repayment method
 * and a rate tier from list dialogs and edits the prefilled loan amount. The calculate button
 * sends these as GET parameters, and handleMsg writes the returned total, months, interest and
 * monthly payment into the result labels. Base rates are read from static strings on the detail
 * activity and scaled to percentages in init(). display() then recomputes the shown rate from the
 * term bucket and the tier. df is created in setView and must exist before init() or display()
 * runs.
 */
package com.dradarix.fragment.calculate;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.activity.details.RoomDetails_HandHouseActivity;
import com.dradarix.base.BaseSupportFragment;
import com.dradarix.constant.TagConstant;
import com.dradarix.network.Parameters;
import com.dradarix.tools.ToastTool;
import com.dradarix.widget.ChangeSubwayDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccumulationFundFragment extends BaseSupportFragment {
	/**
	 * 公积金页面
	 */
	// 贷款年限、贷款方式、贷款利率
	private RelativeLayout accumationYEAR, accumationDKFS, accumationDKLL;
	// 贷款总额
	private EditText TotalSum;
	// 返回的总额
	private TextView returnSum, Month, Interest, MonthRepay;
	private InputMethodManager imm = null;
	private String[] years = { "5", "10", "15", "20", "25", "30" };
	private ArrayList<String> list;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private TextView gjjtv, benxi, lilva;
	private String[] benxibenjin = { "等额本息", "等额本金" };
	private String[] lilv = { "基准利率", "1.1倍利率" };
	/**
	 * Rates are in percent; cmin applies to a five-year term and cmax to longer terms, and init()
	 * replaces both defaults.
	 */
	private double cmin = 2.75;
	private double cmax = 3.25;
	@SuppressWarnings("unused")
	private double bmin = 3.5;
	@SuppressWarnings("unused")
	private double bmax = 4.25;
	/** 贷款年份 **/
	protected String year = "";
	protected DecimalFormat df;
	/**
	 * The tier multiplier, 1 or 1.1, set by display().
	 */
	private double itemDiscount;
	private String currentItem = "基准利率";
	/**
	 * The base percentage last chosen; it holds cmin rounded to two decimals until display() first
	 * runs.
	 */
	private double discount;

	public static String price;
	private String CRFRateMin;
	private String CRFRateMax;
	private String BusinessRateMin;
	private String BusinessRateMax;

	/**
	 * Only a term of "5" selects FIVE; every other term selects OVERFIVE.
	 */
	private enum TypeYear {
		FIVE, OVERFIVE;
	}

	public TypeYear mYear = TypeYear.FIVE;

	@Override
	protected View setView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// ROOT symbols keep '.' as the separator so parseDouble can read df's output back; values
		// under 1 print without a leading zero, e.g. ".50".
		df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		View view = inflater.inflate(R.layout.gongjijinfragment, null);
		return view;
	}

	/**
	 * The activity supplies fractions, so each is multiplied by 100, e.g. "0.0325" becomes 3.25.
	 * All four strings must be numeric here or parseDouble throws.
	 */
	private void init() {
		CRFRateMin = RoomDetails_HandHouseActivity.CRFRateMin;
		cmin = Double.parseDouble(CRFRateMin) * 100;
		discount = Double.parseDouble(df.format(cmin));
		CRFRateMax = RoomDetails_HandHouseActivity.CRFRateMax;
		cmax = Double.parseDouble(CRFRateMax) * 100;
		BusinessRateMin = RoomDetails_HandHouseActivity.BusinessRateMin;
		bmin = Double.parseDouble(BusinessRateMin) * 100;
		BusinessRateMax = RoomDetails_HandHouseActivity.BusinessRateMax;
		bmax = Double.parseDouble(BusinessRateMax) * 100;
	}

	/**
	 * Copies the option arrays into the lists the selection dialogs display.
	 */
	@Override
	protected void setDate() {
		list = new ArrayList<String>();
		for (int i = 0; i < years.length; i++) {
			list.add(years[i]);
		}
		list2 = new ArrayList<String>();
		for (int i = 0; i < benxibenjin.length; i++) {
			list2.add(benxibenjin[i]);
		}
		list3 = new ArrayList<String>();
		for (int i = 0; i < lilv.length; i++) {
			list3.add(lilv[i]);
		}
	}

	@Override
	protected void init(View rootView) {
		gjjtv = (TextView) rootView.findViewById(R.id.gjjtv);
		benxi = (TextView) rootView.findViewById(R.id.benxi);
		lilva = (TextView) rootView.findViewById(R.id.lilv);
		TotalSum = (EditText) rootView.findViewById(R.id.daikuan);
		// The amount field is prefilled from the launching intent's "price" extra.
		String price = getActivity().getIntent().getStringExtra("price");
		TotalSum.setText(price);
		Month = (TextView) rootView.findViewById(R.id.Month);
		Interest = (TextView) rootView.findViewById(R.id.Interest);
		MonthRepay = (TextView) rootView.findViewById(R.id.MonthRepay);
		// 贷款年限
		accumationYEAR = (RelativeLayout) rootView
				.findViewById(R.id.accumationYear);
		// 贷款方式
		accumationDKFS = (RelativeLayout) rootView
				.findViewById(R.id.accumationDKFS);
		// 贷款利率
		accumationDKLL = (RelativeLayout) rootView
				.findViewById(R.id.accumationDKLL);
		returnSum = (TextView) rootView.findViewById(R.id.TotalSum);
		TotalSum.setText(price);
		rootView.findViewById(R.id.kaishijisuanButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (imm.isActive()) {
							/**
							 * 软键盘隐藏
							 */
							imm.hideSoftInputFromWindow(
									TotalSum.getWindowToken(), 0);
						}
						// The label holds a percentage, so it is divided back to a fraction for
						// the request, e.g. "3.25" becomes 0.0325; a non-numeric label throws
						// here.
						double rate = Double.valueOf(lilva.getText().toString()) / 100;
						Parameters parameters = new Parameters();
						// Type "1" with empty business fields requests a fund-only loan.
						parameters.add("LoanType", "1");
						String str = TotalSum.getText().toString();
						parameters.add("CRFSum", str);
						parameters.add("BusinessSum", "");
						parameters.add("LoanYear", gjjtv.getText().toString());
						parameters.add("CRFRate", rate + "");
						parameters.add("BusinessRate", "");
						String string = benxi.getText().toString();
						// Equal principal maps to 1 and equal installment to 2; any other label is
						// sent as -1.
						int RepayType = -1;
						if (string.equals("等额本金")) {
							RepayType = 1;
						} else if (string.equals("等额本息")) {
							RepayType = 2;
						}
						parameters.add("RepayType", String.valueOf(RepayType));
						// The reply is handled in handleMsg under the same tag.
						getData(
								TagConstant.TAG_SHANGYELOAN_BACK,
								"http://api.example:8015/PROPERTY/GetHousingLoan.ashx?", parameters, "GET");
					}
				});
		// Runs after the rate label is found, so the label starts at the rounded five-year base
		// rate.
		init();
		lilva.setText(discount + "");
	}

	@Override
	protected void setOperation() {
		accumationYEAR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog(0);
			}
		});
		accumationDKFS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog(1);
			}
		});
		accumationDKLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog(2);
			}
		});

	}

	/**
	 * Tags 0, 1 and 2 open the term, method and rate-tier lists.
	 */
	protected void showSelectDialog(int tag) {
		switch (tag) {
		case 0:
			initLoanDialog("请选择贷款年限", list, 0);
			break;
		case 1:

			initLoanDialog("请选择贷款方式", list2, 1);
			break;
		case 2:

			initLoanDialog("请选择贷款利率", list3, 2);
			break;
		default:
			break;
		}

	}

	/**
	 * 弹出贷款选项选择对话框
	 */
	void initLoanDialog(String title, ArrayList<String> listDialog,
			final int tag) {
		// The dialog's default is always the first option, not the current selection.
		final ChangeSubwayDialog dialog = new ChangeSubwayDialog(getActivity());
		dialog.setArrSubways(listDialog);
		switch (tag) {
		case 0:
			dialog.setDefaultName(years[0]);
			break;
		case 1:
			dialog.setDefaultName(benxibenjin[0]);
			break;
		case 2:
			dialog.setDefaultName(lilv[0]);
			break;
		default:
			break;
		}

		dialog.setTitleName(title).show();

		dialog.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {
			@Override
			public void onClick(String subway) {
				switch (tag) {
				case 0:
					gjjtv.setText(subway);
					// Changing the term can switch between cmin and cmax, so the rate label is
					// recomputed.
					if (subway.equals("5")) {
						mYear = TypeYear.FIVE;
					} else {
						mYear = TypeYear.OVERFIVE;
					}
					initDisplay();
					break;
				case 1:
					// The repayment method does not affect the displayed rate.
					benxi.setText(subway);
					break;
				case 2:
					// The tier is stored first because display() reads currentItem.
					currentItem = subway;
					initDisplay();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}

			/**
			 * 为贷款利率赋值
			 */
			void initDisplay() {
				lilva.setText(display());
			}
		});
	}

	/**
	 * 公积金贷款利率
	 */
	protected String display() {
		// Example: term 10 with "1.1倍利率" and cmax 3.25 gives 3.25 × 1.1 = 3.575, formatted to two
		// decimals. discount keeps the unscaled base.
		switch (mYear) {
		case FIVE:
			if (currentItem.equals("基准利率")) {
				itemDiscount = 1;
			} else {
				itemDiscount = 1.1;
			}
			discount = cmin;
			break;
		case OVERFIVE:
			if (currentItem.equals("基准利率")) {
				itemDiscount = 1;
			} else {
				itemDiscount = 1.1;
			}
			discount = cmax;
			break;
		default:
			break;
		}
		return df.format(discount * itemDiscount);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case TagConstant.TAG_SHANGYELOAN_BACK: // 计算
			String json = msg.getData().getString("json");
			String str = "";
			JSONObject jsonObject = null;
			// If the reply is not valid JSON, str stays empty, neither branch below runs, and the
			// results keep their old values.
			try {
				jsonObject = new JSONObject(json);
				str = jsonObject.getString("retCd");
			} catch (Exception e) {
				e.printStackTrace();
			}
			//总额不能为空
			if ("exception".equals(str)) {
				ToastTool.showToast(getActivity(), "总额不能为空");
				break;
			}
			// Only a parsed reply gives "OK", so jsonObject is non-null here.
			if ("OK".equals(str)) {
				try {
					// Fields are set in order, so a missing key throws after the earlier labels
					// have already been updated.
					returnSum.setText(jsonObject.getString("TotalSum") + "元");
					Month.setText(jsonObject.getString("Month") + "月");
					Interest.setText(jsonObject.getString("Interest") + "元");
					MonthRepay
							.setText(jsonObject.getString("MonthRepay") + "元");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the inputs to a five-year term, equal installment and an empty amount; the rate is
	 * shown unformatted.
	 */
	@SuppressWarnings("unused")
	private void initView() {
		lilva.setText(cmin + "");
		gjjtv.setText("5");
		benxi.setText("等额本息");
		TotalSum.setText("");
	}
}
