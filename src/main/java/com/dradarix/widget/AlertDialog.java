/*
 * Wraps a platform Dialog built from a fixed layout and set up through chained calls. builder()
 * inflates the layout, finds the title, message and button views, and creates the Dialog. Every
 * setter and show() use those fields, so builder() has to come first or they hit null. The button
 * setters record in showPosBtn and showNegBtn that a button was configured, and show() reads those
 * flags before displaying the dialog.
 */
package com.dradarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradarix.R;

/**
 * Message dialog with an optional title and up to two buttons. A button runs its listener and then
 * closes the dialog. The positive button carries the tag "0" and the negative one "1", so a shared
 * listener can tell them apart. With no button set, show() adds a "确定" button that only closes.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated with no parent, so the layout root's own layout params are not applied here;
        // the Dialog takes the view through setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.widget_alert_title);
        txt_msg = (TextView) view.findViewById(R.id.widget_alert_msg);
        btn_neg = (Button) view.findViewById(R.id.widget_alert_neg);
        btn_pos = (Button) view.findViewById(R.id.widget_alert_pos);
        btn_pos.setTag("0");
        btn_neg.setTag("1");
        dialog = new Dialog(context, R.style.widget_AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        // The title view is made visible only here, so a dialog without setTitle keeps whatever
        // visibility the layout gives it.
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, with the button as v, so it can read
                // the tag while the dialog is still showing; there is no null check, so listener
                // must not be null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // The fallback applies only when neither setter ran; with just a negative button set, the
        // positive button is left as the layout defines it.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
