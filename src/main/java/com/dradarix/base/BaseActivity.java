/*
 * Base for activities that fetch data. onCreate runs the four setup hooks, and getData starts a
 * request through AsyncRunner and counts it. Replies arrive through the RequestListener callbacks
 * and are handed by send to baseHandler. baseHandler lowers the count, dismisses the shared
 * loading dialog when it reaches zero, and passes each reply to handleMsg with the tag as what and
 * the body under the "json" key.
 */
package com.dradarix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dradarix.listeners.RequestListener;
import com.dradarix.network.AsyncRunner;
import com.dradarix.network.NetworkUtil;
import com.dradarix.network.Parameters;
import com.dradarix.tools.ProgressDialogTool;
import com.dradarix.tools.ToastTool;

public abstract class BaseActivity extends Activity implements RequestListener {

    protected Context mContext;
    // 进行中的请求数,归零时关闭加载框
    private int mProgressFlag = 0;

    //抽象方法
    protected abstract void setView();

    protected abstract void setDate();

    protected abstract void init();

    protected abstract void setOperation();

    protected abstract void handleMsg(Message msg);

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    private Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: two requests raise the count to 2. The first reply leaves 1 and the dialog
            // stays; the second leaves 0 and it closes. Clamping at 0 lets the next getData show
            // the dialog again.
            if (--mProgressFlag <= 0) {
                mProgressFlag = 0;
                ProgressDialogTool.dismiss();
            }
            // 10000 表示请求异常
            if (msg.what == 10000) {
                ToastTool.showToast(mContext, "网络出错,请重试");
                // A failure reaches handleMsg as what 0 with the same Bundle, so a request tag of
                // 0 can't be told apart from a failure, and a tag of 10000 would be taken for one.
                Message msg1 = Message.obtain();
                msg1.what = 0;
                msg1.setData(msg.getData());
                handleMsg(msg1);
            } else {
                handleMsg(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setView();
        setDate();
        init();
        setOperation();
    }

    /**
     * 得到数据
     * @param tag 标签
     * @param url 路径
     * @param params 参数
     * @param method 方法 POST GET
     */
    public void getData(int tag, String url, Parameters params, String method) {
        // 判断网络是否可用
        if (NetworkUtil.isNetwork(mContext)) {
            // Only the first of overlapping requests shows the dialog. With no network, nothing is
            // counted or sent and handleMsg never runs for the call.
            if (mProgressFlag++ == 0) {
                //启动加载框
                ProgressDialogTool.show(mContext);
            }
            AsyncRunner.request(tag, url, params, method, this);
        } else {
            // 数据加载失败
            ToastTool.showToast(mContext, "数据加载失败，请检查网络");
        }
    }

    //得到前台返回的信息(工作线程)
    @Override
    public void onComplete(int tag, String json) {
        send(tag, json);
    }

    @Override
    public void onException(String json) {
        send(10000, json);
    }

    private void send(int what, String json) {
        Message msg = baseHandler.obtainMessage();
        msg.what = what;
        Bundle data = new Bundle();
        data.putString("json", json);
        msg.setData(data);
        baseHandler.sendMessage(msg);
    }
}
