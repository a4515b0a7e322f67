/*
 * Fragment counterpart of the activity base. onCreateView takes the context from the inflater,
 * builds the view through setView, then runs setDate, init and setOperation in that order. getData
 * counts requests and shows the shared loading dialog for the first. onComplete and onException
 * post to mHandler, which lowers the count, dismisses the dialog when it falls to zero or below,
 * and hands each reply to handleMsg with the body under "json". The TAG constants are request tags
 * that come back as Message.what, so they must stay distinct from 10000, which marks a failure.
 */
package com.dradarix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.listeners.RequestListener;
import com.dradarix.network.AsyncRunner;
import com.dradarix.network.NetworkUtil;
import com.dradarix.network.Parameters;
import com.dradarix.tools.ProgressDialogTool;
import com.dradarix.tools.ToastTool;

public abstract class BaseSupportFragment extends Fragment implements RequestListener,View.OnTouchListener {

    @SuppressLint("HandlerLeak")
    protected Context mContext;
    // 进度旗子
    private int mProgressFlag = 0;
    public static final int TAG_VERSION = 100;
    //最新
    public static final int TAG_CATEGORY_NEW = 101;
    //反馈建议
    public static final int TAG_SUGGEST_BACK =102;
    //欢迎界面
    public static final int TAG_WELCOME =103;
    //搜索
    public static final int TAG_SEARCH =501;
    //详情
    public static final int TAG_DETAIL = 502;
    // 评论
    public static final int TAG_DETAIL_COMMENT =503;
    //搜索导入
    public static final int TAG_SEARCH_IMPORT =504;


    //抽象方法
    protected abstract View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void init(View view);

    protected abstract void setDate();

    protected abstract void setOperation();

    protected abstract void handleMsg(Message msg);
    /**
     * 消息处理
     */
    public Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 如果当前有几个进度在执行，减少进度，直到没有进度了关闭加载框
            if (--mProgressFlag <= 0) {
                // 取消所有的加载框
                ProgressDialogTool.dismiss();
            }
            // 10000 表示请求异常
            if(msg.what==10000)
            {
                //取消所有的加载框
                ProgressDialogTool.dismiss();
                // On failure the body is copied into a new Bundle on msg1, and handleMsg receives
                // msg1, not the original message.
                String json = msg.getData().getString("json");
                android.util.Log.d("gpc", "BaseActivity==有错误"+json);
                ToastTool.showToast(mContext, "网络出错,请重试");
                Message msg1 =mHandler.obtainMessage();
                msg.what = 0;
                Bundle data =new Bundle();
                data.putString("json", json);
                msg1.setData(data);
                BaseSupportFragment.this.handleMsg(msg1);
            }else{
                BaseSupportFragment.this.handleMsg(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext comes from the inflater, so it is null until the view has been created, and
        // getData relies on it.
        mContext = inflater.getContext();
        View view = setView(inflater, container, savedInstanceState);
        view.setOnTouchListener(this);
        setDate();
        init(view);
        setOperation();
        return view;
    }

    /**
     *得到数据
     * @param tag 标签
     * @param url 路径
     * @param params 参数
     * @param method 方法 POST GET
     */
    public void getData(int tag, String url, Parameters params, String method) {
        // 判断网络是否可用
        if (NetworkUtil.isNetwork(mContext)) {
            // 第一个请求时启动加载框,每个请求都发出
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

    //得到前台返回的信息
    @Override
    public void onComplete(int tag, String json) {
        android.util.Log.d("gpc", "BaseFragment_onComplete==" + json.length() + "      " + tag);
        // This may run off the main thread. The Handler is bound to the thread that created the
        // fragment, so handleMsg runs there and not on the caller's thread.
        Message msg = mHandler.obtainMessage();
        msg.what = tag;
        Bundle data = new Bundle();
        data.putString("json", json);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onException(String json) {
        Message msg = mHandler.obtainMessage();
        msg.what = 10000;
        Bundle data = new Bundle();
        data.putString("json", json);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root view unhandled, so it is not
        // passed on to views lying behind this fragment.
        return true;
    }
}
