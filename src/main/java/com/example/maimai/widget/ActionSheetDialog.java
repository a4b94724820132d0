/*
 * Builds a bottom action sheet entirely in code. builder creates a gray root holding an item
 * container and a cancel row, then places it in a full-width dialog at the bottom of the screen.
 * addSheetItem only records items, and show turns the recorded list into white rows before
 * showing. builder must run before setCancelable, setCanceledOnTouchOutside or show, because those
 * use the dialog and container it creates. Because each show rebuilds the rows, items added after
 * one show appear on the next.
 */
package com.example.maimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.maimai.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单(如更换头像：拍照/相册)
 * 点击条目回调onClick(which)并关闭，which从1开始按添加顺序计；点击"取消"关闭
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Holds only the item rows; the cancel row is a separate child of root below it.
     */
    private LinearLayout lLayout_content;
    /**
     * Kept in add order; an item's index plus one is the which its listener receives.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        //根布局：条目 + 取消
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        root.addView(lLayout_content);

        TextView txt_cancel = createItemView("取消", Color.BLACK);
        // The cast holds because createItemView already set LinearLayout params. The 8 dip top
        // margin exposes the gray root as a gap above the cancel row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt_cancel.getLayoutParams();
        params.topMargin = UIUtils.dip2px(8);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(txt_cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the views' own colors visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Full width and content height, combined with bottom gravity, make the sheet hug the
        // screen bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击回调
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * 设置条目
     */
    private void setSheetItems() {
        // Clearing first stops a second show from duplicating every row.
        lLayout_content.removeAllViews();
        // Counts from 1, so with items "camera" then "album" the first click reports 1 and the
        // second 2.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            // The item's color string is parsed on every build; Blue gives "#037BFF".
            TextView textView = createItemView(sheetItem.name, Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView);
        }
    }

    private TextView createItemView(String text, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(48));
        // The 1 px bottom margin lets the gray root show through as a divider between white rows.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return textView;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Blue is the only color; its name is the hex string that setSheetItems parses.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
