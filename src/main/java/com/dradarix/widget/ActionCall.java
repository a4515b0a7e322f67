package com.dradarix.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Places a phone call straight away (needs the CALL_PHONE permission).
 */
public class ActionCall {

    public static void goCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
