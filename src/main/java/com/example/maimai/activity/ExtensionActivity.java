/*
 * Lists seven sharing features and opens the matching screen when a row is tapped.
 */
package com.example.maimai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

/**
 * 推广中心：七个分享页面的列表
 */
public class ExtensionActivity extends BaseActivity {

    /** 名称与页面一一对应 */
    private String[] names = {"分享店铺", "分享商品", "资讯分享", "分享红包", "零元购", "短信分享", "邀请买咖"};
    /**
     * Must stay in step with names, since one tapped position indexes both arrays. A name added
     * without a matching class here would throw ArrayIndexOutOfBoundsException when tapped.
     */
    private Class<?>[] screens = {ShareStoreActiivty.class, ShareGoodsActivity.class, ShareInformationActivity.class,
            ShareRedPackageActivity.class, ShareZeroBuyActivity.class, NoteShareActivity.class, InviteBuyActivity.class};

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_extension);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("推广中心");
        ListView lv_extension = (ListView) findViewById(R.id.lv_extension);
        lv_extension.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_extension.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built over names, so it is always below
                // names.length.
                startActivity(new Intent(ExtensionActivity.this, screens[position]));
            }
        });
    }

    @Override
    public void initData() {

    }

    public void back(View v) {
        finish();
    }
}
