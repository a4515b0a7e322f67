/*
 * Account tab. The account label shows the remembered phone number or a login prompt, and each row
 * opens its own screen, except that without a remembered login every row opens LoginActivity
 * instead. The label is refreshed when the view is built and each time the fragment is shown
 * again.
 */
package com.dradarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.MyApplication;
import com.dradarix.R;
import com.dradarix.activity.myself.CallActivity;
import com.dradarix.activity.myself.LoginActivity;
import com.dradarix.activity.myself.MyFavoriteAcitivity;
import com.dradarix.activity.myself.MyLoginActivity;
import com.dradarix.activity.myself.MySeeRoomActivity;
import com.dradarix.base.BaseFragment;

/**
 * 我的:账号、收藏、通话记录、看房记录
 */
public class MySelfFragment extends BaseFragment implements View.OnClickListener {

    // 登录/退出时由 LoginActivity 与 MyLoginActivity 改写;视图建立前为 null,建立与显示时自会设置
    public static TextView mAccount;

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myself, container, false);
    }

    @Override
    protected void init(View view) {
        mAccount = (TextView) view.findViewById(R.id.myself_account);
        view.findViewById(R.id.myself_account_ll).setOnClickListener(this);
        view.findViewById(R.id.myself_favorite).setOnClickListener(this);
        view.findViewById(R.id.myself_call).setOnClickListener(this);
        view.findViewById(R.id.myself_see_room).setOnClickListener(this);
        showAccount();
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAccount();
        }
    }

    private void showAccount() {
        // MyApplication.remember decides both this label and the target chosen in onClick.
        mAccount.setText(MyApplication.remember ? MyApplication.MyPhone : "登录/注册");
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
        case R.id.myself_favorite:
            target = MyFavoriteAcitivity.class;
            break;
        case R.id.myself_call:
            target = CallActivity.class;
            break;
        case R.id.myself_see_room:
            target = MySeeRoomActivity.class;
            break;
        // The account row, and any other view that reaches this listener, opens MyLoginActivity.
        default:
            target = MyLoginActivity.class;
            break;
        }
        // 未登录时先登录
        if (!MyApplication.remember) {
            target = LoginActivity.class;
        }
        startActivity(new Intent(mContext, target));
    }
}
