/*
 * Shows a dialog with four wheel pickers, one each for the shi, ting, wei and yang label lists,
 * and reports the chosen labels to a listener on confirm. The lists must be handed in with
 * setArrSubways before the dialog is first shown, because onCreate builds one
 * AddressTextAdapter_Subway per wheel from whatever lists are set then. Each wheel starts at the
 * index of its str field, writes the selected label back to that field as it changes, and resizes
 * its text views so the selected label uses maxsize and the rest minsize. Pressing the confirm
 * button hands the four str values to the listener.
 */
package com.dradarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class ChangeShiWeiTingDialog extends Dialog implements
        View.OnClickListener {
    private TextView btnSure, btnCancel;
    private WheelView shi, ting, wei, yang;
    /**
     * Start as empty lists; if setArrSubways is never called the wheels have no items and each
     * getXItem returns 0.
     */
    private ArrayList<String> arrShi = new ArrayList<>();
    private ArrayList<String> arrTing = new ArrayList<>();
    private ArrayList<String> arrWei = new ArrayList<>();
    private ArrayList<String> arrYang = new ArrayList<>();

    /**
     * Built in onCreate, so null until the dialog has been shown.
     */
    private AddressTextAdapter_Subway shiAdapter;
    private AddressTextAdapter_Subway tingAdapter;
    private AddressTextAdapter_Subway weiAdapter;
    private AddressTextAdapter_Subway yangAdapter;
    /**
     * May stay null; a confirm click then only dismisses.
     */
    private OnAddressCListener_Subway onAddressCListener;

    /**
     * Starting selections. getShiItem and the like look them up, so they must match an entry;
     * otherwise the start index equals the list size, one past the end.
     */
    private String strShi = "1室";
    private String strTing = "0厅";
    private String strWei = "0卫";
    private String strYang = "0阳";
    /**
     * Font sizes handed to the adapters and used by setTextviewSize.
     */
    private int maxsize = 24;
    private int minsize = 14;
    private Context context;

    /**
     * @param context
     */
    public ChangeShiWeiTingDialog(Context context) {
        // Uses the ActionSheetDialogStyle theme; the second constructor takes any theme.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    /**
     * @param context
     * @param theme
     */
    public ChangeShiWeiTingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Stores the given lists themselves, not copies; a call after onCreate changes what getShiItem
     * and the others search, but the adapters already built keep the earlier lists.
     */
    public void setArrSubways(ArrayList<String> arrShi, ArrayList<String> arrTing, ArrayList<String> arrWei, ArrayList<String> arrYang) {
        this.arrShi = arrShi;
        this.arrTing = arrTing;
        this.arrWei = arrWei;
        this.arrYang = arrYang;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shiweiting);
        btnSure = (TextView) this.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) this.findViewById(R.id.btn_myinfo_cancel);
        shi = (WheelView) this.findViewById(R.id.wv_shi);
        ting = (WheelView) this.findViewById(R.id.wv_ting);
        wei = (WheelView) this.findViewById(R.id.wv_wei);
        yang = (WheelView) this.findViewById(R.id.wv_yang);

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The starting index is computed from strShi and given both to the adapter and to
        // setCurrentItem, so the enlarged text and the wheel position agree; when arrShi starts
        // with "1室" this is index 0.
        shiAdapter = new AddressTextAdapter_Subway(context, arrShi, getShiItem(strShi), maxsize, minsize);
        shi.setVisibleItems(5);
        shi.setViewAdapter(shiAdapter);
        shi.setCurrentItem(getShiItem(strShi));
        // On every change the label under the current item becomes strShi, so strShi holds the
        // last selected text and the enlarged font follows it.
        shi.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) shiAdapter.getItemText(wheel.getCurrentItem());
                strShi = currentText;
                setTextviewSize(currentText, shiAdapter);

            }
        });
        // Applies the font sizes again once scrolling stops, without changing strShi.
        shi.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) shiAdapter.getItemText(wheel.getCurrentItem());

                setTextviewSize(currentText, shiAdapter);

            }
        });

        // The ting, wei and yang wheels below repeat the shi wiring with their own list, adapter
        // and str field.
        tingAdapter = new AddressTextAdapter_Subway(context, arrTing, getTingItem(strTing), maxsize, minsize);
        ting.setVisibleItems(5);
        ting.setViewAdapter(tingAdapter);
        ting.setCurrentItem(getTingItem(strTing));
        ting.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) tingAdapter.getItemText(wheel.getCurrentItem());
                strTing = currentText;
                setTextviewSize(currentText, tingAdapter);

            }
        });
        ting.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) tingAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, tingAdapter);

            }
        });

        weiAdapter = new AddressTextAdapter_Subway(context, arrWei, getWeiItem(strWei), maxsize, minsize);
        wei.setVisibleItems(5);
        wei.setViewAdapter(weiAdapter);
        wei.setCurrentItem(getWeiItem(strWei));
        wei.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) weiAdapter.getItemText(wheel.getCurrentItem());
                strWei = currentText;
                setTextviewSize(currentText, weiAdapter);

            }
        });
        wei.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) weiAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, weiAdapter);

            }
        });

        yangAdapter = new AddressTextAdapter_Subway(context, arrYang, getYangItem(strYang), maxsize, minsize);
        yang.setVisibleItems(5);
        yang.setViewAdapter(yangAdapter);
        yang.setCurrentItem(getYangItem(strYang));
        yang.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) yangAdapter.getItemText(wheel.getCurrentItem());
                strYang = currentText;
                setTextviewSize(currentText, yangAdapter);

            }
        });
        yang.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) yangAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, yangAdapter);

            }
        });
    }

    /**
     * Marks the selection by comparing text rather than position: each view whose text equals
     * currentItemText gets maxsize, every other gets minsize. For example, with "2室" selected and
     * views showing "1室", "2室" and "3室", the sizes become 14, 24 and 14; equal labels in one list
     * would all get maxsize. Sizes go through TextView.setTextSize(float), so they are in sp.
     */
    public void setTextviewSize(String currentItemText, AddressTextAdapter_Subway adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(maxsize);
            } else {
                textView.setTextSize(minsize);
            }
        }
    }

    /**
     * Can be called before or after show; onClick reads the field at click time.
     */
    public void setAddresskListener(OnAddressCListener_Subway onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * 室
     *
     * @function 室的当前index
     */
    public int getShiItem(String name) {
        // Returns the index of name in arrShi, or arrShi.size() when it is absent, e.g. "7室"
        // in a six-entry list gives 6. A null name throws.
        int size = arrShi.size();
        int index = 0;
        for (index = 0; index < size; index++) {
            if (name.equals(arrShi.get(index))) {
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup over arrTing; see getShiItem.
     */
    public int getTingItem(String name) {
        int size = arrTing.size();
        int index = 0;
        for (index = 0; index < size; index++) {
            if (name.equals(arrTing.get(index))) {
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup over arrWei; see getShiItem.
     */
    public int getWeiItem(String name) {
        int size = arrWei.size();
        int index = 0;
        for (index = 0; index < size; index++) {
            if (name.equals(arrWei.get(index))) {
                break;
            }
        }
        return index;
    }

    /**
     * Same lookup over arrYang; see getShiItem.
     */
    public int getYangItem(String name) {
        int size = arrYang.size();
        int index = 0;
        for (index = 0; index < size; index++) {
            if (name.equals(arrYang.get(index))) {
                break;
            }
        }
        return index;
    }

    /**
     * Every click ends with dismiss(); only the confirm button, with a listener set, also sends
     * strShi, strTing, strWei and strYang, which hold the labels last reached by each wheel's
     * change listener or the starting defaults.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSure) {
            if (onAddressCListener != null) {
                onAddressCListener.onClick(strShi, strTing, strWei, strYang);
            }
        } else if (view != btnCancel) {
            dismiss();
        }
        dismiss();

    }

    /**
     * 地铁适配器
     */
    private class AddressTextAdapter_Subway extends AbstractWheelTextAdapter {
        /**
         * The list passed at construction; getItemsCount and getItemText read it directly rather
         * than from a copy.
         */
        ArrayList<String> list;

        protected AddressTextAdapter_Subway(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            // Rows use the item_birth_year layout with their label in R.id.tempValue; currentItem,
            // maxsize and minsize go to AbstractWheelTextAdapter.
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns a null entry into the text "null" rather than failing; an index
            // outside the list throws IndexOutOfBoundsException.
            return list.get(index) + "";
        }
    }

    /**
     * Receives the four labels exactly as they appear on the wheels, e.g. "2室", "1厅", "1卫", "0阳".
     */
    public interface OnAddressCListener_Subway {
        public void onClick(String shi, String ting, String wei, String yang);
    }

}
