/*
 * Loads the SMS-share list and opens a template screen for the tapped entry. initView checks
 * connectivity, posts a request for the first page, parses the JSON into NoteShare with Gson and,
 * on infocode "0", binds the entries to the ListView through NoteAdapter. The item click handler
 * reads the same list to pass the chosen templateId to NoteTemplateActivity.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.adapter.NoteAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.NoteShare;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class NoteShareActivity extends BaseActivity {

    /**
     * Filled only by a successful response. The click handler indexes into it by list position,
     * which matches the adapter built from it.
     */
    private List<NoteShare.InfoBean.DataListBean> list;
    private Context mContext;

    public void initData() {

    }

    public void setContentView() {
        setContentView(R.layout.activity_noteshare);
        // mContext is assigned here, and initView passes it to NetUtils, the callback and the
        // adapter, so this method has to run before initView.
        mContext = this;
    }

    public void back(View v) {
        finish();
    }

    public void initView() {
        final ListView listView = (ListView) findViewById(R.id.notes_list);
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText("短信分享");
        if (NetUtils.isConnected(mContext)) // 判断是否联网
        {
            // One request asks for page 1 with 100 entries per page, so at most the first 100
            // entries the server returns are shown.
            OkHttpUtils
                    .post()
                    .url(TotalURLs.NOTESHARE)
                    .addParams("pageNo", "1")
                    .addParams("pageSize", "100")
                    .build()
                    .execute(new MyStringCallback(mContext) {


                        @Override
                        protected void requestSuccess(String response) {
                            Gson g = new Gson();
                            NoteShare data = g.fromJson(response,NoteShare.class);
                            // Only infocode "0" fills the list. Every other code shows a
                            // server-error toast and leaves the list empty.
                            if (data.getInfocode().equals("0")) {
                                list = data.getInfo().getDataList();
                                NoteAdapter adapter = new NoteAdapter(mContext, list);
                                listView.setAdapter(adapter);
                            } else {
                                ToastUtil.showToast(mContext, "服务器异常");
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }
        else
        {
            ToastUtil.showToast(mContext,"网络未连接,请连接网络");
        }

        // The listener is attached whether or not a request was sent.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext,NoteTemplateActivity.class);
                // The id is turned into a string because NoteTemplateActivity reads it with
                // getStringExtra.
                intent.putExtra("templateId",list.get(position).getTemplateId()+"");
                startActivity(intent);

            }
        });


    }


}
