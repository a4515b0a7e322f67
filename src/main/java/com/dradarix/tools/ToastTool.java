/*
 * Shows short toasts built by MyToast.makeTextAnim with the anim_view style. showToast replaces
 * the toast's view with the toast_storage layout, puts the message in its text view and centres
 * it; showExitToast keeps the default view and gravity and shows a fixed exit prompt.
 */
package com.dradarix.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarix.R;
import com.dradarix.widget.MyToast;

public class ToastTool {
	public static void showToast(Context context, String info) {
		Toast toast = MyToast.makeTextAnim(context, info, Toast.LENGTH_SHORT,
				R.style.anim_view);
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.toast_storage, null);
		TextView textView = (TextView) toastRoot
				.findViewById(R.id.toast_newwork_tv);
		textView.setText(info);
		toast.setView(toastRoot);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showExitToast(Context context) {
		Toast toast = MyToast.makeTextAnim(context, "再按一次退出", Toast.LENGTH_SHORT,
				R.style.anim_view);

		toast.show();
	}

}
