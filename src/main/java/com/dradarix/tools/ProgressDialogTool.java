/*
 * Keeps a single static loading dialog; show replaces any current one.
 */
package com.dradarix.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局唯一的加载框;dismiss 可在任意线程调用
 */
public class ProgressDialogTool {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		dismissNow();
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void dismiss() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dismissNow();
			}
		});
	}

	private static void dismissNow() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so the next show starts
		// fresh.
		dialog = null;
	}
}
