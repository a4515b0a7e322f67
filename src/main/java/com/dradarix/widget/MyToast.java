package com.dradarix.widget;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast whose window enter/exit animations come from the given style.
 */
public class MyToast {

    /**
     * Returns a Toast showing text in a plain TextView; callers may replace the view. The style
     * goes into the toast window's parameters, which Toast keeps in its hidden mTN.mParams.
     */
    public static Toast makeTextAnim(Context context, String text, int duration, int animStyleRes) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        toast.setView(textView);
        toast.setDuration(duration);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsField.get(tn);
            params.windowAnimations = animStyleRes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;
    }
}
