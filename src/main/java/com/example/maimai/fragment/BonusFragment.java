/*
 * Shows the first page of rebate orders in a ListView. onCreateView inflates the layout, keeps the
 * context and list, then posts a request for page 1 with 20 rows. The callback reads infocode
 * first and, on "0", parses the same body again as the full order list and installs a
 * RebateAdapter. An infocode of "2" opens the login/register screen; other codes and request
 * failures leave the list without an adapter.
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

import com.example.maimai.R;
import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.adapter.RebateAdapter;
import com.example.maimai.base.BaseFragment;
import com.example.maimai.model.Rebate_OrderDetail;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 返利订单列表（第一页）
 */
public class BonusFragment extends BaseFragment {

    private Context mContext;
    private ListView lv_bonus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus, container, false);
        mContext = getContext();
        lv_bonus = (ListView) view.findViewById(R.id.lv_bonus);
        // Called only after lv_bonus is found, because the callback writes straight into it.
        initData();
        return view;
    }

    private void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.BONUSINTENT)
                .addParams("page", "1")
                .addParams("rows", "20")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        // A first parse that reads only infocode, so the full model is built just
                        // when the code is "0".
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        if ("0".equals(result.getInfocode())) {
                            Rebate_OrderDetail detail = new Gson().fromJson(s, Rebate_OrderDetail.class);
                            lv_bonus.setAdapter(new RebateAdapter(mContext, detail.getInfo()));
                        } else if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }
                    }

                    // Failures are ignored, so the list simply stays empty.
                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }
}
