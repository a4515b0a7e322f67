/*
 * Computes a commercial-loan repayment for the house being viewed by sending the loan amount,
 * term, annual rate and repayment type to a remote loan service and showing the totals it returns.
 * init(View) binds the views and fills the amount from the launching intent's "price" extra;
 * init() then turns the rate bounds held in RoomDetails_HandHouseActivity into percents and shows
 * the starting rate. Picking a term or rate label in a ChangeSubwayDialog reruns display(), which
 * writes the base rate times the label's multiplier into businessLilv. The button later reads that
 * text back as the rate to send, and the reply arrives in handleMsg under TAG_SHANGYELOAN_BACK.
 */
package com.dradarix.fragment.calculate;

import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

public class CommerceFundFragment extends BaseSupportFragment {
    private RelativeLayout businessRDKZE;
    private RelativeLayout businessRDKNX;
    private RelativeLayout businessRDKFS;
    private RelativeLayout businessRDKLL;
    private EditText businessAll;
    private Button businessBtn;
    private TextView businessAge;
    private TextView businessBenxi;
    private TextView businessLilv;
    private DecimalFormat df;
    private TextView businessTotalSum;
    private TextView businessMonth;
    private TextView businessInterest;
    private TextView businessMonthRepay;
    /**
     * Term choices in years; only "5" maps to TypeYear.FIVE, and every other entry selects the
     * longer-term base rate bmax.
     */
    private String[] years = {"5", "10", "15", "20", "25", "30"};
    private String[] benxibenjin = {"等额本息", "等额本金"};
    /**
     * display() matches these labels by exact text, so a label changed here needs the same change
     * there.
     */
    private String[] lilv = {"基准利率", "7折利率", "8折利率", "8.3折利率", "8.5折利率", "8.8折利率", "9折利率", "9.5折利率", "1.05倍利率", "1.1倍利率", "1.2倍利率", "1.3倍利率"};
    private ArrayList<String> list;
    private ArrayList<String> list2;
    private ArrayList<String> list3;
    /**
     * Base rate in percent: init() sets it to the two-decimal bmin, and display() sets it to the
     * raw bmin or bmax.
     */
    private double discount;
    /**
     * Multiplier for the chosen rate label; display() sets it whenever currentItem is one of the
     * lilv labels.
     */
    private double itemDiscount;
    private String price;
    private String CRFRateMin;
    private String CRFRateMax;
    private String BusinessRateMin;
    private String BusinessRateMax;
    private double cmin = 2.75;
    private double cmax = 3.25;
    /**
     * Percent defaults for the business rate bounds; init() replaces both.
     */
    private double bmin = 3.50;
    private double bmax = 4.25;
    /**
     * Matches lilv[0], so display() uses a multiplier of 1 until another label is picked.
     */
    private String currentItem = "基准利率";

    protected boolean flag;
    private enum TypeYear {
        FIVE, OVERFIVE
    }
    /**
     * Chooses which base display() uses: bmin for FIVE, bmax for OVERFIVE.
     */
    public TypeYear mYear = TypeYear.FIVE;
    protected boolean flag2;
    private InputMethodManager imm = null;
    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
		// Locale.ROOT keeps a dot as the decimal separator, so Double.valueOf can read the
		// formatted text back. The pattern gives two decimals and drops a zero integer part: 0.5
		// becomes ".50", which still parses.
		df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        View view = inflater.inflate(R.layout.shangyedaikuanfragment, null);
        view.findViewById(R.id.businessbtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (imm.isActive()) {
					// 调用hideSoftInputFromWindow将软键盘隐藏
					imm.hideSoftInputFromWindow(businessAll.getWindowToken(), 0);
				}
                // The rate field holds a percent, so "3.43" becomes 0.0343 before it is sent.
                double rate = Double.valueOf(businessLilv.getText().toString())/100;
                Parameters params = new Parameters();
                params.add("LoanType", "2");
                // Only the business fields carry values; the CRF amount and rate go out empty
                // alongside LoanType "2".
                params.add("CRFSum", "");
                params.add("BusinessSum", businessAll.getText().toString());
                params.add("LoanYear", businessAge.getText().toString());
                params.add("CRFRate", "");
                params.add("BusinessRate", rate+"");
                String txt = businessBenxi.getText().toString();
                // RepayType is 1 for equal principal (等额本金) and 2 for equal instalments (等额本息),
                // and stays -1 if the text is neither.
                int benxi = -1;
                if(txt.equals("等额本金")){
                	benxi = 1;
                }
                if(txt.equals("等额本息")){
                	benxi = 2;
                }
                params.add("RepayType", benxi+"");
                // The reply is handled in handleMsg under the same tag.
                getData(TagConstant.TAG_SHANGYELOAN_BACK,
    					"http://fang.example:8015/PROPERTY/GetHousingLoan.ashx?", params,
    					"GET");
            }
        });
        return view;
    }

    /**
     * Each bound is a decimal fraction string scaled by 100 into a percent, so "0.049" becomes
     * 4.9. bmin is rounded through df and shown as the starting rate, the same value display()
     * gives for a five-year term and the base label. This method uses df, so setView must have
     * created it first.
     */
    private void init() {
    	CRFRateMin = RoomDetails_HandHouseActivity.CRFRateMin;//公积金贷款最低利率
        cmin = Double.parseDouble(CRFRateMin);
        cmin = 100.0*cmin;
        CRFRateMax = RoomDetails_HandHouseActivity.CRFRateMax;//公积金贷款最高利率
        cmax = Double.parseDouble(CRFRateMax);
        cmax = 100.0*cmax;
        BusinessRateMin = RoomDetails_HandHouseActivity.BusinessRateMin;//商业贷款最低利率
        bmin = Double.parseDouble(BusinessRateMin);
        bmin = 100.0*bmin;
        discount = Double.parseDouble(df.format(bmin));//商业贷款利率
        businessLilv.setText(""+discount);
        BusinessRateMax = RoomDetails_HandHouseActivity.BusinessRateMax;//商业贷款最高利率
        bmax = Double.parseDouble(BusinessRateMax);
        bmax = 100.0*bmax;
    }

	@Override
	protected void setDate() {
		// Copies the arrays into the lists the picker dialogs show; they must be filled before any
		// row is tapped.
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
	protected void init(View view) {
		businessAge = (TextView) view.findViewById(R.id.businessAge);
		businessBenxi = (TextView) view.findViewById(R.id.businessbenxi);
		businessLilv = (TextView) view.findViewById(R.id.businesslilv);
		businessBtn = (Button) view.findViewById(R.id.businessbtn);
		String price = getActivity().getIntent().getStringExtra("price");
		businessAll = (EditText) view.findViewById(R.id.businessAll);
		// The amount field starts with the intent's "price" extra as plain text.
		businessAll.setText(price);
		businessTotalSum = (TextView) view.findViewById(R.id.businessTotalSum);
		businessMonth = (TextView) view.findViewById(R.id.businessMonth);
		businessMonthRepay = (TextView) view
				.findViewById(R.id.businessMonthRepay);
		businessInterest = (TextView) view.findViewById(R.id.businessInternt);
		businessRDKFS = (RelativeLayout) view.findViewById(R.id.businessRDKFS);
		businessRDKLL = (RelativeLayout) view.findViewById(R.id.businessRDKLL);
		businessRDKNX = (RelativeLayout) view.findViewById(R.id.businessRmonth);
		businessRDKZE = (RelativeLayout) view.findViewById(R.id.businessRall);
		
		// Called last because it writes to businessLilv, which is bound above.
		init();
	}

	@Override
	protected void setOperation() {
		// Each row opens the picker with its own tag: repayment type uses 1, rate uses 2 and term
		// uses 0. The tag decides both the list shown and which field a pick updates.
		businessRDKFS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog(1);
			}
		});
		businessRDKLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog(2);
			}
		});
		businessRDKNX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog(0);
			}
		});
	}
	

	/**
	 * Maps the tag to a title and list; any other tag opens nothing.
	 */
	protected void showSelectDialog(int tag) {
		switch (tag) {
		case 0:
			// 请选择贷款年限
			initLoanDialog("请选择贷款年限",list,0);
			break;
		case 1:
			// 请选择贷款方式
			initLoanDialog("请选择贷款方式", list2, 1);
			break;
		case 2:
			// 请选择贷款利率
			initLoanDialog("请选择贷款利率", list3, 2);
			break;
		}
	}

	
	/**
	 * The default shown is always the first entry of the matching array, whatever is currently
	 * chosen. The listener is attached after show(), and each pick is routed by the same tag and
	 * then dismisses the dialog.
	 */
	void initLoanDialog(String title,final ArrayList<String> listDialog,final int tag) {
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
		}
		dialog.setTitleName(title).show();
		dialog.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {
			@Override
			public void onClick(String subway) {
				switch (tag) {
				case 0:
					//贷款年限: 5年以内包括5年，5年以上
					businessAge.setText(subway);
					// For example, "5" keeps the short-term base bmin, while "10" through "30"
					// switch to bmax.
					if (subway.equals("5")) {
						mYear = TypeYear.FIVE;
					} else {
						mYear = TypeYear.OVERFIVE;
					}
					initDisplay();
					break;
				case 1:
					//贷款方式,等额本息、等额本金
					businessBenxi.setText(subway);
					break;
				case 2:
					//贷款利率：基本利率、7折、8折、8.3折、8.5折、8.8折、9折、9.5折、1.05、1.1、1.2、1.3
					currentItem = subway;
					initDisplay();
					break;

				default:
					break;
				}
				dialog.dismiss();
			}
			//判断贷款利率
			void initDisplay(){
				// The rate field is what the button sends, so term and rate picks reach the
				// request only through this rewrite.
				businessLilv.setText(display());
			}
		});
	
	}

   
    
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConstant.TAG_SHANGYELOAN_BACK:
                String json = msg.getData().getString("json");
                JSONObject object = null;
                String retCd = "";
                try {
                    object = new JSONObject(json);
                    retCd =  object.getString("retCd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // retCd must equal a literal. An empty retCd, which is what remains when the JSON
                // fails to parse, matches neither.
                if ("exception".equals(retCd)) {
                    ToastTool.showToast(getActivity(), "总额不能为空");
                } else if ("OK".equals(retCd)) {
                    try {
                        // object is non-null here, because retCd can only be "OK" after the JSON
                        // parsed.
                        businessTotalSum.setText(object.getString("TotalSum") + "元");
                        businessMonth.setText(object.getString("Month") + "月");
                        businessInterest.setText(object.getString("Interest") + "元");
                        businessMonthRepay.setText(object.getString("MonthRepay")+"元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }
    
    /**
     * Uses bmin for a five-year term and bmax otherwise, times the label's multiplier. With bmin
     * 4.9 and "7折利率", 4.9 × 0.7 formats as "3.43". A label not listed leaves itemDiscount at its
     * value from the last call.
     */
    protected String display(){
		switch (mYear) {
		case FIVE:
			discount = bmin;
			if((currentItem.equals("基准利率"))){
				itemDiscount = 1;
			}else if(currentItem.equals("7折利率")){
				itemDiscount = 0.7;
			}else if(currentItem.equals("8折利率")){
				itemDiscount = 0.8;
			}else if(currentItem.equals("8.3折利率")){
				itemDiscount = 0.83;
			}else if(currentItem.equals("8.5折利率")){
				itemDiscount = 0.85;
			}else if(currentItem.equals("8.8折利率")){
				itemDiscount = 0.88;
			}else if(currentItem.equals("9折利率")){
				itemDiscount = 0.9;
			}else if(currentItem.equals("9.5折利率")){
				itemDiscount = 0.95;
			}else if(currentItem.equals("1.05倍利率")){
				itemDiscount = 1.05;
			}else if(currentItem.equals("1.1倍利率")){
				itemDiscount = 1.1;
			}else if(currentItem.equals("1.2倍利率")){
				itemDiscount = 1.2;
			}else if(currentItem.equals("1.3倍利率")){
				itemDiscount = 1.3;
			}
			break;
		case OVERFIVE:
			discount = bmax;
			if((currentItem.equals("基准利率"))){
				itemDiscount = 1;
			}else if(currentItem.equals("7折利率")){
				itemDiscount = 0.7;
			}else if(currentItem.equals("8折利率")){
				itemDiscount = 0.8;
			}else if(currentItem.equals("8.3折利率")){
				itemDiscount = 0.83;
			}else if(currentItem.equals("8.5折利率")){
				itemDiscount = 0.85;
			}else if(currentItem.equals("8.8折利率")){
				itemDiscount = 0.88;
			}else if(currentItem.equals("9折利率")){
				itemDiscount = 0.9;
			}else if(currentItem.equals("9.5折利率")){
				itemDiscount = 0.95;
			}else if(currentItem.equals("1.05倍利率")){
				itemDiscount = 1.05;
			}else if(currentItem.equals("1.1倍利率")){
				itemDiscount = 1.1;
			}else if(currentItem.equals("1.2倍利率")){
				itemDiscount = 1.2;
			}else if(currentItem.equals("1.3倍利率")){
				itemDiscount = 1.3;
			}
			break;

		default:
			break;
		}
		// discount keeps the unrounded base, not this product.
		return df.format(discount*itemDiscount);
	}

}
