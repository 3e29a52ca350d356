/*
 * Shows the current user's vote ranking page, with a today tab and an all-time tab. onCreate
 * registers with EventBus and, when there is a network and a user token, sends both ranking
 * requests. Their callbacks parse the JSON into fields and post a Message, which onEvent handles
 * on the main thread. onEvent refills todayList or totalList, updates the badge, score and list
 * height, and writes the summary text. onClick switches tabs by pointing the shared RankAdapter at
 * one list and giving the chosen button a background, which onEvent reads to tell which tab is
 * showing. The two responses can arrive in either order, so each handler checks the state the
 * other one leaves behind.
 */
package com.zaltatro.picker.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.VoterInfo;
import com.zaltatro.picker.widget.adapter.RankAdapter;
import com.zaltatro.picker.R;

import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for both tab buttons, so onClick tells them apart by view id.
 * onEvent also calls it directly to redraw the total tab.
 */
public class RankPageActivity extends AppCompatActivity implements View.OnClickListener{
    private Button todayButton;
    private Button totalButton;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView scoreView;
    private ImageView rankIcon;
    private TextView rankText;
    private TextView messageView;


    private ScrollView scrollView;

    private RecyclerView recyclerView;
    private RankAdapter rankAdapter;
    /**
     * The callbacks assign these lists directly. onEvent copies them into totalList and todayList,
     * and they are never handed to the adapter themselves.
     */
    public List<VoterInfo> totalRankList;
    public List<VoterInfo> todayRankList;

    /**
     * These lists are owned by this activity. The adapter is built over todayList, so both lists
     * are refilled in place with clear and addAll rather than reassigned, on the main thread in
     * onEvent.
     */
    private List<VoterInfo> totalList = new ArrayList<>();
    private List<VoterInfo> todayList = new ArrayList<>();

    /**
     * Starts at -1, but onCreate resets it to 0 before any request. A rank of 0 is shown as a dash
     * placeholder, and in showSummary it selects the unranked text.
     */
    public int totalRank = -1;
    /**
     * Copied from totalProfile's vote count when the all-time response is parsed, and printed as
     * the help count in the summary.
     */
    public int helpCount = 0;
    public VoterInfo totalProfile;

    /**
     * Passed to new Date in showSummary, so it is read as milliseconds since the epoch.
     */
    private long registerDate;

    /**
     * Unlike totalRank, onCreate does not reset this, so it stays -1 until today's response is
     * parsed. That keeps the todayRank >= 0 checks in onEvent from calling showSummary before
     * then.
     */
    public int todayRank = -1;
    public VoterInfo todayProfile;

    //load today
    private static final int LOAD_DAILY = 1008;
    //load total
    private static final int LOAD_TOTAL = 1009;
    //load rank fail---network error or service error
    private static final int LOAD_RANK_ERROR = -404;
    //response not successful
    private static final int LOAD_RANK_JSON_ERROR = -1043;


    /**
     * Must run after setContentView because it looks up views from that layout. The adapter is
     * built over todayList, which makes today the initial tab.
     */
    private void initViews(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        ImageButton imageButton = (ImageButton)findViewById(R.id.back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView)findViewById(R.id.title);
        textView.setText("成就榜");

        todayButton = (Button)findViewById(R.id.today);
        totalButton = (Button)findViewById(R.id.total);
        todayButton.setOnClickListener(this);
        totalButton.setOnClickListener(this);

        rankIcon = (ImageView)findViewById(R.id.rank_icon);
        rankText = (TextView)findViewById(R.id.rank_text);

        avatarView = (CircleImageView)findViewById(R.id.civ_avatar);

        // A bitmap cached on the current user is shown directly. Otherwise Glide loads the avatar
        // reference asynchronously into the view.
        if (MyApplication.getCurrentUser().getUserAvatarBitmap() != null){
            avatarView.setImageBitmap(MyApplication.getCurrentUser().getUserAvatarBitmap());
        }else{
            Glide.with(this).load(MyApplication.getCurrentUser().getUserAvatar()).into(avatarView);
        }

        nameView = (TextView)findViewById(R.id.name);
        nameView.setText(MyApplication.getCurrentUser().getUserName());
        scoreView = (TextView)findViewById(R.id.score);
        // Shows 0 until one of the responses supplies a vote count.
        scoreView.setText(String.valueOf(0));
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        rankAdapter = new RankAdapter(this,R.layout.layout_rank_item,todayList);
        recyclerView.setAdapter(rankAdapter);
        // Nested scrolling starts off, so a drag inside the list moves the outer ScrollView and
        // the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // setOnScrollChangeListener only exists from API 23 (M). Older devices take the else
        // branch and keep nested scrolling on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("msg","scroll at!!" + scrollY);
                    // The threshold is converted to pixels so it is compared in the same unit as
                    // scrollY. For example, once the page has scrolled past 278dp the list takes
                    // nested scrolls itself, and scrolling back above that hands them to the page
                    // again.
                    if(scrollY > DensityUtil.dpToPx(278.0F)){
                        Log.e("msg","scroll at!!" + "278");
                        //scroll inside recycle view
                        recyclerView.setNestedScrollingEnabled(true);
                    }else {
                        //scroll the whole view
                        recyclerView.setNestedScrollingEnabled(false);

                    }

                }
            });
        }else {
            recyclerView.setNestedScrollingEnabled(true);

        }
    }

    /**
     * Requests today's ranking for the current user. On success it fills todayRank, todayProfile
     * and todayRankList, then posts LOAD_DAILY, whose handler refills todayList. A transport
     * failure posts LOAD_RANK_ERROR, and a non-2xx status posts LOAD_RANK_JSON_ERROR before
     * throwing. A JSONException is only printed, so no event is posted and the page keeps its
     * current state.
     */
    private void loadTodayRank(){
        // The request body is a single JSON object holding the current user's id. The same body is
        // built in loadTotalRank.
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",MyApplication.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",jsonObject.toString());

        apiClient.post("/vote/votedailylist", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        Log.i("msg", e.toString());
                        Message message = new Message();
                        // 1010 is the only what value onEvent acts on, and arg1 carries which
                        // outcome happened.
                        message.what = 1010;
                        message.arg1= LOAD_RANK_ERROR;
                        EventBus.getDefault().post(message);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() consumes the response body, so the text is kept in resStr
                            // for every later use.
                            String resStr = response.body().string();
                            Log.i("msg", "today rank response:" + response.toString());
                            Log.i("msg", "response body string=" + resStr);
                            String data = "";
                            try {
                                JSONObject jsonObject = new JSONObject(resStr);
                                // getString throws JSONException when the key is absent. That
                                // jumps to the catch below, so no event is posted.
                                data = jsonObject.getString("data");

                                if(data != null) {
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    todayRank = jsonObject1.getInt("selfRank");
                                    String selfProfile = jsonObject1.getString("selfProfile");
                                    String listProfiles = jsonObject1.getString("listProfiles");

                                    Gson gson = new Gson();
                                    // The selfProfile and listProfiles values are themselves JSON
                                    // text, so Gson parses them a second time. The TypeToken keeps
                                    // the generic List<VoterInfo> type for the list.
                                    todayProfile = gson.fromJson(selfProfile, new TypeToken<VoterInfo>(){}.getType());
                                    todayRankList = gson.fromJson(listProfiles,new TypeToken<List<VoterInfo>>(){}.getType());

                                    // This runs on the callback thread; todayList, which the
                                    // adapter may hold, is refilled on the main thread when the
                                    // LOAD_DAILY event arrives.
                                    Message message = new Message();
                                    message.what = 1010;
                                    message.arg1 = LOAD_DAILY;
                                    EventBus.getDefault().post(message);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Message message = new Message();
                            message.what = 1010;
                            message.arg1 = LOAD_RANK_JSON_ERROR;
                            EventBus.getDefault().post(message);
                            // The error event is posted before throwing, so the toast is queued
                            // whatever the caller then does with the exception.
                            throw new IOException("Unexpected code" + response);
                        }
                    }
        });

    }

    /**
     * Same contract as loadTodayRank, but for the all-time list and totalList. It also sets
     * registerDate and helpCount, which showSummary needs, and posts LOAD_TOTAL on success.
     */
    private void loadTotalRank(){
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",MyApplication.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",jsonObject.toString());


        // Same flow as the today request, against the all-time endpoint.
        apiClient.post("/vote/votetotallist", jsonObject.toString(), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("msg", e.toString());
                Message message = new Message();
                message.what = 1010;
                message.arg1= LOAD_RANK_ERROR;
                EventBus.getDefault().post(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resStr = response.body().string();
                    Log.i("msg", "total rank response:" + response.toString());
                    Log.i("msg", "response body string=" + resStr);
                    String data = "";
                    try {
                        JSONObject jsonObject = new JSONObject(resStr);
                        data = jsonObject.getString("data");


                        JSONObject jsonObject1 = new JSONObject(data);
                        totalRank = jsonObject1.getInt("selfRank");
                        // registerDate is read only from this response, so the summary date
                        // depends on the all-time data having arrived.
                        registerDate = jsonObject1.getLong("registerDate");
                        String selfProfile = jsonObject1.getString("selfProfile");
                        String listProfiles = jsonObject1.getString("listProfiles");

                        Gson gson = new Gson();
                        totalProfile = gson.fromJson(selfProfile, new TypeToken<VoterInfo>(){}.getType());
                        // helpCount is derived from the parsed self profile, so it is set before
                        // LOAD_TOTAL is posted.
                        helpCount = totalProfile.getVoteCount();
                        totalRankList = gson.fromJson(listProfiles,new TypeToken<List<VoterInfo>>(){}.getType());

                        Message message = new Message();
                        message.what = 1010;
                        message.arg1 = LOAD_TOTAL;
                        EventBus.getDefault().post(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Message message = new Message();
                    message.what = 1010;
                    message.arg1 = LOAD_RANK_JSON_ERROR;
                    EventBus.getDefault().post(message);
                    // As in loadTodayRank, the failure event is posted before the exception is
                    // thrown.
                    throw new IOException("Unexpected code" + response);
                }
            }
        });
    }

    /**
     * Chooses one of three texts from the two ranks. Both ranks 0 gives the unranked text. A
     * nonzero todayRank with totalRank 0 or at least todayRank gives the today line, so today 5
     * and total 12 shows today's rank. Anything else gives the total line, so today 5 and total 3,
     * or today 0 and total 4, shows the total rank.
     */
    private void showSummary(){
        Log.e("msg","setGeneralText totalrank:"+ totalRank + " todayrank:"+ todayRank);
        String helpCountStr = String.valueOf(helpCount);
        String totalRankStr = String.valueOf(totalRank);
        // Calendar uses the device's default time zone, and MONTH is zero-based, hence the +1 when
        // the date is formatted below.
        Date date = new Date(registerDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);


        String res = "";
        if(totalRank == 0 && todayRank == 0){

            res = "在 " + calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH) + "日 这个不平凡的日子\n" +
                    "你来到了GoPick\n" +
                    "至今你已累计伸出援手 " + helpCountStr + " 次\n" +
                    "暂未上榜\n" +
                    "继续加油，散发更多能量吧~";

        }else if(todayRank != 0 && (totalRank == 0 || totalRank >= todayRank)){
            //今日排名不差于总排名
            res = "在 " + calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH) + "日 这个不平凡的日子\n" +
                    "你来到了GoPick\n" +
                    "至今你已累计伸出援手 " + helpCountStr + " 次\n" +
                    "荣登今日成绩榜第 " + todayRank + " 名！\n" +
                    "你可真是一枚乐于助人的小可爱~";
        }else {
            //总排名优于今日排名
            res = "在 " + calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH) + "日 这个不平凡的日子\n" +
                    "你来到了GoPick\n" +
                    "至今你已累计伸出援手 " + helpCountStr + " 次\n" +
                    "荣登总成绩榜第 " + totalRank + " 名！\n" +
                    "你可真是一枚乐于助人的小可爱~";
        }



        // Each span range is found by searching the finished text. The help count is concatenated
        // with a space on each side, so with helpCount 5 the range from after the first 手 to the
        // first 次 covers " 5 ", spaces included.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(res);
        //color
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f27c1f")),
                res.indexOf("手")+1,res.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //bold
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                1,
                res.indexOf("这个"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The earlier bold span runs from index 1, just past the leading character, up to 这个,
        // which covers the date. This one bolds the same help-count range that was colored above.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                res.indexOf("手")+1,
                res.indexOf("次"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 名 occurs only in the two ranked texts, so the unranked text gets no rank highlight. The
        // range from after 第 to 名 covers the rank number with its surrounding spaces, for example
        // " 3 ".
        if(res.contains("名")){
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#f27c1f")),
                    res.indexOf("第")+1,
                    res.indexOf("名"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    res.indexOf("第")+1,
                    res.indexOf("名"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // messageView is assigned in onCreate, and this method is only reached from onEvent after
        // the requests, so the view is already set.
        messageView.setText(spannableStringBuilder);
    }

    /**
     * Redraws the page for the chosen tab: list height, score, rank badge, adapter list and button
     * backgrounds. The selected background is also the tab state that onEvent reads.
     */
    @Override
    public void onClick(View v) {

        // The same LayoutParams object is edited in place and then set back, so the list lays out
        // again at the new height.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        switch (v.getId()){
            case R.id.today:
                TCAgent.onEvent(this,"today_list_click");
                Log.e("smg","mListTodaySize:"+ todayList.size());
                // With more than 12 rows, the list is sized to the window's visible frame height
                // minus 176dp so that it scrolls itself. Otherwise each row gets 48dp, so for
                // example 5 rows take 240dp in pixels and the list never scrolls.
                if(todayList.size()>12){
                    DisplayMetrics dm = new DisplayMetrics();
                    this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                    Rect rectangle= new Rect();
                    Window window= this.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                    params.height = rectangle.height() - DensityUtil.dpToPx(176.0F);
                }else {
                    params.height = DensityUtil.dpToPx(48.0F)*todayList.size();
                }
                recyclerView.setLayoutParams(params);

                // Before the today response arrives the profile is null, and the score keeps
                // whatever it last showed.
                if(todayProfile != null)
                    scoreView.setText(String.valueOf(todayProfile.getVoteCount()));
                // Ranks 1 to 3 show a medal image and hide the text. Rank 0 shows "--", and any
                // other rank, including the unset -1, is shown as a number.
                switch (todayRank){
                    case 0:
                        rankIcon.setVisibility(View.INVISIBLE);
                        rankText.setVisibility(View.VISIBLE);
                        rankText.setText("--");
                        break;
                    case 1:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_one);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_two);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_three);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        rankIcon.setVisibility(View.INVISIBLE);
                        rankText.setText(String.valueOf(todayRank));
                        rankText.setVisibility(View.VISIBLE);
                        break;
                }

                // The rank is passed unchanged as the highlight position. How the adapter maps it
                // to a row lies inside RankAdapter.
                rankAdapter.setHighlightPosition(todayRank);
                // setItems points the adapter at todayList itself. Later clear and addAll calls in
                // onEvent therefore change what this tab shows without another setItems.
                rankAdapter.setItems(todayList);
                rankAdapter.notifyDataSetChanged();

                // The selected tab has this background and the other has none. onEvent relies on
                // that null check to know which tab is visible.
                todayButton.setBackground(getResources().getDrawable(R.mipmap.daily_select_backgroud));
                totalButton.setBackground(null);
                break;

            // Same steps as the today case, using the all-time list, profile and rank.
            case R.id.total:
                TCAgent.onEvent(this,"total_list_click");
                if(totalList.size()>12){
                    DisplayMetrics dm = new DisplayMetrics();
                    this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                    Rect rectangle= new Rect();
                    Window window= this.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                    params.height = rectangle.height() - DensityUtil.dpToPx(176.0F);
                }else {
                    params.height = DensityUtil.dpToPx(48.0F)*totalList.size();
                }
                recyclerView.setLayoutParams(params);

                if(totalProfile != null)
                    scoreView.setText(String.valueOf(totalProfile.getVoteCount()));
                switch (totalRank){
                    case 0:
                        rankIcon.setVisibility(View.INVISIBLE);
                        rankText.setVisibility(View.VISIBLE);
                        rankText.setText("--");
                        break;
                    case 1:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_one);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_two);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.mipmap.rank_three);
                        rankText.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        rankIcon.setVisibility(View.INVISIBLE);
                        rankText.setText(String.valueOf(totalRank));
                        rankText.setVisibility(View.VISIBLE);
                        break;
                }

                // The adapter now holds totalList, so LOAD_DAILY's in-place refill of todayList
                // does not change the rows shown on this tab.
                rankAdapter.setHighlightPosition(totalRank);
                rankAdapter.setItems(totalList);
                rankAdapter.notifyDataSetChanged();

                totalButton.setBackground(getResources().getDrawable(R.mipmap.daily_select_backgroud));
                todayButton.setBackground(null);
                break;
            default:break;

        }
    }

    /**
     * setContentView must come before initViews, and messageView is looked up only afterwards.
     * Both must be in place before any response can reach onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_page);
        initViews();

        messageView = (TextView)findViewById(R.id.message);


        // These resets leave todayRank at -1. That is what stops showSummary from running on the
        // all-time response alone.
        helpCount = 0;
        totalRank = 0;
        String res = "";

        String name = MyApplication.getCurrentUser().getUserName();
        // Results are posted from network threads. EventBus delivers only to subscribers
        // registered when post is called, so this comes before the requests go out.
        EventBus.getDefault().register(this);
        int netWorkState = NetworkUtils.getNetworkType(this);
        //1: no network
        if(netWorkState == 1){
            res = "当前没有网络(っ °Д °;)っ";
            messageView.setText(res);
        }else if(MyApplication.getCurrentUser().getUserToken()!=null){
            loadTotalRank();
            loadTodayRank();

        }else {
            res = "当前未登录(っ °Д °;)っ";
            messageView.setText(res);
        }

        // Marks today as the selected tab. The null background on totalButton is the state onEvent
        // checks.
        todayButton.setBackground(getResources().getDrawable(R.mipmap.daily_select_backgroud));
        totalButton.setBackground(null);

    }

    /**
     * Unregistering stops delivery of responses that arrive after the page is gone, so onEvent
     * never touches views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        //解除注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode delivers on the main thread, so the view and list updates below are done there
     * even though the posts come from callbacks. Every posted Message reaches this method, and
     * only what 1010 is acted on.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEvent(Message msg){

        Log.e("msg","rankActivity receive msg:" + msg.what);
        if(msg.what == 1010){
            switch (msg.arg1){
                case LOAD_DAILY:
                    Log.e("msg","LOAD_DAILY ");
                    Log.i("msg","rankActivity todayrank:"+ todayRank);
                    // Copies the parsed list into the list the adapter may hold, replacing the
                    // previous contents rather than swapping the reference.
                    todayList.clear();
                    todayList.addAll(todayRankList);
                    // The total tab is shown when its button has the selected background; its
                    // list, score and badge stay as they are.
                    if (totalButton.getBackground() == null) {
                        switch (todayRank){
                            case 0:
                                rankIcon.setVisibility(View.INVISIBLE);
                                rankText.setVisibility(View.VISIBLE);
                                rankText.setText("-");
                                break;
                            case 1:
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.mipmap.rank_one);
                                rankText.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.mipmap.rank_two);
                                rankText.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.mipmap.rank_three);
                                rankText.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                rankIcon.setVisibility(View.INVISIBLE);
                                rankText.setText(String.valueOf(todayRank));
                                rankText.setVisibility(View.VISIBLE);
                                break;
                        }
                        // todayProfile is assigned in the callback before LOAD_DAILY is posted, so
                        // it is set by the time this runs.
                        scoreView.setText(String.valueOf(todayProfile.getVoteCount()));

                        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                        if(todayList.size()>12){
                            DisplayMetrics dm = new DisplayMetrics();
                            this.getWindowManager().getDefaultDisplay().getMetrics(dm);

                            Rect rectangle= new Rect();
                            Window window= this.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

                            params.height = rectangle.height() - DensityUtil.dpToPx(176.0F);
                            Log.e("msg","height1:"+dm.heightPixels);
                        }else {
                            params.height = DensityUtil.dpToPx(48.0F)*todayList.size();
                        }
                        recyclerView.setLayoutParams(params);

                        // No setItems call is needed here because the today tab's adapter holds
                        // todayList, refilled in place above.
                        rankAdapter.setHighlightPosition(todayRank);
                        rankAdapter.notifyDataSetChanged();
                    }

                    // This analytics event is logged on each LOAD_DAILY, as well as on a tap of
                    // the today button.
                    TCAgent.onEvent(this,"today_list_click");
                    if(totalProfile == null){
                        //总榜尚未加载，由LOAD_TOTAL处理
                        break;
                    }
                    // A user with no all-time votes gets the invitation text instead of the
                    // summary, whatever the ranks are.
                    if(totalProfile.getVoteCount() == 0){
                        Log.e("msg","LOAD_TOTAL = 0 还没有帮助别人");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你还未帮助过别人哦~\n选择困难的互帮互助小队怎么能少了你？！\n点击立即加入帮助~");
                        // These offsets are fixed to this exact literal. 31 is 点, just after the
                        // line break, and 39 is exclusive, so the color covers 点击立即加入帮助. Recount
                        // both if the text changes.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0789f8")),
                                31,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageView.setText(spannableStringBuilder);
                        // A tap posts what 1011 for other subscribers and closes the page. This
                        // activity's own onEvent ignores it because it only handles 1010.
                        messageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Message message = new Message();
                                message.what = 1011;//加入帮助
                                message.arg1 = 0;
                                EventBus.getDefault().post(message);
                                finish();
                            }
                        });


                    }else if(todayRank >= 0 && totalRank >=0){
                        showSummary();
                    }

                    break;
                // If this arrives before LOAD_DAILY, todayRank is still -1 and the summary is
                // skipped here. LOAD_DAILY then builds it.
                case LOAD_TOTAL:
                    Log.e("msg","LOAD_TOTAL ");
                    totalList.clear();
                    totalList.addAll(totalRankList);
                    // A total tab opened before this result shows it now.
                    if (totalButton.getBackground() != null) {
                        // Going through onClick also logs the total-tab click event and moves the
                        // selected background onto totalButton, which it already has.
                        onClick(totalButton);
                    }

                    // totalProfile was assigned before LOAD_TOTAL was posted. The zero-vote branch
                    // is the same as in LOAD_DAILY, so whichever event comes last decides the
                    // final text.
                    if(totalProfile.getVoteCount() == 0){
                        Log.e("msg","LOAD_TOTAL = 0 还没有帮助别人");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你还未帮助过别人哦~\n选择困难的互帮互助小队怎么能少了你？！\n点击立即加入帮助~");
                        // Same 31 to 39 offsets as the identical text in the LOAD_DAILY branch, so
                        // both literals and both offset pairs must change together.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0789f8")),
                                31,39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageView.setText(spannableStringBuilder);
                        messageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Message message = new Message();
                                message.what = 1011;//加入帮助
                                message.arg1 = 0;
                                EventBus.getDefault().post(message);
                                finish();
                            }
                        });

                    }else if(todayRank >= 0 && totalRank >=0){
                        // Runs only once todayRank is no longer -1, meaning the today response has
                        // also been handled.
                        showSummary();
                    }
                    break;
                // Posted from onFailure of either request. Both requests run, so one outage can
                // show this toast twice.
                case LOAD_RANK_ERROR:
                    //network error/service error
                    ToastUtil.show(this,"服务器连接失败，无法获得排行榜信息");
                    break;
                // Posted when either request returns a non-2xx status.
                case LOAD_RANK_JSON_ERROR:
                    //response not successful
                    ToastUtil.show(this,"数据解析失败");
                    break;
                default:break;

            }

        }
    }

    /**
     * Pairs with onPageStart in onResume under the same page name, so each visible period is
     * reported as one page view.
     */
    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, "chengjibang");

        super.onPause();
    }

    /**
     * Started in onResume, so returning to this page after it was covered reports a new page view.
     */
    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, "chengjibang");

        super.onResume();
    }

}
