/*
 * Lets the user write a vote title, fill in options and pick photos, then publishes the vote to
 * the server and reports the outcome. A publish tap checks the form first. With no photos it calls
 * postVote directly. With photos it calls uploadImages, which uploads one thumbnail per photo, and
 * the callback that brings the last URL calls postVote. Network callbacks never touch views. They
 * post an EventBus Message with what 1018 and a result code in arg1, and onEvent applies it on the
 * main thread. The options list is shared with PublishOptionAdapter and mediaList with
 * MediaAdapter, so both adapters and this class read the same entries.
 */
package com.zaltatro.picker.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ImageUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.VotePostProfile;
import com.zaltatro.picker.model.entity.AddNewPostEvent;
import com.zaltatro.picker.model.entity.VoteOption;
import com.zaltatro.picker.model.entity.SensitiveWordResponse;
import com.zaltatro.picker.widget.adapter.MediaAdapter;
import com.zaltatro.picker.widget.adapter.PublishOptionAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends AppCompatActivity{
    private MediaAdapter photoAdapter;
    /**
     * The same list object is handed to PublishOptionAdapter, so appending here and notifying the
     * adapter keeps the rows in step, and postVote reads each option's content from these entries.
     */
    private List<VoteOption> options = new ArrayList<>();

    private EditText titleEdit;
    /**
     * Index 0 always holds an empty MediaBean placeholder and picked photos follow it, so the
     * photo count everywhere in this class is size minus one.
     */
    private List<MediaBean> mediaList;
    /**
     * Recreated at the start of every uploadImages call and filled by its network callbacks; it
     * stays null until the first upload, and postVote reads it only when photos exist.
     */
    private List<String> imageUrls; // url list
    private List<String> thumbnailUrls; // thumbnail url list
    /**
     * Created on the first showResultDialog call and reused afterwards; both result timers dismiss
     * this one instance.
     */
    private AlertDialog resultDialog;
    private PublishOptionAdapter optionAdapter;
    private ProgressBar progressBar;
    /**
     * Its clickable flag guards against a second publish while one is running; only the failure
     * results turn it back on.
     */
    private ImageButton publishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        // Registering here and unregistering in onDestroy bounds the window in which onEvent
        // receives results; a reply arriving after destruction reaches no handler in this
        // activity.
        EventBus.getDefault().register(this);

        final TextView title = (TextView) findViewById(R.id.title);
        title.setText("发布投票");
        progressBar = findViewById(R.id.progress);

        ImageButton returnBtn = (ImageButton) findViewById(R.id.returnButton);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(PublishActivity.this, "vote_cancel_click");
                PublishActivity.this.finish();
            }
        });

        titleEdit = findViewById(R.id.editText_topic);
        final TextView wordCountText = findViewById(R.id.max_word_count);
        wordCountText.setText("0 / 36");
        // Posting the focus request defers it until the view is attached, so the title field gets
        // focus once the layout is ready.
        titleEdit.post(new Runnable() {
            @Override
            public void run() {
                titleEdit.requestFocus();
            }
        });

        // Inside this watcher, this.count is the stored length field, while the count parameter of
        // each callback shadows it and means the number of changed characters.
        titleEdit.addTextChangedListener(new TextWatcher() {
            int count = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wordCountText.setText(this.count + " / 36");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (this.count > 36) {
                } else {
                    this.count = titleEdit.getText().toString().length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the text is exactly 36 characters long, for example
                // right after the 36th character is typed.
                wordCountText.setText(count + " / 36");
                if (s.length() == 36)
                    ToastUtil.show(PublishActivity.this, "最多可输入36字");
            }
        });


        // addDefaultOptions appends to and returns the same list, so the form starts with the two
        // blank options needed to pass the publish check.
        options = addDefaultOptions(options);

        optionAdapter = new PublishOptionAdapter(this, R.layout.item_publish_option, options);

        Log.e("msg", "setAdapter");

        RecyclerView rv = (RecyclerView) findViewById(R.id.options);
        rv.setAdapter(optionAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        LinearLayout ll = (LinearLayout) findViewById(R.id.add);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("msg", "add click");
                // Options are capped at four; with four already present a toast is shown and
                // nothing is added.
                if (options.size() < 4) {
                    TCAgent.onEvent(PublishActivity.this, "add_option_success");
                    // The new blank option is appended, so the adapter is told about the last
                    // position.
                    options.add(new VoteOption());
                    optionAdapter.notifyItemChanged(options.size() - 1);
                    optionAdapter.notifyItemInserted(options.size() - 1);
                } else {
                    ToastUtil.show(PublishActivity.this, "最多只能添加4个选项");
                }
            }
        });

        publishButton = (ImageButton) findViewById(R.id.finish_publish);

        publishButton.setVisibility(View.VISIBLE);
        publishButton.setClickable(true);
        publishButton.setImageResource(R.drawable.abs_js_arrow_right);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: title, then each option, then the option count. For
                // example, three options with the second left blank stop at the option check with
                // its toast, and nothing is sent.
                int count = 0;
                if (titleEdit.getText().toString().trim().length() < 1) {
                    ToastUtil.showWithGravity(PublishActivity.this, "题目长度太短！", Gravity.CENTER);
                    return;
                }
                // Loops over the adapter's item count but indexes the options list, relying on the
                // adapter showing exactly the entries of that list.
                for (int i = 0; i < optionAdapter.getItemCount(); i++) {
                    if (options.get(i).getContent().trim().isEmpty()) {
                        ToastUtil.showWithGravity(PublishActivity.this, "选项不能为空！", Gravity.CENTER);
                        return;
                    }
                    count++;
                }
                // count reaches this point equal to the number of rows, since any blank row
                // returns early; fewer than two rows is rejected.
                if (count < 2) {
                    ToastUtil.showWithGravity(PublishActivity.this, "请输入至少两个选项！", Gravity.CENTER);
                    return;
                }

                // The first entry of mediaList is the placeholder added below, so a size of 1
                // means no photos were picked and the vote can be posted at once; otherwise the
                // images are uploaded first and uploadImages calls postVote when they are all in.
                // The button stops being clickable so a second tap cannot start another publish;
                // the -1, 1512 and -404 results make it clickable again.
                if (mediaList.size() == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                    publishButton.setClickable(false);
                    postVote();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    publishButton.setClickable(false);
                    uploadImages();

                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        // The list is built after the publish listener is set; that is harmless because the
        // listener only reads it on a later tap.
        mediaList = new ArrayList<>();
        mediaList.add(new MediaBean());
        Log.i("msg", "list add first" + mediaList.size());
        photoAdapter = new MediaAdapter(PublishActivity.this, mediaList, R.layout.item_publish_photo);
        Log.i("msg", "cnt" + photoAdapter.getItemCount());
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(PublishActivity.this, 3));
        recyclerView.setAdapter(photoAdapter);

        Log.e("msg", "finish onCreate");

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers these messages on the UI thread even though every post comes from
     * an OkHttp callback thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(Message msg) {

        // Only what 1018 is handled. The 1417 and 1504 messages this class posts also reach this
        // subscriber, because it listens for every Message, and they fall through to the default
        // branch.
        switch (msg.what) {
            // finish publish
            case 1018:
                // The progress bar is hidden for every outcome before the result code is examined.
                progressBar.setVisibility(View.INVISIBLE);
                switch (msg.arg1) {
                    case 0: // success
                        // On success the button is left unclickable; the dialog is shown, 1417 is
                        // posted, and the timer then closes the dialog and the activity.
                        showResultDialog(true);
                        Message message = new Message();
                        message.what = 1417;
                        EventBus.getDefault().post(message);
                        // Both the total and the interval are one second, so onFinish runs once
                        // after one second.
                        CountDownTimer successTimer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                resultDialog.dismiss();
                                finish();
                            }
                        };
                        successTimer.start();


                        break;
                    case -1: // server error
                        publishButton.setClickable(true);
                        ToastUtil.show(this, "服务器错误，请稍后再试");
                        break;
                    case 1512: // sensitive words
                        publishButton.setClickable(true);
                        progressBar.setVisibility(View.INVISIBLE);
                        ToastUtil.show(this, "您输入的内容包含敏感词汇，无法发布");
                        // obj carries the first flagged word, set by postVote.
                        String sensitiveWord = (String) msg.obj;
                        if (titleEdit.getText().toString().contains(sensitiveWord)) {
                            String text = titleEdit.getText().toString();
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                            // indexOf marks only the first occurrence in red. For a title of
                            // "abcab" and the word "ab", the span covers characters 0 to 2.
                            // Setting the text fires the watcher again, which refreshes the
                            // counter.
                            spannableString.setSpan(colorSpan, text.indexOf(sensitiveWord), text.indexOf(sensitiveWord) + sensitiveWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleEdit.setText(spannableString);
                        }
                        // The word is handed to the option adapter and all rows are redrawn,
                        // letting it mark the word in options as well.
                        optionAdapter.setHighlight(true);
                        optionAdapter.setSensitiveWord(sensitiveWord);
                        optionAdapter.notifyDataSetChanged();
                        break;
                    // Both a failed upload and a failed vote post end here; the failure dialog
                    // closes after two seconds and the activity stays open for another try.
                    case -404: // upload failure
                        publishButton.setClickable(true);
                        showResultDialog(false);
                        CountDownTimer failureTimer = new CountDownTimer(2000, 2000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                resultDialog.dismiss();
                            }
                        };
                        failureTimer.start();
                        break;
                    default:
                        // Any arg1 outside the four known codes throws on the main thread.
                        throw new IllegalStateException("Unexpected value: " + msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // This page-end call in onPause pairs with the page-start call in onResume, so the
        // analytics page time covers only the span when the screen is in the foreground.
        TCAgent.onPageEnd(this, "fabutoupiao");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, "fabutoupiao");
        super.onResume();
    }

    /**
     * Adds two blank options to the given list and returns that same list rather than a copy.
     */
    protected List<VoteOption> addDefaultOptions(List<VoteOption> list) {
        for (int i = 0; i < 2; i++)
            list.add(new VoteOption());
        return list;
    }

    /**
     * For each photo after the placeholder, it decodes a bitmap scaled down to roughly 600 by 600,
     * saves it to the cache directory and uploads that file, starting one asynchronous request per
     * photo. Each successful reply adds its image and thumbnail URL, and any failure posts 1018
     * with -404 or -1.
     */
    public void uploadImages() {
        imageUrls = new ArrayList<>();
        thumbnailUrls = new ArrayList<>();
        ApiClient instance = ApiClient.getInstance();
        for (int i = 1; i < mediaList.size(); i++) { //first element is the placeholder added in onCreate
            Bitmap thumbnail = ImageUtils.decodeSampledBitmap(mediaList.get(i).getOriginalPath(), 600, 600);
            // The file name ends in the photo's index, so photos in one publish get distinct
            // files; the same names are overwritten on the next publish.
            String filePath = ImageUtils.getCacheDirPath(PublishActivity.this) + "/publish_thumbnail" + i;
            ImageUtils.saveBitmap(thumbnail, filePath);
            instance.uploadFile("/upload/postimage", new File(filePath), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("msg", e.toString());
                    // Message.obtain(null, what, arg1, arg2) builds what 1018 with arg1 -404, the
                    // upload-failure code.
                    EventBus.getDefault().post(Message.obtain(null, 1018, -404, 0));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        // The failure is reported to the screen before the exception is thrown, so
                        // the UI learns of it either way.
                        EventBus.getDefault().post(Message.obtain(null, 1018, -1, 0));
                        throw new IOException("Unexpected code" + response);
                    } else {
                        String responseBody = response.body().string();
                        Log.i("msg", "response:" + response.toString());
                        Log.i("msg", "response body string=" + responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            int resultCode = jsonObject.getInt("resultCode");
                            // A resultCode other than 0 is treated as a server error and reported
                            // as -1.
                            if (resultCode == 0) {
                                // getString also returns a nested object as its JSON text, so
                                // parsing it again works whether data arrives as an object or as a
                                // JSON string.
                                String data = jsonObject.getString("data");
                                JSONObject object = new JSONObject(data);

                                String imageUrl = object.getString("imageUrl");
                                String imageThumbUrl = object.getString("imageThumbUrl");

                                // The upload callbacks run on network threads and add URLs in the
                                // order their responses arrive, which can differ from the order
                                // the photos were picked. One callback at a time adds its pair
                                // and checks the count, so pairs stay together and only the last
                                // upload posts the vote.
                                synchronized (PublishActivity.this) {
                                    imageUrls.add(imageUrl);
                                    thumbnailUrls.add(imageThumbUrl);
                                    Log.i("msg", "urlListSize:" + imageUrls.size() + " thumbListSize:" + thumbnailUrls.size());
                                    // The vote is posted when the URL count reaches the photo
                                    // count. With three photos, mediaList holds four entries, and
                                    // postVote runs when the third URL is added, still on that
                                    // network thread.
                                    if (imageUrls.size() == mediaList.size() - 1) {
                                        Log.i("msg", "upload complete");
                                        postVote();
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(Message.obtain(null, 1018, -1, 0));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(Message.obtain(null, 1018, -1, 0));
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds a JSON body with the title, one option key per option and the two URL arrays, then
     * posts it to /vote/votepost. Every outcome comes back to onEvent as a 1018 message.
     */
    private void postVote() {
        ApiClient instance = ApiClient.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", titleEdit.getText().toString());
            // Keys are numbered from one. Options "A", "B" and "C" become option1 A, option2 B and
            // option3 C.
            for (int i = 1; i <= options.size(); i++) {
                jsonObject.put("option" + i, options.get(i - 1).getContent());
            }
            // With no photos the size here is 0, the loop does not run, and imageUrls (still null,
            // since uploadImages never ran) is never read. With photos, both arrays get one entry
            // per photo, sent as JSON arrays of URLs.
            JSONArray pictureUrlArray = new JSONArray();
            JSONArray thumbnailUrlArray = new JSONArray();
            for (int i = 0; i < mediaList.size() - 1; i++) {
                pictureUrlArray.put(imageUrls.get(i));
                thumbnailUrlArray.put(thumbnailUrls.get(i));
            }
            jsonObject.put("pictureUrls", pictureUrlArray);
            jsonObject.put("thumbnailUrls", thumbnailUrlArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", jsonObject.toString());
        instance.post("/vote/votepost", jsonObject.toString(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg", e.toString());
                Message msg = new Message();
                msg.what = 1018;
                msg.arg1 = -404;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseBody = response.body().string();
                    Log.i("msg", "response:" + response.toString());
                    Log.i("msg", "response body string=" + responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);

                        int code = jsonObject.getInt("resultCode");
                        // data is read before the code is checked, so a reply without it raises
                        // JSONException and is reported as -1.
                        String data = jsonObject.getString("data");

                        // Inside resultCode 0, hasSensitiveWord true reports the first flagged
                        // word with 1512. Without the key, or with it false, the data is the
                        // published post and success is reported.
                        if (code == 0) {
                            JSONObject object = new JSONObject(data);
                            if (object.optBoolean("hasSensitiveWord")) {
                                String sensitiveWordJson = object.getString("sensitiveWordResponse");
                                SensitiveWordResponse sensitiveResult = new Gson().fromJson(sensitiveWordJson,
                                        new TypeToken<SensitiveWordResponse>() {
                                        }.getType());
                                // Only the first word in the response's word list is reported and
                                // highlighted.
                                String sensitiveWord = sensitiveResult.getData().getWords().get(0).getWord();

                                Log.e("msg", "sensitive words:"+sensitiveWord);
                                Message msg = new Message();
                                msg.what = 1018;
                                msg.arg1 = 1512;
                                msg.obj = sensitiveWord;
                                EventBus.getDefault().post(msg);
                            } else {
                                // no sensitive word: the data is the published post
                                VotePostProfile votePostProfile = new Gson().fromJson(data, VotePostProfile.class);
                                AddNewPostEvent addnewPostEvent = new AddNewPostEvent();

                                addnewPostEvent.setProfile(votePostProfile);

                                // The new post is broadcast to other subscribers before the
                                // success message, so they receive it before this screen starts
                                // its closing timer.
                                EventBus.getDefault().post(addnewPostEvent);

                                Message msg = new Message();
                                msg.what = 1018;
                                msg.arg1 = 0;
                                EventBus.getDefault().post(msg);
                            }

                        } else {
                            Message msg = new Message();
                            msg.what = 1018;
                            msg.arg1 = -1; // server error;
                            EventBus.getDefault().post(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 1018;
                        msg.arg1 = -1; // server error;
                        EventBus.getDefault().post(msg);
                    }
                } else {
                    // A non-success HTTP status is reported as -1 first and then thrown, the same
                    // order used in the upload callback.
                    Message msg = new Message();
                    msg.what = 1018;
                    msg.arg1 = -1; // server error;
                    EventBus.getDefault().post(msg);
                    throw new IOException("Unexpected code" + response);
                }

            }
        });
    }

    /**
     * Inflates a fresh view on every call and sets its text and icon by outcome. On success it
     * also records an analytics event and posts what 1504 with arg1 1.
     */
    private void showResultDialog(boolean isSuccess) {
        View v = LayoutInflater.from(this).inflate(R.layout.toast, null);
        final ImageView imageView = v.findViewById(R.id.imageView);
        final TextView textView = v.findViewById(R.id.textView);

        if (isSuccess) {
            TCAgent.onEvent(this, "release_vote_success");
            textView.setText("发布成功!");
            Message msg = new Message();
            msg.what = 1504;
            msg.arg1 = 1;
            EventBus.getDefault().post(msg);
            imageView.setImageResource(R.drawable.done);
        } else {
            textView.setText("发布失败，请再重试一次");
            imageView.setImageResource(R.drawable.error);
        }

        // The first call shows the dialog before replacing its window content, so the inflated
        // view takes the place of the AlertDialog's own layout, which it installs when first
        // shown. Later calls only swap in the new view and show it again.
        if (this.resultDialog == null) {
            this.resultDialog = new AlertDialog.Builder(this).create();
            this.resultDialog.show();
            Window window = this.resultDialog.getWindow();
            // A transparent window background leaves only the inflated view visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(v);
        } else {
            this.resultDialog.getWindow().setContentView(v);
            this.resultDialog.show();
        }
        Log.i("msg", "isSuccessful：" + isSuccess);
    }
}
