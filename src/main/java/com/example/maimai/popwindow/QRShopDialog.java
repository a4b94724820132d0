/*
 * Shows a shop's name and a QR image loaded from a URL in a dialog. Long-pressing the image closes
 * the dialog and opens a web view of the user's shop page. The constructor inflates the layout,
 * fills both views, wires the long-press and then sets the content. The handler reads the stored
 * member id only when the press happens.
 */
package com.example.maimai.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.maimai.R;
import com.example.maimai.activity.GeneralWebviewActivity;
import com.example.maimai.utils.SpUtil;

/**
 * 二维码
 * FileName:com.example.maimai.popwindow.QRShopDialog.java
 */@SuppressWarnings("ALL")
public class QRShopDialog extends Dialog{

    private final View view;

    public QRShopDialog(final Context context, int themeResId, String shopname, final String url) {
        super(context, themeResId);
        view = ((LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popwindow_qrshop,null, false);
            final TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            final ImageView iv_qr=(ImageView)view.findViewById(R.id.iv_qrshop);
            tv_shopname.setText(shopname);
        Glide.with(context).load(url).asBitmap().into(iv_qr);

            imgLongTouch(iv_qr,context);
        setContentView(view);
    }




    /**
     * 长按事件：打开我的店铺页面
     * @param iv_qr
     */
    private void imgLongTouch(ImageView iv_qr, final Context context) {

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog is dismissed first, so it is gone when the user comes back from the
                // web page.
                dismiss();
                Intent intent=new Intent(context, GeneralWebviewActivity.class);
                // If no mid was stored, the empty default leaves the page link with an empty mId
                // parameter.
                String mid = SpUtil.getString(context, "mid", "");
                intent.putExtra("url","http://m.mall.example/buyer/shouye.html?mId="+mid);
                intent.putExtra("title","我的店铺");
                context.startActivity(intent);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

}
