/*
 * Wraps an OkHttp string callback so that each request using it shows a loading dialog. onBefore
 * shows the dialog, and the response or error path closes it and hands the result to the
 * subclass's requestSuccess or requestFailure.
 */
package com.example.maimai.net;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.maimai.R;
import com.example.maimai.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 自定义okhttp网络请求回调
 * FileName:com.example.maimai.net.MyStringCallback.java
 */

public abstract class MyStringCallback extends StringCallback {

    Context mContext;
    public MyStringCallback(Context context) {
        super();
        this.mContext=context;
        // The dialog is built once per callback instance, so an instance reused for several
        // requests shows the same dialog each time.
        dialog=new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        View dialogcontent= LayoutInflater.from(context).inflate(R.layout.dialog_loading,null);
        // Outside touches do not close it, so it stays up until a response or error arrives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogcontent);
    }

    private Dialog dialog;
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        dialog.show();
    }

    @Override
    public void onResponse(String response, int id) {
        requestSuccess(response);
        dialog.dismiss();

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // On error the dialog closes first, then the subclass hook runs, and then the exception
        // text is shown as a toast.
        dialog.dismiss();
        requestFailure(e);
        ToastUtil.showToast(mContext,e.toString());

    }

    protected abstract void requestSuccess(String s);

    protected abstract void requestFailure(Exception e);
}
