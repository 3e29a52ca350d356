/*
 * Shows one vote post: its options and counts, its pictures, three analysis pages and a delete
 * action, and lets the user submit one choice while the vote is still open. The post id comes from
 * a sticky PostMark event that arrives when the activity registers with EventBus in onCreate, so
 * it is set before onResume starts a load. Network callbacks never touch views; they post a
 * Message (what 1006 for the detail load, 1022 for deletion) that the main-thread onEvent turns
 * into screen updates. The fields postId, voteCounts, voteData and startTime are shared between
 * these callbacks and the UI handlers. The analysis statistics are written to a per-post cache
 * file on every pause and read back when NetworkUtils reports network type 1.
 */
package com.zaltatro.picker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.util.FileCacheUtil;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.PagerTransformer;
import com.zaltatro.picker.util.TextUtil;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.PostMark;
import com.zaltatro.picker.model.entity.VoteAgeStats;
import com.zaltatro.picker.model.entity.VoteDetail;
import com.zaltatro.picker.model.entity.VoteOptionCounts;
import com.zaltatro.picker.model.entity.VotePostProfile;
import com.zaltatro.picker.widget.adapter.AnalysisTabItem;
import com.zaltatro.picker.widget.adapter.PhotoAdapter;
import com.zaltatro.picker.widget.adapter.StatsPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the views and load state of one vote post. Network callbacks write voteCounts and
 * voteData, and the main-thread Message handler reads them after the matching 1006 message
 * arrives.
 */
public class VoteDetailActivity extends AppCompatActivity {

    private Dialog dialog;
    /**
     * Null until the first successful detail load builds it. Case 0 of the Message handler reads
     * it, and that message is posted only after this field is assigned.
     */
    private VoteDetail voteData;

    private TextView titleView;
    private TextView summaryView;

    private RadioGroup optionGroup;
    private RadioButton optionARadio;
    private RadioButton optionBRadio;
    private RadioButton optionCRadio;
    private RadioButton optionDRadio;

    private TextView optionACount;
    private TextView optionBCount;
    private TextView optionCCount;
    private TextView optionDCount;
    /**
     * Stays 0 until the sticky PostMark is delivered. It is the "postId" in every request body and
     * the suffix of the cache file name.
     */
    private long postId;
    private ScrollView scrollView;
    private CircleImageView avatarView;
    private Button voteButton;
    private ProgressBar progressBar;
    private long startTime;
    private ViewPager viewPager;
    private RecyclerView imageRecycler;
    /**
     * 0 means no option is selected; 1 to 4 stand for A to D, matching the optionId sent by
     * submitVote and the finishId read from the profile.
     */
    private int selectedOption=0;
    /**
     * Starts as an empty list. A successful load replaces the whole list object, while a cache
     * read clears and refills the same object. AnalysisTabItem receives whichever list object this
     * field holds when setupAnalysisPager runs.
     */
    private List<VoteAgeStats> voteCounts;

    /**
     * Created empty here and filled only by setupAnalysisPager.
     */
    private StatsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        // Load start time; each load sets it again, and the elapsed time is reported once the detail arrives.
        startTime = System.currentTimeMillis();
        progressBar = (ProgressBar) findViewById(R.id.vote_detail_progress);


        optionARadio = (RadioButton) findViewById(R.id.rb_a);
        optionBRadio = (RadioButton) findViewById(R.id.rb_b);
        optionCRadio = (RadioButton) findViewById(R.id.rb_c);
        optionDRadio = (RadioButton) findViewById(R.id.rb_d);

        optionGroup = (RadioGroup) findViewById(R.id.rg_option_group);

        optionACount = (TextView) findViewById(R.id.option_a_count);
        optionBCount = (TextView) findViewById(R.id.option_b_count);
        optionCCount = (TextView) findViewById(R.id.option_c_count);
        optionDCount = (TextView) findViewById(R.id.option_d_count);
        voteButton = (Button) findViewById(R.id.vote_btn);


        scrollView = (ScrollView) findViewById(R.id.scrollView);


        Log.i("msg", "voteBtn clickbale:" + voteButton.isClickable());

        ImageButton backIB= (ImageButton) findViewById(R.id.ib_back);
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The shared action button in the title bar becomes a delete button for this screen: it
        // gets a trash icon, is made visible, and opens the delete confirmation.
        final ImageButton action_btn = (ImageButton) findViewById(R.id.action_button);
        action_btn.setImageResource(R.drawable.ic_dialog_trash);
        action_btn.setVisibility(View.VISIBLE);
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        // Gives the icon an equal 6 dp inset on all four sides, converted to pixels for the
        // current screen density.
        action_btn.setPadding(DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(6.0F));


        // Resets all four options to #eeeeee, then highlights the checked one with #f8b551. This
        // applies until a loaded, unfinished vote replaces this listener.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                optionARadio.setBackgroundColor(Color.parseColor("#eeeeee"));
                optionBRadio.setBackgroundColor(Color.parseColor("#eeeeee"));
                optionCRadio.setBackgroundColor(Color.parseColor("#eeeeee"));
                optionDRadio.setBackgroundColor(Color.parseColor("#eeeeee"));

                if (checkedId == R.id.rb_a) {
                    optionARadio.setBackgroundColor(Color.parseColor("#f8b551"));
                } else if (checkedId == R.id.rb_b) {
                    optionBRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                } else if (checkedId == R.id.rb_c) {
                    optionCRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                } else if (checkedId == R.id.rb_d) {
                    optionDRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                }
                voteButton.setBackgroundResource(R.drawable.btn_background2);
                // Scrolls 180 dp further down after each selection. This happens every time the
                // checked option changes, including programmatic setChecked calls.
                scrollView.scrollBy(0, DensityUtil.dpToPx(180.0F));
            }
        });


        titleView = (TextView) findViewById(R.id.tv_title);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);


        voteCounts = new ArrayList<>();

        viewPager = (ViewPager) findViewById(R.id.pager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Page indexes follow the order in which setupAnalysisPager adds the tabs, so
                // pages 0, 1 and 2 each send their own TCAgent event name. Any other index sends
                // nothing.
                switch (arg0) {
                    case 0://数据分析
                        TCAgent.onEvent(VoteDetailActivity.this,"data_analyze_expose");
                        break;
                    case 1://男女偏好
                        TCAgent.onEvent(VoteDetailActivity.this,"gender_analyze_expose");
                        break;
                    case 2:
                        TCAgent.onEvent(VoteDetailActivity.this,"age_analyze_expose");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        pagerAdapter = new StatsPagerAdapter();


        Log.i("msg","before eventbus postId:"+postId);
        // Registering a class that has a sticky subscriber delivers the latest PostMark already
        // posted, which sets postId between the two log lines.
        EventBus.getDefault().register(this);

        Log.i("msg","after eventbus postId:"+postId);

        scrollView.smoothScrollTo(0, 20);

        // Stays visible until a 1006 message arrives. Every result of that message hides the bar,
        // whatever arg1 it carries.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops Message and PostMark events from reaching the
        // activity once it is finishing.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final PostMark tag) {
        Log.e("msg", "receive postID:" + tag.getPostId());
        Log.e("msg", "user Token set:" + (MyApplication.getCurrentUser().getUserToken() != null));
        postId = tag.getPostId();
    }


    @Override
    protected void onPause() {
        // Writes the current statistics on every pause, so the cache keeps the last list held
        // here. An empty list is written as "[]".
        TCAgent.onPageEnd(this, "toupiaoxiangqing");
        saveVoteInfo(voteCounts, this, postId);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
        TCAgent.onPageStart(this, "toupiaoxiangqing");

        pagerAdapter.refreshItems();
        if (MyApplication.getCurrentUser().getUserToken() != null) {
            if (NetworkUtils.getNetworkType(this) != 1) {
                loadVoteDetail();
            } else {
                // Refills voteCounts in place from the file for this postId before
                // setupAnalysisPager hands the list to the tabs.
                loadVoteInfo(voteCounts, this, postId);
                setupAnalysisPager();
            }
        }
    }

    /**
     * Adds three tabs that all share the voteCounts list held at this moment, with types 1, 2 and
     * 3. An offscreen limit of 3 keeps every page built. The first event is sent here because
     * ViewPager reports onPageSelected only when the page changes, not for the page shown first.
     */
    private void setupAnalysisPager(){

        pagerAdapter.addItem(new AnalysisTabItem("总数据", 1, voteCounts));
        pagerAdapter.addItem(new AnalysisTabItem("男女有别", 2, voteCounts));
        pagerAdapter.addItem(new AnalysisTabItem("年龄差异", 3, voteCounts));

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(3);

        viewPager.setPageTransformer(false, new PagerTransformer());

        TCAgent.onEvent(this, "data_analyze_expose");
    }
    /**
     * deletePost expects a list of ids, so the single postId is wrapped in one. The outcome comes
     * back later as a Message with what 1022.
     */
    private void confirmDelete() {

        final List<Long> ids = new ArrayList<>();
        ids.add(postId);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除该内容吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePost(ids);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Builds a single NewbieGuide page with the label "vote_detail" that the user can close by
     * tapping anywhere. The fade-in and fade-out each take 600 ms, and setFillAfter keeps the
     * final alpha after each animation ends.
     */
    private void showGuide() {

        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        com.app.hubert.guide.core.Builder build=com.app.hubert.guide.NewbieGuide.with(this);

        build.setLabel("vote_detail");

        final com.app.hubert.guide.model.GuidePage item = com.app.hubert.guide.model.GuidePage.newInstance();
        item.setLayoutRes(R.layout.activity_vote_detail_guide);
        item.setEverywhereCancelable(true);
        item.setEnterAnimation(enterAnimation);
        item.setExitAnimation(exitAnimation);
        build.addGuidePage(item);
        build.show();
    }


    /**
     * Sends {"postId": …, "optionId": oid}, where oid is 1 to 4. The screen has already locked the
     * options before this request is made. A response only logs its body and sends decide_success;
     * a failure is only logged.
     */
    private void submitVote(final int oid) {
        ApiClient api = ApiClient.getInstance();
        JSONObject jsonObj_data = new JSONObject();
        try {
            jsonObj_data.put("postId", postId);
            jsonObj_data.put("optionId", oid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("msg", jsonObj_data.toString());

        api.post("/vote/finishvote", jsonObj_data.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                Log.i("msg", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can be called only once per
                // response.
                String bodyString = response.body().string();
                Log.i("msg", "bodyString:" + bodyString);
                TCAgent.onEvent(VoteDetailActivity.this, "decide_success");
            }
        });

    }


    /**
     * Stores the list as Gson JSON in a private file named after the post, for example
     * "VoteInfo42" for postId 42. The postId parameter shadows the field of the same name.
     */
    private void saveVoteInfo(List<VoteAgeStats> votes, Context context, long postId) {
        Gson gson = new Gson();

        String voteInfo = gson.toJson(votes);
        Log.i("msg", "saveVoteInfoContent:" + voteInfo);


        FileCacheUtil.write(voteInfo, context, "VoteInfo" + postId, Context.MODE_PRIVATE);

    }

    /**
     * Restarts the timer so the reported load time covers only this request. All outcomes reach
     * the UI as a Message with what 1006, with the result in arg1: 0 success, -404 connection
     * failure, 1007 unparsable reply, or the server's -1013 or -1028.
     */
    public void loadVoteDetail() {
        startTime = System.currentTimeMillis();
        ApiClient api = ApiClient.getInstance();
        JSONObject jsonObj_data = new JSONObject();
        try {
            jsonObj_data.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("msg", jsonObj_data.toString());


        api.post("/vote/votecountdata", jsonObj_data.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                Log.i("msg", e.toString());
                // A transport failure is reported as arg1 -404, which the handler shows as a
                // connection error.
                Message msg = new Message();
                msg.what = 1006;
                msg.arg1 = -404;
                EventBus.getDefault().post(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = response.body().string();
                Log.i("msg", "bodyString:" + bodyString);
                try {
                    JSONObject json_response = new JSONObject(bodyString);
                    // getInt throws JSONException when "resultCode" is missing or not a number,
                    // which sends control to the 1007 branch below.
                    int rslCode = json_response.getInt("resultCode");
                    Message msg = new Message();
                    msg.what = 1006;
                    switch (rslCode) {
                        case 0:
                            // The "data" value and its three members are nested objects.
                            // org.json's getString returns them as JSON text, which Gson then
                            // parses into typed objects.
                            String data = json_response.getString("data");

                            JSONObject jsb = new JSONObject(data);
                            String votePostProfileStr = jsb.getString("votePostProfile");
                            String voteCountProfilesStr = jsb.getString("voteCountProfiles");
                            String userVoteResponseStr = jsb.getString("userVoteResponse");

                            Gson gson = new Gson();
                            // Replaces the list object itself on the callback thread. This is why
                            // the success handler calls setupAnalysisPager again: it gives the
                            // tabs the new list.
                            voteCounts = gson.fromJson(voteCountProfilesStr, new TypeToken<List<VoteAgeStats>>() {
                            }.getType());

                            VotePostProfile votePostProfile = gson.fromJson(votePostProfileStr, new TypeToken<VotePostProfile>() {
                            }.getType());

                            VoteOptionCounts userVoteResponse = gson.fromJson(userVoteResponseStr, new TypeToken<VoteOptionCounts>() {
                            }.getType());

                            // voteData is fully built before the message is posted, so the handler
                            // never sees a half-filled object.
                            voteData = new VoteDetail();

                            voteData.setUserVoteResponse(userVoteResponse);

                            voteData.setVotePostProfile(votePostProfile);

                            msg.arg1 = 0;

                            EventBus.getDefault().post(msg);
                            break;
                        // These two server codes are passed on unchanged as arg1. The handler
                        // shows a toast for -1013 and closes the screen for -1028.
                        case -1013:
                            msg.arg1 = -1013;
                            EventBus.getDefault().post(msg);
                            break;
                        case -1028:
                            msg.arg1 = -1028;    //is deleted code
                            EventBus.getDefault().post(msg);
                            break;
                        // Other result codes post no message, so the handler is not called for
                        // them.
                        default:

                            break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 1006;
                    msg.arg1 = 1007; //resp json data error

                    EventBus.getDefault().post(msg);
                }

            }
        });
    }

    /**
     * FileCacheUtil.read returning "" means nothing is cached, and the list is then left as it is.
     * Otherwise the list is cleared and refilled in place, so callers keep the same list object.
     */
    private void loadVoteInfo(List<VoteAgeStats> votes, Context context, long postId) {

        String voteInfoContent = FileCacheUtil.read(context, "VoteInfo" + postId);
        if (!voteInfoContent.equals("")) {
            Log.i("msg", "loadVoteInfoContent:" + voteInfoContent);

            Gson gson = new Gson();

            votes.clear();
            List<VoteAgeStats> cache_votes = gson.fromJson(voteInfoContent, new TypeToken<List<VoteAgeStats>>() {
            }.getType());
            votes.addAll(cache_votes);

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Message msg) {

        Log.i("msg", "detailAvtivity receive msg:" + msg.what);
        if (msg.what == 1006) {
            // Hidden for every arg1, so error results also remove the spinner.
            progressBar.setVisibility(View.INVISIBLE);
            switch (msg.arg1) {
                case 1007:  //json data error
                    ToastUtil.show(this, "数据解析失败");
                    TCAgent.onEvent(this, "loadVoteDetailFaild");
                    break;
                case -404:
                    ToastUtil.show(this, "服务器连接失败");
                    TCAgent.onEvent(this, "loadVoteDetailFaild");
                    break;
                case -1013:
                    ToastUtil.show(this, "请求数据不正确");
                    TCAgent.onEvent(this, "loadVoteDetailFaild");
                    break;
                // -1028 shows a toast and closes the screen instead of showing anything.
                case -1028:
                    ToastUtil.show(this, "该投票已被删除");
                    finish();

                    break;
                // Rebuilds the analysis pages first, so the tabs receive the list parsed by this
                // load, and only then fills the vote views.
                case 0: {
                    pagerAdapter.refreshItems();
                    setupAnalysisPager();

                    // The elapsed load time: started at 1000 ms and succeeded at 2350 ms gives 1350.
                    long loadTime = System.currentTimeMillis() - startTime;
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("time", loadTime);
                    TCAgent.onEvent(this, "loadVoteDetailTime", "time", paramMap);

                    TCAgent.onEvent(this, "loadVoteDetailSucceed");
                    Log.i("msg", "receive postVoteSingle ");
                    VotePostProfile profile = voteData.getVotePostProfile();
                    int isFinish = profile.getIsFinish();
                    Log.i("msg", "isFin:" + isFinish);
                    // finishId is only used when isFinish is non-zero. Its values 1 to 4 pick the
                    // option to show as chosen.
                    int finishId = profile.getFinishId();

                    imageRecycler = (RecyclerView) findViewById(R.id.img_recycleview);

                    // The thumbnail and full-size picture fields each hold a JSON array string. A
                    // value like ["x","y"] gives two entries. A parse error keeps only the entries
                    // read before it.
                    if (profile.getThumbnailUrls() != null) {

                        String urlString = profile.getThumbnailUrls();

                        Log.e("msg", "urlString:" + urlString);
                        String pictureUrls = profile.getPictureUrls();
                        List<String> imgUrls = new ArrayList<String>();
                        List<String> orignImgUrls= new ArrayList<String>();
                        try {
                            JSONArray jsb = new JSONArray(urlString);
                            for (int i = 0; i < jsb.length(); i++) {
                                imgUrls.add(jsb.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONArray jsb = new JSONArray(pictureUrls);
                            for (int i = 0; i < jsb.length(); i++) {
                                orignImgUrls.add(jsb.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The grid uses 4 columns and appears only when at least one thumbnail was
                        // parsed. Otherwise, as in the null case below, the list view is hidden.
                        if (imgUrls.size() > 0) {
                            PhotoAdapter imageAdapter = new PhotoAdapter(this, imgUrls,orignImgUrls, R.layout.item_vote_image);
                            imageAdapter.setMode(2);
                            imageRecycler.setAdapter(imageAdapter);
                            imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));

                            Log.i("msg", "img_cnt:" + imageRecycler.getAdapter().getItemCount());
                        } else {
                            imageRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        imageRecycler.setVisibility(View.GONE);
                    }

                    // Both text views show the title; the summary shows it shortened by
                    // TextUtil.ellipsize with the value 12.
                    titleView.setText(profile.getTitle());

                    summaryView.setText(TextUtil.ellipsize(profile.getTitle(), 12));
                    // Shows the current user's cached avatar bitmap when there is one. Otherwise
                    // Glide loads the avatar URL into the circle view.
                    if (MyApplication.getCurrentUser().getUserAvatarBitmap() == null) {
                        Glide.with(this).load(MyApplication.getCurrentUser().getUserAvatar()).
                                into(avatarView);
                    } else {
                        avatarView.setImageBitmap(MyApplication.getCurrentUser().getUserAvatarBitmap());
                    }

                    Log.i("msg", "userVoteResponse:" + new Gson().toJson(voteData.getUserVoteResponse()));
                    // Each count gets the "票" suffix, so a count of 3 shows as "3票".
                    String aOption = voteData.getUserVoteResponse().getOptionCount1() + "票";
                    String bOption = voteData.getUserVoteResponse().getOptionCount2() + "票";
                    String cOption = voteData.getUserVoteResponse().getOptionCount3() + "票";
                    String dOption = voteData.getUserVoteResponse().getOptionCount4() + "票";

                    optionACount.setText(aOption);
                    optionBCount.setText(bOption);
                    optionCCount.setText(cOption);
                    optionDCount.setText(dOption);


                    // A finished vote locks all four options and checks the stored choice.
                    // setChecked still runs the listener installed in onCreate, which repaints the
                    // chosen option and sets the button to btn_background2, so the button
                    // background is set again after the switch. A finishId outside 1 to 4 leaves
                    // no option checked.
                    if (isFinish != 0) {

                        optionARadio.setClickable(false);
                        optionBRadio.setClickable(false);
                        optionCRadio.setClickable(false);
                        optionDRadio.setClickable(false);

                        switch (finishId) {
                            case 1:
                                optionARadio.setChecked(true);
                                optionARadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                break;
                            case 2:
                                optionBRadio.setChecked(true);
                                optionBRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                break;
                            case 3:
                                optionCRadio.setChecked(true);
                                optionCRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                break;

                            case 4:
                                optionDRadio.setChecked(true);
                                optionDRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                break;
                        }

                        voteButton.setBackgroundResource(R.drawable.btn_background_have_submit);
                        voteButton.setText("已决定");

                    } else {

                        showGuide();
                        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                TCAgent.onEvent(VoteDetailActivity.this, "decide_option_click");
                                voteButton.setBackgroundResource(R.drawable.btn_background2);

                                Log.e("msg", "scroll@");
                                scrollView.smoothScrollBy(0, DensityUtil.dpToPx(200.0F));

                            }
                        });

                        Log.i("msg", "btn clickable:" + voteButton.isClickable());

                        // The button starts with the "submitted" background and changes to
                        // btn_background2 only after an option is checked.
                        voteButton.setBackgroundResource(R.drawable.btn_background_have_submit);

                        voteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Log.i("msg", "detail click vote_btn");
                                // Recomputed on every click from the radio states. If more than
                                // one option were checked, the later checks would win.
                                selectedOption=0;
                                if (optionARadio.isChecked()) {
                                    selectedOption=1;
                                }
                                if (optionBRadio.isChecked()) {
                                    selectedOption=2;
                                }
                                if (optionCRadio.isChecked()) {
                                    selectedOption=3;
                                }
                                if (optionDRadio.isChecked()) {
                                    selectedOption=4;
                                }

                                if (selectedOption==0){
                                    ToastUtil.show(VoteDetailActivity.this,"还未选择选项");
                                } else {
                                    /*弹出DIalog确认*/
                                    final View dialogView = LayoutInflater.from(VoteDetailActivity.this).inflate(R.layout.dialog_confirm, null);
                                    final Dialog dialog = new Dialog(VoteDetailActivity.this);
                                    dialog.getWindow().setContentView(dialogView);
                                    dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_color);
                                    final Button ok_btn = (Button) dialogView.findViewById(R.id.ok_btn);
                                    final Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);

                                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Confirming turns the dialog into a result view, marks the
                                    // button as decided, locks the options and highlights the
                                    // checked one before submitVote sends it.
                                    ok_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TextView txt = (TextView) dialogView.findViewById(R.id.msg);
                                            txt.setText("已做决定啦！");
                                            TextView notice = (TextView) dialogView.findViewById(R.id.notice);
                                            notice.setText("棒棒哒！不再对此纠结啦！");
                                            notice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                            ok_btn.setVisibility(View.GONE);
                                            cancel_btn.setVisibility(View.GONE);

                                            ImageView sketch = (ImageView) dialogView.findViewById(R.id.sketchImage);
                                            sketch.setImageResource(R.mipmap.puppy_avatar);

                                            voteButton.setBackgroundResource(R.drawable.btn_background_have_submit);
                                            voteButton.setText("已决定");

                                            optionARadio.setClickable(false);
                                            optionBRadio.setClickable(false);
                                            optionCRadio.setClickable(false);
                                            optionDRadio.setClickable(false);
                                            if (optionARadio.isChecked()) {
                                                optionARadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                                submitVote(1); //submit the first item....
                                                selectedOption = 1;
                                            }
                                            if (optionBRadio.isChecked()) {
                                                optionBRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                                submitVote(2);
                                            }
                                            if (optionCRadio.isChecked()) {
                                                optionCRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                                submitVote(3);
                                            }
                                            if (optionDRadio.isChecked()) {
                                                optionDRadio.setBackgroundColor(Color.parseColor("#f8b551"));
                                                submitVote(4);
                                            }

                                            // Tells other subscribers which option was chosen,
                                            // using the value taken from selectedOption (1 to 4).
                                            Message msg = new Message();
                                            msg.what = 1019;
                                            msg.arg1 = selectedOption;
                                            EventBus.getDefault().post(msg);

                                            // The interval equals the duration, so only onFinish
                                            // matters: it closes the dialog about 1.5 s after
                                            // confirmation, if the dialog is still showing.
                                            new CountDownTimer(1500, 1500) {
                                                public void onTick(long millisUntilFinished) {

                                                }

                                                public void onFinish() {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }

                                                }
                                            }.start();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });
                    }

                    // Labels are prefixed A to D. Options 3 and 4 may be null; in that case the
                    // checks below hide both the radio button and its count, so a two-option post
                    // shows only A and B.
                    optionARadio.setText(String.format("A、%s", profile.getOption1()));
                    optionBRadio.setText(String.format("B、%s", profile.getOption2()));
                    optionCRadio.setText(String.format("C、%s", profile.getOption3()));
                    optionDRadio.setText(String.format("D、%s", profile.getOption4()));

                    if (voteData.getVotePostProfile().getOption3() == null) {
                        optionCRadio.setVisibility(View.GONE);
                        optionCCount.setVisibility(View.GONE);
                    }

                    if (voteData.getVotePostProfile().getOption4() == null) {
                        optionDRadio.setVisibility(View.GONE);
                        optionDCount.setVisibility(View.GONE);
                    }
                }
                break;

                default:
                    break;
            }

        }

        // Delete results from deletePost: -404 and -1 only show a toast. 0 sends a success event,
        // posts a 1417 message to other subscribers, and closes the screen. Other values do
        // nothing.
        if (msg.what == 1022) {
            switch (msg.arg1) {
                case -404:
                    ToastUtil.show(this, "服务器连接失败");
                    break;
                case -1:  //服务器错误
                    ToastUtil.show(this, "服务器错误");

                    break;
                case 0:
                    Log.i("msg", "delete post succeeded");
                    TCAgent.onEvent(this, "vote_delete_success");

                    ToastUtil.show(this, "删除成功");
                    Message refreshMsg = new Message();
                    refreshMsg.what = 1417;
                    EventBus.getDefault().post(refreshMsg);
                    finish();
                    break;
            }
        }
    }

    /**
     * Sends the ids as a JSON array, so [42] becomes {"deletePostIds":[42]}. One Message object is
     * shared by both callbacks; only one callback runs per request, so it is posted at most once.
     */
    private void deletePost(List<Long> ids) {
        ApiClient api = ApiClient.getInstance();
        JSONObject jsonObj_data = new JSONObject();
        try {
            jsonObj_data.put("deletePostIds", new JSONArray(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("dataJson String", jsonObj_data.toString());

        final Message msg = new Message();
        msg.what = 1022;

        api.post("/vote/deletepostvote", jsonObj_data.toString(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                msg.arg1 = -404;
                EventBus.getDefault().post(msg);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = response.body().string();
                Log.i("msg", "delete post bodyString:" + bodyString);

                try {
                    JSONObject json_response = new JSONObject(bodyString);

                    int rslCode = json_response.getInt("resultCode");

                    // Only resultCode 0 and -1 post a message. Any other code, or a JSONException
                    // in the reply, leaves the screen open with no feedback.
                    if (rslCode == 0) {
                        msg.arg1 = 0;
                        EventBus.getDefault().post(msg);

                    } else if (rslCode == -1) {  //服务器错误

                        msg.arg1 = -1;
                        EventBus.getDefault().post(msg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }


}
