/*
 * Shows visitor statistics for today, this week or this month: a header with the totals and a
 * paged list of visitors below it. getNet sends the requests for the current type and page, and
 * netWork parses each response, with code 1 for the totals and code 2 for a page. type, page and
 * isLoad are shared state. The radio buttons reset them and fetch again, while the load-more
 * handler advances page and sets isLoad so the next page is appended instead of replacing the
 * list.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.adapter.TodayAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.TodayCustomer;
import com.example.maimai.model.TodayCustomerPage;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 今日访客界面
 */
public class TodayCustomerActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView title;
    private TextView amount, num;
    private TodayAdapter adapter;
    private List<TodayCustomerPage.InfoBean> list;
    /**
     * Sent as the "type" parameter of both requests; the radio buttons set it to 1, 2 or 3.
     */
    private int type = 1;// 1今日，2周，3月
    private TextView day;
    /**
     * One-based page number sent as pageNo, with 20 rows per page.
     */
    private int page = 1;
    private ListView listView;
    /**
     * False for a fresh load, which fetches the totals and replaces the list. It becomes true once
     * load-more has run, after which only pages are fetched and appended. A radio button resets it
     * to false.
     */
    private boolean isLoad;
    private RadioButton week, today, month;
    private LoadMoreListViewContainer container;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_todaycustomer);
        mContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Inflated without a parent because it is added to the ListView as a header, so the totals
        // and the period buttons scroll with the list.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_today, null);
        title = (TextView) findViewById(R.id.title_text);
        title.setText("今日访客");
        container = (LoadMoreListViewContainer) findViewById(
                R.id.today_container);
        listView = (ListView) findViewById(R.id.today_list);
        amount = (TextView) header.findViewById(R.id.today_amount);
        num = (TextView) header.findViewById(R.id.today_num);
        week = (RadioButton) header.findViewById(R.id.today_week);
        today = (RadioButton) header.findViewById(R.id.today_today);
        month = (RadioButton) header.findViewById(R.id.today_month);
        day = (TextView) header.findViewById(R.id.today_day);

        today.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);

        // The header is added before any adapter is set, which older Android versions require for
        // ListView headers.
        listView.addHeaderView(header);
        getNet();

        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Advances to the next page before the request, for example from 1 to 2, so
                // pageNo=2 is sent; if the request fails, its callback steps back to 1.
                page = page + 1;
                isLoad = true;
                getNet();
                // Reports the load as finished at once, with more still to load; netWork reports
                // again when the page arrives, with hasMore false if the page is empty.
                container.loadMoreFinish(false, true);
            }
        });
    }

    private void getNet() {
        if (NetUtils.isConnected(mContext)) {
            // Totals are requested only on a fresh load; loading further pages keeps the totals
            // already shown.
            if (!isLoad) {
                OkHttpUtils.post().url(TotalURLs.TODAYCUSTOMER).addParams("type", type + "")
                        .build().execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        netWork(response, 1);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
            }
            // The page request is sent in both cases; the two responses may arrive in either
            // order, since netWork handles each one by its code.
            OkHttpUtils.post().url(TotalURLs.TODAYCUSTOMERPAGE).addParams("type", type + "")
                    .addParams("pageNo", page + "").addParams("pageSize", "20").build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            netWork(response, 2);
                        }

                        @Override
                        protected void requestFailure(Exception e) {
                            //加载更多失败时回到上一页，下次重新请求这一页
                            if (isLoad) {
                                page = page - 1;
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
        }
    }

    private void netWork(String response, int code) {
        Gson gson = new Gson();
        LogUtil.e(response);
        ResultString_noInfo resultString_noInfo = gson.fromJson(response, ResultString_noInfo.class);
        // Infocode 0 carries data, 1 shows a server error toast, and 2 opens login and closes this
        // screen; any other code is ignored.
        switch (resultString_noInfo.getInfocode()) {
            case "0":
                if (code == 1) {
                    TodayCustomer todayCustomer = gson.fromJson(response, TodayCustomer.class);
                    amount.setText(todayCustomer.getInfo().getAllCount() + "");
                    num.setText(todayCustomer.getInfo().getCount() + "");
                } else if (code == 2) {
                    TodayCustomerPage todayCustomerPage = gson.fromJson(response,
                            TodayCustomerPage.class);
                    if (!isLoad) {
                        // A fresh load replaces both list and adapter, so switching the period
                        // discards the rows of the previous period.
                        list = todayCustomerPage.getInfo();
                        adapter = new TodayAdapter(mContext, list);
                        listView.setAdapter(adapter);
                    } else {
                        // Appending relies on list and adapter from an earlier fresh load;
                        // notifyDataSetChanged then redraws the list with the new rows.
                        list.addAll(todayCustomerPage.getInfo());
                        adapter.notifyDataSetChanged();
                    }
                    //空页说明没有更多数据，停止加载更多
                    container.loadMoreFinish(false, !todayCustomerPage.getInfo().isEmpty());
                }
                break;
            case "1":
                ToastUtil.showToast(mContext, "服务器异常！");
                break;
            case "2":
                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                finish();
                break;
        }
    }

    /**
     * 返回键
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.today_today:
                // Each period button sets its type, goes back to page 1 and clears isLoad, so
                // getNet fetches new totals and replaces the list; week uses type 2 and month type
                // 3.
                type = 1;
                page = 1;
                isLoad = false;
                day.setText("今日访客：");
                getNet();
                break;
            case R.id.today_week:
                type = 2;
                page = 1;
                isLoad = false;
                day.setText("本周访客：");
                getNet();
                break;
            case R.id.today_month:
                type = 3;
                page = 1;
                isLoad = false;
                day.setText("本月访客：");
                getNet();
                break;
        }
    }
}
