/*
 * Lets a seller choose a verification type, pick local images and submit them. initData fetches
 * the type list, fills the spinner and shows the first type's remark and required picture count.
 * Each picked image adds a file path to files. On submit, once enough images are picked, upload
 * sends them one at a time, starting each request from the previous one's success and collecting
 * the server paths in pictures. addVerifyInfo then posts the chosen type id with those paths.
 * types stays null until the list request succeeds, and submit checks for that.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.SpinnerVerifyList;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.SubmitCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.CropUtils;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请认证：选择认证类型，上传认证图片后提交
 */
public class ApplyCategoryActivity extends BaseActivity {

    /**
     * Request code that links onActivityResult back to the image picker started from the pick
     * button.
     */
    private static final int PICK_IMAGE = 1;
    private Context mContext;
    private Spinner sp_verify_type;
    private TextView tv_remark;
    private TextView tv_picture_num;
    private TextView tv_picked;
    /**
     * Verification types in the same order as the spinner entries, so a spinner position indexes
     * this list directly.
     */
    private List<SpinnerVerifyList.InfoBean> types;
    /** 本地选中的图片文件路径 */
    private List<String> files = new ArrayList<>();
    /** 上传后服务器返回的图片路径 */
    private List<String> pictures = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_applycategory);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("申请认证");
        sp_verify_type = (Spinner) findViewById(R.id.sp_verify_type);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_picture_num = (TextView) findViewById(R.id.tv_picture_num);
        tv_picked = (TextView) findViewById(R.id.tv_picked);
        sp_verify_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.bt_pick_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image MIME type lets an installed picker return a
                // content Uri, which onActivityResult turns into a file path.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.bt_submit_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.VERIFYTYPE)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        // The response is first read only for its infocode. For "2" the login
                        // screen opens and the type list is not parsed.
                        if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                            return;
                        }
                        SpinnerVerifyList list = new Gson().fromJson(s, SpinnerVerifyList.class);
                        if (list.getInfo() == null) {
                            ToastUtil.showToast(mContext, "服务器异常");
                            return;
                        }
                        types = list.getInfo();
                        List<String> names = new ArrayList<>();
                        for (SpinnerVerifyList.InfoBean bean : types) {
                            names.add(bean.getSellerVerifyName());
                        }
                        // Names are added in list order, so spinner position i stays matched to
                        // types.get(i).
                        sp_verify_type.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names));
                        // Fills the remark and picture count for entry 0, the entry the spinner
                        // shows first.
                        showType(0);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * 显示所选认证类型的说明和所需图片数
     */
    private void showType(int position) {
        // Ignores positions outside the list. For example, on an empty list position 0 is out of
        // range and nothing is shown.
        if (position < 0 || position >= types.size()) {
            return;
        }
        tv_remark.setText(types.get(position).getRemark());
        tv_picture_num.setText("需上传" + types.get(position).getVerifyPictureNum() + "张图片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick that carries a Uri. A cancelled picker changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = CropUtils.getPath(mContext, data.getData());
            // Null or empty paths are dropped, so the count shown counts only stored paths. Each
            // pick is appended, so picking the same image twice counts twice.
            if (!TextUtils.isEmpty(path)) {
                files.add(path);
                tv_picked.setText("已选择" + files.size() + "张图片");
            }
        }
    }

    /**
     * 图片数量足够时逐张上传，全部上传后提交认证
     */
    private void submit() {
        if (types == null || types.isEmpty()) {
            return;
        }
        // The required count comes from the currently selected type. Picking more files than
        // needed is allowed and every file is uploaded: with 3 picked for a type that needs 2, all
        // 3 are sent.
        int num = types.get(sp_verify_type.getSelectedItemPosition()).getVerifyPictureNum();
        if (files.size() < num) {
            ToastUtil.showToast(mContext, "请上传" + num + "张认证图片");
            return;
        }
        // Clears paths from an earlier submit so they are not sent again with the new uploads.
        pictures.clear();
        upload(0);
    }

    /**
     * Uploads files[index] and moves to index + 1 only inside the success callback, so pictures
     * keeps the same order as files. A non-"0" infocode shows a toast and ends the chain. Once
     * index passes the last file, addVerifyInfo sends the result.
     */
    private void upload(final int index) {
        if (index >= files.size()) {
            addVerifyInfo();
            return;
        }
        File file = new File(files.get(index));
        OkHttpUtils
                .post()
                .addFile("file", file.getName(), file)
                .url(TotalURLs.UPLOADIMG)
                .addParams("immPram", "png")
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        ResultString_info result = new Gson().fromJson(s, ResultString_info.class);
                        if ("0".equals(result.getInfocode())) {
                            pictures.add(result.getInfo());
                            upload(index + 1);
                        } else {
                            ToastUtil.showToast(mContext, "图片上传失败");
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    private void addVerifyInfo() {
        // The spinner selection is read again at send time, so the type submitted is whatever is
        // selected when the last upload finishes.
        SpinnerVerifyList.InfoBean type = types.get(sp_verify_type.getSelectedItemPosition());
        OkHttpUtils
                .post()
                .url(TotalURLs.ADDVERIFYINFO)
                .addParams("sellerVerifyTypeId", String.valueOf(type.getSellerVerifyTypeId()))
                .addParams("pictures", TextUtils.join(",", pictures))
                .build()
                .execute(new SubmitCallback(this));
    }

    public void back(View v) {
        finish();
    }
}
