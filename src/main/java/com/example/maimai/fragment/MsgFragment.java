/*
 * Loads platform messages and shows them in the system two-line list layout. onCreateView inflates
 * the view, keeps the context and ListView, then posts a request with no parameters. The success
 * callback checks infocode: "2" opens the login/register screen, anything but "0" stops there, and
 * "0" parses the body as PlatformMessage and turns each entry into a map displayed through a
 * SimpleAdapter.
 */
package com.example.maimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.maimai.R;
import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.base.BaseFragment;
import com.example.maimai.model.PlatformMessage;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：平台消息列表
 */
public class MsgFragment extends BaseFragment {

    private Context mContext;
    private ListView lv_msg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        mContext = getContext();
        lv_msg = (ListView) view.findViewById(R.id.lv_msg);
        initData();
        return view;
    }

    private void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.MSGINFOURL)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        // Checked before the "0" test so that a "2" reply opens the login/register
                        // screen instead of just returning.
                        if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                            return;
                        }
                        if (!"0".equals(result.getInfocode())) {
                            return;
                        }
                        // 标题一行，内容和时间一行
                        List<Map<String, String>> data = new ArrayList<>();
                        // The same JSON string is parsed a second time into the full model, and
                        // the loop iterates getInfo() directly.
                        for (PlatformMessage.InfoBean bean : new Gson().fromJson(s, PlatformMessage.class).getInfo()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", bean.getTitle());
                            // Content and time share the second line, joined by two spaces:
                            // content "Hi" and time "T" give "Hi  T".
                            map.put("content", bean.getContent() + "  " + bean.getCreateTime());
                            data.add(map);
                        }
                        // The key order {"title", "content"} maps position by position onto text1
                        // and text2, so reordering either array swaps the two lines.
                        lv_msg.setAdapter(new SimpleAdapter(mContext, data, android.R.layout.simple_list_item_2,
                                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    }

                    // Network failures are ignored; the list keeps whatever adapter it had, which
                    // is none on first load.
                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }
}
