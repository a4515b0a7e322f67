/*
 * Lets the user pick one string from a caller-supplied list on a wheel pinned to the bottom of the
 * screen. The caller sets the list, the default, the title and the listener before showing.
 * onCreate reads them once to build the views, so later changes to strDefault or strTitle do not
 * reach a dialog that was already created. The wheel's change listener keeps strSubway equal to
 * the middle row and resizes the row texts, and the sure button hands strSubway to
 * OnAddressCListener_Subway.
 */
package com.dradarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.R;
import com.dradarix.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * Bottom-sheet dialog with one wheel over the given list. Sure passes the current label to the
 * listener; cancel closes it.
 */
public class ChangeSubwayDialog extends Dialog implements
        View.OnClickListener {
    private TextView btnSure, btnCancel, tvTitle;
    private WheelView wvSubway;
    /**
     * Empty until setArrSubways is called, which has to happen before the dialog is first shown,
     * because onCreate builds the adapter from this list.
     */
    private ArrayList<String> arrSubways = new ArrayList<>();

    private AddressTextAdapter_Subway subwayAdapter;
    private OnAddressCListener_Subway onAddressCListener;

    /** Starting selection; row 0 when it is null or names no row. */
    private String strDefault;
    /**
     * Starts empty and stays empty when the list is empty, so sure then reports an empty string.
     */
    private String strSubway = "";
    private String strTitle;
    /**
     * When true, sure leaves the dialog open and the caller dismisses it from the listener; when
     * false, sure also closes it.
     */
    private boolean keepOpenOnSure = true;
    /**
     * Both sizes go to setTextSize, so they are in scaled pixels: 24 for the selected row and 14
     * for the others.
     */
    private int maxsize = 24;
    private int minsize = 14;
    private Context context;

    public ChangeSubwayDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    public ChangeSubwayDialog(Context context, boolean keepOpenOnSure) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.keepOpenOnSure = keepOpenOnSure;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setArrSubways(ArrayList<String> arrSubways) {
        this.arrSubways = arrSubways;
    }

    public void setDefaultName(String name) {
        this.strDefault = name;
    }

    public ChangeSubwayDialog setTitleName(String title) {
        this.strTitle = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_change_subway);
        // The window is widened to the screen width and pinned to the bottom, which gives the
        // sheet layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        btnSure = (TextView) this.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) this.findViewById(R.id.btn_myinfo_cancel);
        tvTitle = (TextView) this.findViewById(R.id.tv_subway_title);
        wvSubway = (WheelView) this.findViewById(R.id.wv_subway);

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (strTitle != null) {
            tvTitle.setText(strTitle);
        }

        // The starting value is set by hand because the change listener is added only after
        // setCurrentItem below. For example, list [A, B, C] with default B gives index 1 and
        // strSubway B. An empty list gives index 0, which fails the size check and leaves
        // strSubway empty.
        int index = getSubwayItem(strDefault);
        if (index < arrSubways.size()) {
            strSubway = arrSubways.get(index);
        }
        subwayAdapter = new AddressTextAdapter_Subway(context, arrSubways, index, maxsize, minsize);
        wvSubway.setVisibleItems(5);
        wvSubway.setViewAdapter(subwayAdapter);
        // No callback fires here: no listener is attached yet, and WheelView skips notification
        // when the index equals its current item.
        wvSubway.setCurrentItem(index);
        wvSubway.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current item rather than newValue; WheelView sets it before
                // notifying, so both agree.
                String currentText = (String) subwayAdapter.getItemText(wheel.getCurrentItem());
                strSubway = currentText;
                setTextviewSize(currentText, subwayAdapter);
            }
        });
        wvSubway.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) subwayAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, subwayAdapter);
            }
        });
    }

    /**
     * Enlarges each row whose text equals the selection and shrinks the rest.
     */
    public void setTextviewSize(String currentItemText, AddressTextAdapter_Subway adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            // Matching is by text, not by index, so when labels repeat every row with the selected
            // text is enlarged.
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(maxsize);
            } else {
                textView.setTextSize(minsize);
            }
        }
    }

    public void setAddresskListener(OnAddressCListener_Subway onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * Index of name in arrSubways, or 0 when it is null or absent.
     */
    public int getSubwayItem(String name) {
        int size = arrSubways.size();
        for (int i = 0; i < size; i++) {
            // Returns the first match, so with duplicate labels the earliest row wins; a null name
            // matches nothing and falls through to 0.
            if (arrSubways.get(i).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view == btnSure) {
            if (onAddressCListener != null) {
                onAddressCListener.onClick(strSubway);
            }
            // The listener is called even when nothing was scrolled, and then it gets the default
            // row's label.
            if (!keepOpenOnSure) {
                dismiss();
            }
        } else if (view == btnCancel) {
            dismiss();
        }
    }

    /**
     * 地铁适配器
     */
    private class AddressTextAdapter_Subway extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected AddressTextAdapter_Subway(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending the empty string turns a null entry into the text null instead of passing
            // null on.
            return list.get(index) + "";
        }
    }

    /**
     * Receives the chosen label exactly as listed.
     */
    public interface OnAddressCListener_Subway {
        public void onClick(String subway);
    }

}
