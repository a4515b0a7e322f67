/*
 * Settings tab with four rows. init makes this fragment the click listener of each row, and
 * onClick either opens the feedback or push-settings screen or clears stored data and confirms
 * with a toast. It sends no requests, so the data and message hooks stay empty.
 */
package com.dradarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.MainActivity;
import com.dradarix.activity.more.FeedbackActivity;
import com.dradarix.activity.more.PushSettingsActivity;
import com.dradarix.base.BaseFragment;
import com.dradarix.tools.ToastTool;

/**
 * 更多:意见反馈、推送设置、清除缓存、清除浏览记录
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    protected void init(View view) {
        view.findViewById(R.id.more_feedback).setOnClickListener(this);
        view.findViewById(R.id.more_push_settings).setOnClickListener(this);
        view.findViewById(R.id.more_clear_cache).setOnClickListener(this);
        view.findViewById(R.id.more_clear_history).setOnClickListener(this);
    }

    @Override
    protected void setDate() {
    }

    @Override
    protected void setOperation() {
    }

    @Override
    protected void handleMsg(Message msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more_feedback:
            startActivity(new Intent(mContext, FeedbackActivity.class));
            break;
        case R.id.more_push_settings:
            startActivity(new Intent(mContext, PushSettingsActivity.class));
            break;
        // The static MainActivity.removeBitmap is called directly, so no reference to the hosting
        // activity is needed; the toast shows once the call returns.
        case R.id.more_clear_cache:
            MainActivity.removeBitmap();
            ToastTool.showToast(mContext, "缓存已清除");
            break;
        // deleteAll runs on the application-wide dbHelper on the main thread, before the toast.
        case R.id.more_clear_history:
            MyApplication.dbHelper.deleteAll();
            ToastTool.showToast(mContext, "浏览记录已清除");
            break;
        }
    }
}
