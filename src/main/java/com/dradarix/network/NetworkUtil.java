/*
 * Checks whether an active network is available, and can show a dialog that sends the user to the
 * system settings screen. isNetwork only reads connectivity state. whetherOpenNet shows the prompt
 * but does not check connectivity again afterwards.
 */
package com.dradarix.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.dradarix.widget.AlertDialog;

public class NetworkUtil {
	public static boolean isNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network makes info null, which counts as offline.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}
	
	public static void whetherOpenNet(final Context context) { 
		new AlertDialog(context).builder()  
		.setTitle("网络没有连接!")  
		.setMsg("是否打开网络连接?")  
		.setNegativeButton("取消", new View.OnClickListener() {  
		         // The cancel handler is empty, so this button runs no code of its own.
		         @Override  
		public void onClick(View v) {  
		         
		 }  
		}).setPositiveButton("打开", new View.OnClickListener() {  
		       @Override  
		public void onClick(View v) {  
			// This opens the general settings screen, not a network-specific one.
			context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			 }  
		}).setCancelable(false).show();   
	}
}
