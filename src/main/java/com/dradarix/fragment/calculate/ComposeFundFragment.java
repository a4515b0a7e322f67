/*
 * Combined-loan calculator screen with two loan portions, one priced by the rate shown in
 * combinationGDLL and one by the rate shown in combinationSDLL. init(View) binds the views and
 * seeds four base rates from static strings on RoomDetails_HandHouseActivity, scaled to percents.
 * setDate fills the option lists and setOperation makes each selector row open a picker dialog. A
 * pick stores the choice in mYear, currentItem or currentItemBusiness and rewrites the rate text
 * as base times multiplier. The calculate button reads the on-screen texts back and sends a GET
 * request tagged TAG_SHANGYELOAN_BACK, and handleMsg writes the reply's totals into the four
 * result views.
 */
package com.dradarix.fragment.calculate;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

public class ComposeFundFragment extends BaseSupportFragment {

    /**
     * Raw rate strings copied from RoomDetails_HandHouseActivity in init(); the parsed percent
     * values used for display live in cmin, cmax, bmin and bmax.
     */
    private String CRFRateMin;
    private String CRFRateMax;
    private String BusinessRateMin;
    private String BusinessRateMax;
    private TextView combinationDKFS;
    private InputMethodManager imm;
    private RelativeLayout combinationRDKFS;
    private TextView combinationYear;
    private RelativeLayout combinationRYEAR;
    private TextView combinationSDLL;
    private TextView combinationGDLL;
    private RelativeLayout combinationRGDLL;
    private RelativeLayout combinationRSDLL;
    private TextView combinationGDJE;
    private TextView combinationSDJE;
    private TextView combinationHKZE;
    private TextView combinationHKYS;
    private TextView combinationZFLX;
    private TextView combinationYJHK;
    /**
     * Base rate and multiplier last used by display() (discount, itemDiscount) and by
     * displayBusiness() (the Business pair); a multiplier keeps its previous value when the option
     * label matches no branch.
     */
    private double discount;
    private double discountBusiness;
    private DecimalFormat df;
    private double itemDiscount;
    private double itemDiscountBusiness;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case TagConstant.TAG_SHANGYELOAN_BACK:
                String jsonMsgDetail = msg.getData().getString("json");
                JSONObject jsonObject = null;
                String result = "";
                try {
                    jsonObject = new JSONObject(jsonMsgDetail);
                    result = jsonObject.getString("retCd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply code must equal a literal. A code that matches neither, such as the
                // empty one left by an unparsable reply, leaves the result fields unchanged.
                if ("exception".equals(result)) {
                    ToastTool.showToast(getActivity(), "总额不能为空");
                } else if ("OK".equals(result)) {
                    try {
                        // Each reply value is shown with a unit appended, so the result views hold
                        // display text rather than numbers.
                        combinationHKZE.setText(jsonObject.getString("TotalSum") + "元");
                        combinationHKYS.setText(jsonObject.getString("Month") + "月");
                        combinationZFLX.setText(jsonObject.getString("Interest") + "元");
                        combinationYJHK.setText(jsonObject.getString("MonthRepay") + "元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘用
        // Locale.ROOT keeps '.' as the decimal separator so the rate text written by display()
        // parses back with Double.valueOf on click; the pattern always shows two decimals and
        // drops a leading zero, so 0.5 becomes ".50", which still parses.
        df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        View view = inflater.inflate(R.layout.zuhedaikuanfragment, container, false);
        initListener(view);
        return view;
    }

    private void initListener(View view) {
        // The calculate button builds the whole request from whatever the text views currently
        // show, so every rate and amount must already be on screen.
        view.findViewById(R.id.combiationBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The keyboard is hidden through combinationGDJE's window token before the inputs
                // are read.
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(combinationGDJE.getWindowToken(), 0);

                // Rates are shown as percents but sent as fractions: a displayed 4.41 is sent as
                // roughly 0.0441. Empty or non-numeric text makes Double.valueOf throw
                // NumberFormatException, which this listener does not catch.
                double cRate = Double.valueOf(combinationGDLL.getText().toString())/100;
                double bRate = Double.valueOf(combinationSDLL.getText().toString())/100;

                Parameters parameters = new Parameters();
                parameters.add("LoanType", "3");
                // Amounts and the year go out as raw text with no check here.
                parameters.add("CRFSum", combinationGDJE.getText().toString());
                parameters.add("BusinessSum", combinationSDJE.getText().toString());
                parameters.add("LoanYear", combinationYear.getText().toString());
                parameters.add("CRFRate", cRate + "");
                parameters.add("BusinessRate", bRate + "");

                // The label must match a benxibenjin entry exactly: 等额本金 maps to 1, 等额本息 to 2, and
                // any other text is sent as -1.
                String repayTypeText = combinationDKFS.getText().toString();
                int repayType = -1;
                if (repayTypeText.equals("等额本金")) {
                    repayType = 1;
                } else if (repayTypeText.equals("等额本息")) {
                    repayType = 2;
                }

                parameters.add("RepayType", repayType + "");
                // The tag passed here is the one handleMsg switches on, which is how the reply
                // reaches the result views.
                getData(TagConstant.TAG_SHANGYELOAN_BACK, "http://housing.example:8015/PROPERTY/GetHousingLoan.ashx?", parameters, "GET");
            }
        });
    }

    /**
     * Converts the static rate strings to percents, so a fraction such as 0.049 becomes roughly
     * 4.9, and shows the minimum rates first, matching mYear's starting value FIVE. The initial
     * text comes from Double's own string form, not df, so its decimals can differ from text later
     * written by display(). Each static string must hold a parseable number, or parseDouble
     * throws.
     */
    private void init() {

        CRFRateMin = RoomDetails_HandHouseActivity.CRFRateMin;
        // These assignments replace the field defaults declared lower down.
        cmin = Double.parseDouble(CRFRateMin) * 100;
        combinationGDLL.setText("" + cmin);
        CRFRateMax = RoomDetails_HandHouseActivity.CRFRateMax;
        cmax = Double.parseDouble(CRFRateMax) * 100;
        BusinessRateMin = RoomDetails_HandHouseActivity.BusinessRateMin;
        bmin = Double.parseDouble(BusinessRateMin) * 100;
        combinationSDLL.setText("" + bmin);
        BusinessRateMax = RoomDetails_HandHouseActivity.BusinessRateMax;
        bmax = Double.parseDouble(BusinessRateMax) * 100;
    }

    /**
     * Dialog labels; each must match a string compared elsewhere exactly: years "5" in the year
     * handler, sdll in displayBusiness, gdll in display, benxibenjin in the click handler's repay
     * mapping.
     */
    private String[] years = {"5", "10", "15", "20", "25", "30"};
    private String[] sdll = {"基准利率", "7折利率", "8折利率",
            "8.3折利率", "8.5折利率", "8.8折利率", "9折利率",
            "9.5折利率", "1.05倍利率", "1.1倍利率", "1.2倍利率",
            "1.3倍利率"};
    private String[] gdll = {"基准利率", "1.1倍利率"};
    private String[] benxibenjin = {"等额本息", "等额本金"};
    /**
     * List copies handed to the dialog: list holds years, list2 repayment methods, list3 business
     * rate options and list4 fund rate options, matching tags 0 to 3 in showSelectDialog.
     */
    private ArrayList<String> list;
    private ArrayList<String> list2;
    private ArrayList<String> list3;
    private ArrayList<String> list4;

    @Override
    protected void setDate() {
        // Each list is rebuilt from scratch, so repeated calls do not duplicate entries.
        list = new ArrayList<>();
        for (int i = 0; i < years.length; i++) {
            list.add(years[i]);
        }
        list2 = new ArrayList<>();
        for (int i = 0; i < benxibenjin.length; i++) {
            list2.add(benxibenjin[i]);
        }
        list3 = new ArrayList<>();
        for (int i = 0; i < sdll.length; i++) {
            list3.add(sdll[i]);
        }
        list4 = new ArrayList<>();
        for (int i = 0; i < gdll.length; i++) {
            list4.add(gdll[i]);
        }
    }

    @Override
    protected void init(View v) {

        combinationSDJE = (TextView) v.findViewById(R.id.combinationSJ);    //商贷金额
        combinationGDJE = (TextView) v.findViewById(R.id.combiationGJD);
        combinationYear = (TextView) v.findViewById(R.id.combinationAge);
        combinationDKFS = (TextView) v.findViewById(R.id.combinationDKFS);
        combinationSDLL = (TextView) v.findViewById(R.id.combinationSDLL);
        combinationGDLL = (TextView) v.findViewById(R.id.combinationGDLL);
        combinationHKZE = (TextView) v.findViewById(R.id.combinationHKZE);
        combinationHKYS = (TextView) v.findViewById(R.id.combinationHKYS);
        combinationZFLX = (TextView) v.findViewById(R.id.combinationZFLX);
        combinationYJHK = (TextView) v.findViewById(R.id.combinationYJHK);
        combinationRDKFS = (RelativeLayout) v.findViewById(R.id.combinationRDKFS);
        combinationRGDLL = (RelativeLayout) v.findViewById(R.id.combinationRGDLL);
        combinationRSDLL = (RelativeLayout) v.findViewById(R.id.combinationRSDLL);
        combinationRYEAR = (RelativeLayout) v.findViewById(R.id.combinationRAGE);
        // Runs after the lookups because it writes into combinationGDLL and combinationSDLL;
        // running it first would hit unassigned views.
        init();

    }


    @Override
    protected void setOperation() {
        // Row to tag mapping: fund rate row 3, repayment row 1, business rate row 2, year row 0;
        // the tag picks both the list and the field a choice updates.
        combinationRGDLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog(3);
            }
        });
        combinationRDKFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog(1);
            }
        });
        combinationRSDLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog(2);
            }
        });
        combinationRYEAR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog(0);

            }
        });
    }

    protected void showSelectDialog(int i) {
        // Values outside 0 to 3 fall through and open no dialog.
        switch (i) {

            case 0:
                initLoanDialog("请选择贷款年限", list, 0);
                break;
            case 1:
                initLoanDialog("请选择贷款方式", list2, 1);
                break;
            case 2:
                initLoanDialog("请选择商贷利率", list3, 2);
                break;
            case 3:
                initLoanDialog("请选择公积金货利率", list4, 3);
                break;
        }

    }

    //贷款选项选择dialog
    void initLoanDialog(String title, ArrayList<String> listDialog, final int tag) {
        // The dialog always preselects the first entry of the array, not the current choice. The
        // listener is attached right after show(); the captured tag decides which field a pick
        // updates.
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
                dialog.setDefaultName(sdll[0]);
                break;
            case 3:
                dialog.setDefaultName(gdll[0]);
                break;
        }
        dialog.setTitleName(title).show();
        dialog.setAddresskListener(new ChangeSubwayDialog.OnAddressCListener_Subway() {
            @Override
            public void onClick(String subway) {
                switch (tag) {
                    case 0:
                        combinationYear.setText(subway);
                        // Only the exact label "5" selects the short term; any other year selects
                        // the max base rates, so both rates are recomputed, e.g. "10" with 8折利率
                        // shows 4.25 times 0.8 as 3.40 using the default bmax.
                        if (subway.equals("5")) {
                            mYear = TypeYear.FIVE;
                        } else
                            mYear = TypeYear.OVERFIVE;
                        initDisplay();
                        initDisplayBusiness();
                        break;
                    case 1:
                        // The repayment label is only displayed here; it is read and mapped when
                        // the calculate button is pressed.
                        combinationDKFS.setText(subway);
                        break;

                    case 2:
                        // Stores the label and recomputes only the business rate; the fund rate
                        // text is left as it was.
                        currentItemBusiness = subway;
                        initDisplayBusiness();
                        break;
                    case 3:
                        currentItem = subway;
                        initDisplay();
                        break;
                }
                // The dialog closes only after the chosen field has been updated.
                dialog.dismiss();
            }

            //对应贷款年限公积金
            void initDisplay() {
                // Both helpers overwrite whatever rate text is shown, including any seeded by
                // init().
                combinationGDLL.setText(display());
            }

            //对应贷款年限商贷
            void initDisplayBusiness() {

                combinationSDLL.setText(displayBusiness());

            }
        });
    }

    /**
     * FIVE selects the min base rates (cmin, bmin) and OVERFIVE the max ones (cmax, bmax).
     */
    private enum TypeYear {
        FIVE, OVERFIVE
    }

    public TypeYear mYear = TypeYear.FIVE;

    /**
     * Defaults used only until init() replaces them with the parsed static rates.
     */
    private double cmin = 2.75;
    private double cmax = 3.25;
    private double bmin = 3.5;
    private double bmax = 4.25;

    /**
     * Both selections start at 基准利率, so the first computation uses multiplier 1.0.
     */
    private String currentItem = "基准利率";
    //赋新值商贷
    private String currentItemBusiness = "基准利率";

    /**
     * Uses bmin for the 5-year term and bmax otherwise, maps the label to its multiplier (折 labels
     * scale down, e.g. 8折利率 to 0.8; 倍 labels scale up, e.g. 1.05倍利率 to 1.05) and formats the
     * product with df.
     */
    protected String displayBusiness() {

        // Both branches carry the same label table and differ only in the base, so a new sdll
        // label needs a branch in each.
        switch (mYear) {
            case FIVE:
                discountBusiness = bmin;  //利率基数
                if (currentItemBusiness.equals("基准利率")) {
                    itemDiscountBusiness = 1.0;
                } else if (currentItemBusiness.equals("7折利率")) {
                    itemDiscountBusiness = 0.7;
                } else if (currentItemBusiness.equals("8折利率")) {
                    itemDiscountBusiness = 0.8;
                } else if (currentItemBusiness.equals("8.3折利率")) {
                    itemDiscountBusiness = 0.83;
                } else if (currentItemBusiness.equals("8.5折利率")) {
                    itemDiscountBusiness = 0.85;
                } else if (currentItemBusiness.equals("8.8折利率")) {
                    itemDiscountBusiness = 0.88;
                } else if (currentItemBusiness.equals("9折利率")) {
                    itemDiscountBusiness = 0.9;
                } else if (currentItemBusiness.equals("9.5折利率")) {
                    itemDiscountBusiness = 0.95;
                } else if (currentItemBusiness.equals("1.05倍利率")) {
                    itemDiscountBusiness = 1.05;
                } else if (currentItemBusiness.equals("1.1倍利率")) {
                    itemDiscountBusiness = 1.1;
                } else if (currentItemBusiness.equals("1.2倍利率")) {
                    itemDiscountBusiness = 1.2;
                } else if (currentItemBusiness.equals("1.3倍利率")) {
                    itemDiscountBusiness = 1.3;
                }
                break;
            case OVERFIVE:
                discountBusiness = bmax;  //利率基数
                if (currentItemBusiness.equals("基准利率")) {
                    itemDiscountBusiness = 1.0;
                } else if (currentItemBusiness.equals("7折利率")) {
                    itemDiscountBusiness = 0.7;
                } else if (currentItemBusiness.equals("8折利率")) {
                    itemDiscountBusiness = 0.8;
                } else if (currentItemBusiness.equals("8.3折利率")) {
                    itemDiscountBusiness = 0.83;
                } else if (currentItemBusiness.equals("8.5折利率")) {
                    itemDiscountBusiness = 0.85;
                } else if (currentItemBusiness.equals("8.8折利率")) {
                    itemDiscountBusiness = 0.88;
                } else if (currentItemBusiness.equals("9折利率")) {
                    itemDiscountBusiness = 0.9;
                } else if (currentItemBusiness.equals("9.5折利率")) {
                    itemDiscountBusiness = 0.95;
                } else if (currentItemBusiness.equals("1.05倍利率")) {
                    itemDiscountBusiness = 1.05;
                } else if (currentItemBusiness.equals("1.1倍利率")) {
                    itemDiscountBusiness = 1.1;
                } else if (currentItemBusiness.equals("1.2倍利率")) {
                    itemDiscountBusiness = 1.2;
                } else if (currentItemBusiness.equals("1.3倍利率")) {
                    itemDiscountBusiness = 1.3;
                }
                break;
        }


        // An unmatched label leaves itemDiscountBusiness unchanged, so the previous multiplier, or
        // 0.0 if none was ever set, is applied.
        return df.format(discountBusiness * itemDiscountBusiness);
    }

    //初始化公积金利率
    protected String display() {

        // Same scheme as displayBusiness with only two multipliers, 1.0 and 1.1, applied to cmin
        // for the 5-year term or cmax otherwise.
        switch (mYear) {
            case FIVE:
                if (currentItem.equals("基准利率")) {
                    itemDiscount = 1.0;
                } else if (currentItem.equals("1.1倍利率")) {
                    itemDiscount = 1.1;
                }
                discount = cmin;
                break;
            case OVERFIVE:
                if (currentItem.equals("基准利率")) {
                    itemDiscount = 1.0;
                } else if (currentItem.equals("1.1倍利率")) {
                    itemDiscount = 1.1;
                }
                discount = cmax;
                break;
        }


        // With the default cmax 3.25 and 基准利率 this formats 3.25 as "3.25".
        return df.format(discount * itemDiscount);
    }
}
