/*
 * Builds a bottom-anchored dialog in steps that must come in order. builder inflates the sheet and
 * creates the Dialog, addSheetItem queues rows, and show turns the queue into text rows and opens
 * the dialog. The cancel row only closes the dialog, while item rows call their listener first.
 */
package com.dradarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: one row per added item and a cancel row. A row click passes its 1-based
 * position in add order to its listener and closes the sheet.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private TextView txt_cancel;
    private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Inflated with no parent, so the root's layout size is lost and is set on the window
        // below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        lLayout_content = (LinearLayout) view.findViewById(R.id.widget_action_sheet_items);
        txt_cancel = (TextView) view.findViewById(R.id.widget_action_sheet_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Full width and content height, pinned to the bottom edge of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, listener));
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the padding is 28 px above and below each row.
        int padding = (int) (14 * density);
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Captured per row, so the third item added reports 3 whenever it is clicked.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(context.getResources().getColor(R.color.widget_sheet_blue));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog open.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            // Rows are appended after whatever lLayout_content already holds, in the order they
            // were added.
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Pairs a row's text with its listener until show builds the row.
     */
    private class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue
    }
}
