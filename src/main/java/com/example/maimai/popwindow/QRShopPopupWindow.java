/*
 * Shows a shop name and a QR image in a full-width popup whose height is 500 passed through
 * UIUtils.dip2px. The popup closes when a tap is released above the content panel pop_layout. A
 * separate helper, given an image and the activity, attaches a long-press that closes the popup
 * and opens a small menu whose items show confirmation toasts.
 */
package com.example.maimai.popwindow;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.maimai.R;
import com.example.maimai.activity.MainActivity;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.ToastUtil;
import com.example.maimai.utils.UIUtils;

/**
 * 二维码
 * FileName:com.example.maimai.popwindow.QRShopPopupWindow.java
 */@SuppressWarnings("ALL")
public class QRShopPopupWindow extends PopupWindow{

    private final View view;

    @SuppressWarnings("unused")
    public QRShopPopupWindow(final MainActivity context, String shopname, String url) {
        super();
         view = ((LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_qrshop,null, false);
        final TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        final ImageView iv_qr=(ImageView)view.findViewById(R.id.iv_qrshop);
        tv_shopname.setText(shopname);
        LogUtil.e(TotalURLs.BASEIMGURL+url);
        Glide.with(context).load(url).asBitmap().into(iv_qr);




        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(UIUtils.dip2px(500));
        // Focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);
        setTouchable(true);
        // 点击弹窗内容区域上方时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: with pop_layout's top at 300 px, releasing at y 120 dismisses the
                // popup, while releasing at y 450 leaves it open.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only the release is checked, so a drag that ends inside the panel does not close
                // the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP
                // coming to this listener.
                return true;
            }
        });
    }




    /**
     * 长按事件
     * @param iv_qr
     */
    private void imgLongTouch(final ImageView iv_qr, final MainActivity context) {

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu is anchored on the QR image and filled from the qr_longtouch menu
                // resource.
                PopupMenu menu=new PopupMenu(context,iv_qr);
                menu.getMenuInflater().inflate(R.menu.qr_longtouch, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Share, copy and save each show their own toast, and any other id does
                        // nothing.
                        switch (menuItem.getItemId()){
                            case R.id.share:
                                ToastUtil.showToast(context,"分享成功");
                                break;
                            case  R.id.copy:
                                ToastUtil.showToast(context,"复制成功");
                                break;
                            case  R.id.save:
                                ToastUtil.showToast(context,"保存成功");
                                break;
                                default:
                                    break;
                        }
                        return true;
                    }
                });
                // The popup is dismissed before the menu is shown, so the menu appears without the
                // popup behind it.
                dismiss();
                menu.show();
                return true;
            }
        });
    }

}
