package com.zaltatro.picker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.google.gson.Gson;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ImageUtils;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.util.UriUtils;
import com.zaltatro.picker.widget.adapter.MediaAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：意见反馈界面
 */
public class OpinionFeedbackActivity extends AppCompatActivity {

    private MediaAdapter mediaAdapter;

    private EditText descriptionEdit;
    private EditText contactEdit;

    private List<String> screenshotUrls;
    private List<MediaBean> selectedMedia;


    private Handler handler;

    private File photoFile;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler = new FeedbackHandler(this);

        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_toolbar_back);
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        toolbarTitle.setText("意见反馈");
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        descriptionEdit = (EditText) findViewById(R.id.et_description);
        contactEdit = (EditText) findViewById(R.id.et_contact);

        Button submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String des = descriptionEdit.getText().toString();
                if (NetworkUtils.getNetworkType(OpinionFeedbackActivity.this) == 1) {
                    ToastUtil.show(OpinionFeedbackActivity.this, "当前没有网络，请先设置网络");
                }
                //判断反馈是否为空, 且不能只是空格
                else if (des.trim().length() == 0) {
                    ToastUtil.show(OpinionFeedbackActivity.this, "必填项不能为空！");
                } else {
                    if (selectedMedia.size() > 1) {
                        uploadScreenshots();
                        ToastUtil.show(OpinionFeedbackActivity.this, "正在提交反馈！");
                    } else {
                        screenshotUrls = null;
                        submitFeedback();
                        ToastUtil.show(OpinionFeedbackActivity.this, "正在提交反馈！");
                    }
                }
            }
        });

        //初始化上传截图功能
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        selectedMedia = new ArrayList<>();
        selectedMedia.add(new MediaBean());
        mediaAdapter = new MediaAdapter(this, selectedMedia, R.layout.image_recycle_item);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mediaAdapter);

        final TextView countText = (TextView) findViewById(R.id.tv_count);
        countText.setText(String.format("%s / 200", String.valueOf(0)));
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = this.count + " /200";
                countText.setText(text);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (this.count <= 200)
                    this.count = descriptionEdit.getText().toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = count + " /200";
                countText.setText(text);

            }
        });


        if (NetworkUtils.getNetworkType(this) == 1) {
            ToastUtil.show(OpinionFeedbackActivity.this, "当前没有网络，请先设置网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            Log.d("拍照返回图片路径:", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(photoFile) : photoUri.getEncodedPath());
        } else if (requestCode == 1014 && resultCode == RESULT_OK) {
            photoUri = data.getData();
            Log.d("相册返回图片路径:", UriUtils.getPath(this, data.getData()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传意见反馈
     */
    private void submitFeedback() {
        ApiClient apiClient = ApiClient.getInstance();

        JSONObject jsonObject = new JSONObject();
        UserProfile user = MyApplication.getCurrentUser();
        try {
            if (user.getUserToken() != null) {
                jsonObject.put("userId", user.getUserId());
            } else {
                jsonObject.put("userId", 0);
            }
            jsonObject.put("problemDescription", descriptionEdit.getText().toString());
            jsonObject.put("contactInformation", contactEdit.getText().toString());
            if (screenshotUrls == null) {
                jsonObject.put("screenshotUploadUrls", "null");
            } else {
                String urlString = new Gson().toJson(screenshotUrls);
                jsonObject.put("screenshotUploadUrls", urlString);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("msg", jsonObject.toString());

        apiClient.post("/user/feedback", jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg", e.toString());
                handler.sendEmptyMessage(-404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    handler.sendEmptyMessage(-1);
                    throw new IOException("Unexpected code" + response);
                }
                String responseBody = response.body().string();
                Log.i("msg", "response:" + response.toString());
                Log.i("msg", "response body string=" + responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    long resultCode = jsonObject.getLong("resultCode");
                    if (resultCode == 0) {
                        handler.sendEmptyMessage(0);
                    }else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * 上传意见反馈的截图
     */
    private void uploadScreenshots() {
        screenshotUrls = new ArrayList<>();
        ApiClient apiClient = ApiClient.getInstance();
        for (int i = 1; i < mediaAdapter.getMediaList().size(); i++) {
            Log.i("msg", "filePath:" + mediaAdapter.getMediaList().get(i).getOriginalPath());
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(mediaAdapter.getMediaList().get(i).getOriginalPath(), 600, 600);
            String savePath = ImageUtils.getCacheDirPath(this) + "/feedback_thumbnail" + i;
            ImageUtils.saveBitmap(bitmap, savePath);
            apiClient.uploadFile("/upload/feedbackscreenshot", new File(savePath), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("msg", e.toString());
                    handler.sendEmptyMessage(1520);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(1520);
                        throw new IOException("Unexpected code" + response);
                    }
                    String responseBody = response.body().string();
                    Log.i("msg", "response:" + response.toString());
                    Log.i("msg", "response body string=" + responseBody);

                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int resultCode = jsonObject.getInt("resultCode");
                        if (resultCode == 0) {
                            String dataString = jsonObject.getString("data");
                            JSONObject dataJsonObject = new JSONObject(dataString);
                            // Uploads answer on separate threads, so one at a time adds its URL.
                            synchronized (OpinionFeedbackActivity.this) {
                                screenshotUrls.add(dataJsonObject.getString("imageUrl"));
                                if (screenshotUrls.size() == mediaAdapter.getMediaList().size() - 1) {
                                    Log.i("msg", "uplaodfeedback");
                                    submitFeedback();
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(1520);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1520);
                    }
                }
            });
        }
    }

    private static class FeedbackHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public FeedbackHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity screen = activityRef.get();
            // The screen was left before the reply came: there is no window for a dialog.
            if (screen == null || screen.isFinishing() || screen.isDestroyed()) {
                return;
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    screen);
            dialogBuilder.setTitle("提交结果\n");
            dialogBuilder.setCancelable(false);

            switch (msg.what) {
                case 0:
                    TCAgent.onEvent(activityRef.get(), "report_success");
                    dialogBuilder.setMessage("提交成功，感谢您的反馈！");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Activity activity = activityRef.get();
                            activity.finish();
                        }
                    });
                    break;
                case -1:
                    dialogBuilder.setMessage("提交失败，请稍后再试！");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case 1520:
                    dialogBuilder.setMessage("上传图片失败，请稍后再试！");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case -404:
                    dialogBuilder.setMessage("网络异常或服务器异常，请稍后再试！");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
            dialogBuilder.show();
        }
    }
}
