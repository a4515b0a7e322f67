/*
 * Splash screen. After a short delay it starts MainActivity and finishes itself, so pressing back
 * on the main screen does not return here. It loads and requests nothing.
 */
package com.dradarix.activity.guidance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.base.BaseActivity;

/**
 * 启动画面:稍候打开 MainActivity 并关闭自己
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Delay in milliseconds.
     */
    private static final long DELAY = 1500;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setOperation() {
        // The Handler is created on the main thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();
            }
        }, DELAY);
    }

    @Override
    protected void handleMsg(Message msg) {
    }
}
