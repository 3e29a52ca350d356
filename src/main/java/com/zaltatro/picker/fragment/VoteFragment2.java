/*
 * Shows a swipeable stack of vote cards fetched page by page from the server, and lets a logged-in
 * user pick one of up to four options and send a vote. loadVoteCards posts a request on a network
 * thread, and its callback wraps the result in a Message with what 1306 and posts it on EventBus.
 * onEvent(Message) then applies it on the main thread to voteCards, the list the VoteCardAdapter
 * also holds, and redraws the SwipeFlingView. lastTime is the shared paging cursor: it is read
 * from SharedPreferences in refreshVoteCards, moved to the last card of each normal page, stored
 * by saveLastTime when the fragment stops or the stack empties, and replaced by a sticky
 * VotePostProfile event that switches to share mode.
 */
package com.zaltatro.picker.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.activity.ProfileActivity;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.SpaceItemDecoration;
import com.zaltatro.picker.util.TextUtil;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.model.entity.VoteCardProfile;
import com.zaltatro.picker.model.entity.VoteOptionCounts;
import com.zaltatro.picker.model.entity.VotePostProfile;
import com.zaltatro.picker.view.SwipeFlingView;
import com.zaltatro.picker.view.TextProgressBar;
import com.zaltatro.picker.widget.adapter.PhotoAdapter;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SwipeFlingView listener: an emptied stack saves the cursor and loads the next
 * page, and each successful swipe marks the current card read for a logged-in user.
 */
public class VoteFragment2 extends Fragment implements SwipeFlingView.OnSwipeFlingListener {

    private SwipeFlingView swipeView;
    /**
     * Static, so all instances share it; the static block fills it once with 100 colors.
     */
    private static List<Integer> randomColors = new ArrayList<>();
    /**
     * Created anew with each view in initViews and handed to a new adapter; later code only clears
     * and refills it, so the adapter keeps reading the same instance.
     */
    private List<VoteCardProfile> voteCards;
    private View rootView;
    private VoteCardAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Paging cursor sent as lastTime in every load request; -1 when nothing has been stored. It is
     * set from preferences, from the last card of a normal page, or from a shared post.
     */
    private long lastTime = -1;
    /**
     * True after a shared post arrives through the sticky event. It picks the share endpoint and
     * stops a loaded page from moving lastTime; a successful swipe sets it back to false.
     */
    private boolean showShare = false;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Holds the start time in ms from onCreateView until the first successful load, when it is
     * overwritten with the elapsed duration for the analytics event.
     */
    private long loadStartTime;
    /**
     * Keeps the load time from being reported more than once per fragment instance.
     */
    private boolean firstLoad = true;

    static {
        // OR-ing 0xff000000 forces the alpha byte to full, so every entry is opaque whatever the
        // random int; e.g. 0x12345678 becomes 0xff345678.
        for (int i = 0; i < 100; i++) {
            randomColors.add(0xff000000 | (new Random().nextInt()));
        }
    }

    /**
     * Requests one page of cards after lastTime. When offline it only shows a toast, so the
     * progress bar is not shown and no message is posted. The result reaches the UI only through
     * the EventBus message from the OkHttp callback, which runs off the main thread.
     */
    private void loadVoteCards() {
        // network type 1 means no connection
        if (NetworkUtils.getNetworkType(getContext()) == 1) {
            ToastUtil.show(getContext(), "当前没有网络，请检查网络设置");
        } else {
            // Hidden again when onEvent(Message) handles the 1306 result, for success and failure
            // alike.
            progressBar.setVisibility(View.VISIBLE);
            Log.i("VoteFragment", "loadVoteCardData:");
            String url;
            ApiClient client = ApiClient.getInstance();
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Log.i("msg", "getVoteData failed");
                    Message msg = new Message();
                    msg.what = 1306;
                    // arg1 -404 marks a failed load; onEvent shows a server error toast and leaves
                    // the cards already shown in place.
                    msg.arg1 = -404;
                    EventBus.getDefault().post(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string; an I/O error while reading is thrown out
                    // of onResponse and no message is posted.
                    String bodyString = response.body().string();
                    Log.i("msg", "bodyString:" + bodyString);
                    try {
                        JSONObject object = new JSONObject(bodyString);
                        // The payload is nested: data holds votePostProfile, which holds the card
                        // array. A missing key throws JSONException and ends in the -404 message
                        // below.
                        String dataString = object.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        String profileString = dataObject.getString("votePostProfile");
                        Log.e("msg", "profileString:" + profileString);
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // VoteCardProfile objects instead of generic maps.
                        List<VoteCardProfile> objects = gson.fromJson(profileString, new TypeToken<List<VoteCardProfile>>() {
                        }.getType());
                        int dataNum = objects.size();
                        Log.e("msg", "new load data profile:" + dataNum);
                        Message msg = new Message();
                        msg.what = 1306;
                        // The page goes along in msg.obj; onEvent(Message) puts it into voteCards
                        // on the main thread, where the adapter reads that list.
                        msg.obj = objects;
                        if (dataNum > 0) {
                            msg.arg1 = 1012;
                            Log.e("msg", "load new card showShare?" + showShare);
                            if (!showShare) {
                                // In normal mode the cursor moves to the post time of the page's
                                // last card, so the next load starts after it; e.g. a page of 10
                                // cards sets lastTime to the time of the card at index 9. In share
                                // mode it stays at the shared post's time.
                                lastTime = objects.get(dataNum - 1).getVotePostProfile().getPostTime();
                            }
                        } else {
                            // arg1 1013 lets onEvent(Message) show the empty view when the
                            // adapter count reaches 0.
                            msg.arg1 = 1013;
                        }
                        EventBus.getDefault().post(msg);
                    } catch (JSONException e) {
                        Message msg = new Message();
                        msg.what = 1306;
                        msg.arg1 = -404;
                        EventBus.getDefault().post(msg);
                        e.printStackTrace();
                    }
                }
            };
            // The request body is just the lastTime field; with nothing stored it carries -1.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastTime", lastTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
                Log.e("msg", "requestJson:" + jsonObject.toString());
            // A non-null token selects the logged-in endpoint. Share mode uses the same endpoint
            // whether or not the user is logged in, and only the normal feed differs by login
            // state.
            if (MyApplication.getCurrentUser().getUserToken() != null) {
                if (!showShare) {
                    url = "/vote/votecarddata";
                } else {
                    url = "/vote/votecarddatabyshare";
                }
                Log.e("msg", "url:" + url);
                client.post(url, jsonObject.toString(), callback);
            } else {
                if (!showShare) {
                    url = "/vote/votecardnotlogin";
                } else {
                    url = "/vote/votecarddatabyshare";
                }
                Log.e("msg", "url:" + url);
                client.post(url, jsonObject.toString(), callback);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, which runs again when the view is made again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stores the cursor each time the fragment stops, so a later refreshVoteCards resumes
        // after the last card swiped away.
        saveLastTime();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reports page start and end to the analytics agent as the fragment's visibility hint changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            TCAgent.onPageStart(getActivity(), "bangtaxuan");
        } else {
            TCAgent.onPageEnd(getActivity(), "bangtaxuan");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called by SwipeFlingView when the stack runs out. Saving first stores the post time of the
     * card before the current position; the request then uses the lastTime field, which a normal
     * page has already moved to its last card.
     */
    @Override
    public void onAdapterEmpty() {
        Log.i("VoteFragment", "adapter empty!:");
        saveLastTime();
        loadVoteCards();
    }

    /**
     * Both directions return true, so the view never refuses to let the top card leave.
     */
    @Override
    public boolean canRightCardExit() {
        Log.d("VoteFragment", "SwipeFlingView canRightCardExit");
        return true;
    }

    @Override
    public boolean canLeftCardExit() {
        Log.d("VoteFragment", "SwipeFlingView canLeftCardExit");
        return true;
    }

    /**
     * No drag, selection, dismissal or fling handling; these listener methods are left empty.
     */
    @Override
    public void onCardDrag(View view, float v) {
    }

    @Override
    public void onStartDragCard() {
        Log.d("VoteFragment", "SwipeFlingView onStartDragCard");

    }

    @Override
    public void onCardSelected(View card, Object item, boolean toRight) {

    }

    @Override
    public void onCardDismissed(View card, Object item, boolean toRight) {

    }

    @Override
    public void onCardFlinged(View card, Object item, boolean toRight) {

    }

    @Override
    public void onEndDragCard() {
    }

    @Override
    public void onItemLeft(int i) {
        Log.i("VoteFragment", "item left:" + i);
        Log.e("VoteFragment", "about to Empty");
    }

    @Override
    public void onTopCardViewFinish() {
        Log.i("VoteFragment", "onTopCardViewFinish");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("msg", "VoteFragment onCreateView");
        loadStartTime = System.currentTimeMillis();
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vote_card, container, false);
        initViews(rootView);
        EventBus.getDefault().register(this);
        Log.e("msg", "init refresh");
        refreshVoteCards();
        return rootView;
    }

    /**
     * Each completed swipe leaves share mode, so later pages use the normal endpoint and move
     * lastTime again. For a logged-in user it also tells the server the card at swipeView's
     * current position was read; that position indexes voteCards directly.
     */
    @Override
    public void onSwipeSuccess() {
        showShare = false;
        TCAgent.onEvent(getActivity(), "slide_card_success");
        Log.e("msg","curPosition:"+swipeView.getCurPositon());
        Log.e("msg","curAdapterSize:"+adapter.getCount());
        if (MyApplication.getCurrentUser().getUserToken() != null) {
            markVoteRead(voteCards.get(swipeView.getCurPositon()).getVotePostProfile().getPostId());
        }
    }

    /**
     * Starts over from the cursor: clears the cards, in normal mode reloads lastTime from
     * preferences (-1 if none stored), rewinds the stack and requests a page. In share mode the
     * lastTime set by the share event is kept.
     */
    public void refreshVoteCards() {
            Log.e("msg", "refreshVoteCards showShare?" + showShare);
            if (voteCards != null)
                voteCards.clear();
        if (!showShare) {
            // Throws if the fragment is not attached, since the preferences are reached through
            // the activity.
            SharedPreferences lastTimeShared = Objects.requireNonNull(getActivity()).getSharedPreferences("last_vote_card", Context.MODE_PRIVATE);
            lastTime = lastTimeShared.getLong("lastTime", -1);
            Log.e("msg", "load lastTime:" + lastTime);
        }
        // Rewinds the stack so position 0 lines up with the first card of the coming page; skipped
        // before initViews has run.
        if (swipeView != null)
            swipeView.setmCurPositon(0);
            loadVoteCards();
    }

    /**
     * Stores the post time of the card just before the current stack position, the last one swiped
     * away; e.g. position 3 stores the time of the card at index 2. At position 0, or before the
     * views exist, nothing is put and the stored value stays. Does nothing when the fragment is
     * detached.
     */
    public void saveLastTime() {
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("last_vote_card", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (swipeView != null && voteCards != null) {
                int number = swipeView.getCurPositon();
                if (number != 0) {
                    editor.putLong("lastTime", voteCards.get(number - 1).getVotePostProfile().getPostTime());
                    Log.e("msg", "put lastTime:" + voteCards.get(number - 1).getVotePostProfile().getPostTime());
                }
            }
            // apply writes in the background; an edit with nothing put leaves the stored cursor
            // unchanged.
            editor.apply();
        }
    }

    /**
     * Sticky, so a post published before this fragment registers is still delivered on
     * registration. It switches to share mode with the cursor at that post's time and reloads from
     * there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VotePostProfile postProfile) {
        Log.e("msg", "voteFragment receive lastTime:" + postProfile.getPostTime());
        lastTime = postProfile.getPostTime();
        showShare = true;
        if (swipeView != null)
            swipeView.setContext(Objects.requireNonNull(getContext()));
        refreshVoteCards();
        Log.e("msg", "share refresh");
    }

    private void initViews(View view) {
        voteCards = new ArrayList<>();
        progressBar = view.findViewById(R.id.progress_bar);
        swipeView = view.findViewById(R.id.frame);
        adapter = new VoteCardAdapter(getActivity(), voteCards);
        emptyText = view.findViewById(R.id.empty_text);
        emptyText.setVisibility(View.INVISIBLE);
        emptyImage = view.findViewById(R.id.empty_image);
        emptyImage.setVisibility(View.INVISIBLE);
        swipeView.setAdapter(adapter);
        swipeView.setOnSwipeFlingListener(this);
    }

    public static VoteFragment2 newInstance(String param1, String param2) {
        VoteFragment2 fragment = new VoteFragment2();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {

        Log.e("msg", "VoteFragment receive msg:" + msg.what);

        // login state changed
        if (msg.what == 1417) {
            // Hides the empty views before reloading, since the refresh picks its endpoint by the
            // new login state.
            emptyText.setVisibility(View.INVISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);
            Log.e("msg", "state change refresh");
            refreshVoteCards();
            swipeView.setContext(getContext());
            Log.e("msg", "update_vote_card_login_changed!");
        }

        // vote card load result
        if (msg.what == 1306) {
            // Hidden for every result, failure included.
            progressBar.setVisibility(View.INVISIBLE);
            switch (msg.arg1) {
                case 1013: {
                    // An empty page still clears the list.
                    voteCards.clear();
                    adapter.notifyDataSetChanged();
                    Log.e("msg", "到底了");
                    if (adapter.getCount() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // A non-empty page replaces the current cards rather than appending to them. The
                // adapter holds this same list instance, so it sees the change on the
                // notifyDataSetChanged in the 1408 branch, which this one falls through to.
                case 1012:
                    voteCards.clear();
                    voteCards.addAll((List<VoteCardProfile>) msg.obj);
                // Reached directly or from 1012: rewinds the stack to its first card, redraws,
                // shows the empty views only when no card is left, and logs a success event.
                case 1408:
                    swipeView.setmCurPositon(0);
                    Log.e("msg", "adapterSize:" + adapter.getCount());
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.INVISIBLE);
                        emptyImage.setVisibility(View.INVISIBLE);
                    }
                    TCAgent.onEvent(getContext(),"loadVoteCardSucceeded");
                    if(firstLoad){
                        // From here loadStartTime holds elapsed ms, not a start time; e.g. a start
                        // of 1000 and a now of 1800 report 800.
                        loadStartTime=System.currentTimeMillis()-loadStartTime;
                        Map<String,Object> paramMap=new HashMap<>();
                        paramMap.put("time",loadStartTime);
                        TCAgent.onEvent(getContext(),"loadVoteCardTime",
                                "time",paramMap);
                        firstLoad=false;
                    }
                    break;
                // Cards already shown stay; only a toast and a failure event follow.
                case -404:
                    ToastUtil.show(getContext(), "服务器异常，请稍后再试");
                    TCAgent.onEvent(getContext(),"loadVoteCardFailed");
                    break;
            }

        }
    }


    /**
     * BaseAdapter over the fragment's card list; being inner, its vote handler can start
     * activities and log events through the fragment. It reads the list it was given on every
     * call, so changes made by onEvent show after notifyDataSetChanged.
     */
    public class VoteCardAdapter extends BaseAdapter {
        private List<VoteCardProfile> cards;
        private LayoutInflater inflater;
        private Context context;

        VoteCardAdapter(Context context, List<VoteCardProfile> cards) {
            inflater = LayoutInflater.from(context);
            this.cards = cards;
            this.context = context;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the card's hashCode as its id; cards with equal hash codes get the same id.
            return cards.get(position).hashCode();
        }

        /**
         * Inflates a view and tags a holder only when nothing is recycled; a recycled view reuses
         * its holder, which bind resets from the previous card's voted state before the fields are
         * filled. Options 3 and 4 show only when non-null, and hidden ones are INVISIBLE, so their
         * space is kept.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vote_card, parent, false);
                convertView.setTag(new VoteCardHolder(convertView));
            }
            final VoteCardHolder holder = (VoteCardHolder) convertView.getTag();
            final VotePostProfile postProfile = cards.get(position).getVotePostProfile();
            final VoteOptionCounts optionCounts = cards.get(position).getUserVoteResponse();
            // Must run before filling. Clearing the check fires the listeners set by the previous
            // bind with isChecked false, which repaints that option gray before new listeners
            // replace them.
            holder.bind(convertView);
            // The title gets a limit of 36 and each option 16 through TextUtil.ellipsize; each
            // option's text goes to both its radio and its result bar.
            holder.titleText.setText(TextUtil.ellipsize(postProfile.getTitle(), 36));
            holder.progressBar1.setText(TextUtil.ellipsize(postProfile.getOption1(), 16));
            holder.progressBar2.setText(TextUtil.ellipsize(postProfile.getOption2(), 16));
            holder.option1Radio.setText(TextUtil.ellipsize(postProfile.getOption1(), 16));
            holder.option2Radio.setText(TextUtil.ellipsize(postProfile.getOption2(), 16));
            if (postProfile.getOption3() != null) {
                holder.progressBar3.setText(TextUtil.ellipsize(postProfile.getOption3(), 16));
                holder.option3Radio.setText(TextUtil.ellipsize(postProfile.getOption3(), 16));
                holder.option3Radio.setVisibility(View.VISIBLE);
                holder.progressBar3.setVisibility(View.VISIBLE);
            } else {
                holder.option3Radio.setVisibility(View.INVISIBLE);
                holder.progressBar3.setVisibility(View.INVISIBLE);
            }
            if (postProfile.getOption4() != null) {
                holder.progressBar4.setText(TextUtil.ellipsize(postProfile.getOption4(), 16));
                holder.option4Radio.setText(TextUtil.ellipsize(postProfile.getOption4(), 16));
                holder.option4Radio.setVisibility(View.VISIBLE);
                holder.progressBar4.setVisibility(View.VISIBLE);
            } else {
                holder.option4Radio.setVisibility(View.INVISIBLE);
                holder.progressBar4.setVisibility(View.INVISIBLE);
            }
            // Each option listener, when checked, records its number in holder.selectedOption,
            // highlights itself and turns the vote button orange; unchecking only repaints the
            // option gray. The listeners are set again on every bind.
            holder.option1Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TCAgent.onEvent(getActivity(),"help_option_click");
                        buttonView.setBackgroundColor(Color.parseColor("#fcdaa8"));
                        holder.voteButton.setBackgroundResource(R.drawable.circle_button_orange);
                        holder.selectedOption = 1;
                    } else {
                        buttonView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
            });
            holder.option2Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TCAgent.onEvent(getActivity(),"help_option_click");
                        holder.selectedOption = 2;
                        buttonView.setBackgroundColor(Color.parseColor("#fcdaa8"));
                        holder.voteButton.setBackgroundResource(R.drawable.circle_button_orange);
                    } else {
                        buttonView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
            });
            holder.option3Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TCAgent.onEvent(getActivity(),"help_option_click");
                        buttonView.setBackgroundColor(Color.parseColor("#fcdaa8"));
                        holder.voteButton.setBackgroundResource(R.drawable.circle_button_orange);
                        holder.selectedOption = 3;
                    } else {
                        buttonView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
            });
            holder.option4Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TCAgent.onEvent(getActivity(),"help_option_click");
                        buttonView.setBackgroundColor(Color.parseColor("#fcdaa8"));
                        holder.voteButton.setBackgroundResource(R.drawable.circle_button_orange);
                        holder.selectedOption = 4;
                    } else {
                        buttonView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }
                }
            });


            // The avatar loads through Glide with the adapter's context.
            Glide.with(this.context).load(cards.get(position).getUserAvatar()).into(holder.avatar);
            final List<String> urllist = new ArrayList<>();
            List<String> picUrlList = new ArrayList<>();
            // Thumbnail and picture URLs arrive as JSON array strings. A parse error keeps the
            // URLs read so far and skips the rest, so a bad thumbnail string also leaves the
            // picture list empty.
            try {
                String thumbUrls = cards.get(position).getVotePostProfile().getThumbnailUrls();
                String picUrls = cards.get(position).getVotePostProfile().getPictureUrls();
                Log.i("msg", "thumb url String:" + thumbUrls);
                if (thumbUrls != null) {
                    JSONArray jsonArray = new JSONArray(thumbUrls);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        urllist.add(jsonArray.getString(i));
                        Log.d("VoteFragment", "url thumbnail:" + urllist.get(i));
                    }
                }
                if (picUrls != null) {
                    JSONArray jsonArray = new JSONArray(picUrls);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        picUrlList.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("msg", "urllistsize:" + urllist.size());
            // A new PhotoAdapter is built on every bind with the thumbnails and the full picture
            // URLs.
            PhotoAdapter adapter = new PhotoAdapter(this.context, urllist, picUrlList, R.layout.grid_image);
            adapter.setMode(1);
            holder.imageList.setAdapter(adapter);
            // Two to four thumbnails use a 2-column grid; any other count (0, 1, 5 or more) uses a
            // single-column list. The decoration count check keeps a recycled RecyclerView from
            // stacking a second spacing decoration.
            if (urllist.size() == 2 || urllist.size() == 3 || urllist.size() == 4) {
                GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
                holder.imageList.setLayoutManager(layoutManager);
                if (holder.imageList.getItemDecorationCount() == 0)
                    holder.imageList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(4.0F), 2));
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
                holder.imageList.setLayoutManager(layoutManager);
            }
            // Checks run in order: login, network, gender and birthday, then a chosen option. Only
            // past all of them does the card switch to results and send the vote; a user who is
            // not logged in is sent to LoginActivity.
            holder.voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getCurrentUser().getUserToken() != null) {
                        UserProfile userProfile = MyApplication.getCurrentUser();
                        // network type 1 means no connection
                        if(NetworkUtils.getNetworkType(context)==1){
                            ToastUtil.show(context,"当前无网络，请先设置网络");
                        }else{
                            // A gender of 0 or an empty birthday opens ProfileActivity instead of
                            // voting.
                            if (userProfile.getUserGender() == 0 || userProfile.getUserBirthday().equals("")) {
                                ToastUtil.show(context,"请先完善性别和年龄");
                                getOuterFragment().startActivity(new Intent(context, ProfileActivity.class));
                            } else {
                                Log.i("msg", "check id:" + holder.optionGroup.getCheckedRadioButtonId());
                                if (holder.optionGroup.getCheckedRadioButtonId() == -1) {
                                    ToastUtil.show(context, "请选择一个选项");
                                } else {
                                    holder.optionGroup.setVisibility(View.GONE);
                                    holder.voteButton.setVisibility(View.GONE);
                                    holder.resultIcon.setVisibility(View.VISIBLE);
                                    // Counts of -1 are left out of the total; e.g. counts 3, 5,
                                    // -1, -1 give a total of 8.
                                    int total = 0;
                                    if (optionCounts.getOptionCount1() != -1) {
                                        total += optionCounts.getOptionCount1();
                                    }
                                    if (optionCounts.getOptionCount2() != -1) {
                                        total += optionCounts.getOptionCount2();
                                    }
                                    if (optionCounts.getOptionCount3() != -1) {
                                        total += optionCounts.getOptionCount3();
                                    }
                                    if (optionCounts.getOptionCount4() != -1) {
                                        total += optionCounts.getOptionCount4();
                                    }
                                    // Max is total + 1 to leave room for the user's own vote added
                                    // below; with a total of 8 the max is 9, and the voted bar
                                    // ends at its raised count.
                                    holder.progressBar1.setMax(total + 1);
                                    holder.progressBar2.setMax(total + 1);
                                    holder.progressBar3.setMax(total + 1);
                                    holder.progressBar4.setMax(total + 1);
                                    // Clears every icon so only the chosen option's bar shows the
                                    // icon set in the switch.
                                    holder.progressBar1.setIcon(null);
                                    holder.progressBar2.setIcon(null);
                                    holder.progressBar3.setIcon(null);
                                    holder.progressBar4.setIcon(null);
                                    // Adds the local vote to the chosen count, treating -1 as
                                    // zero; e.g. option 1 at -1 becomes 1 and at 3 becomes 4. The
                                    // change is made on the card's own counts object.
                                    switch (holder.selectedOption) {
                                        case 1:
                                            holder.progressBar1.setIcon(R.drawable.ic_sentiment_very_satisfied_white_24dp);
                                            if (optionCounts.getOptionCount1() == -1) {
                                                optionCounts.setOptionCount1(1);
                                            } else {
                                                optionCounts.setOptionCount1(optionCounts.getOptionCount1() + 1);
                                            }
                                            break;
                                        case 2:
                                            holder.progressBar2.setIcon(R.drawable.ic_sentiment_very_satisfied_white_24dp);
                                            if (optionCounts.getOptionCount2() == -1) {
                                                optionCounts.setOptionCount2(1);
                                            } else {
                                                optionCounts.setOptionCount2(optionCounts.getOptionCount2() + 1);
                                            }
                                            break;
                                        case 3:
                                            holder.progressBar3.setIcon(R.drawable.ic_sentiment_very_satisfied_white_24dp);
                                            if (optionCounts.getOptionCount3() == -1) {
                                                optionCounts.setOptionCount3(1);
                                            } else {
                                                optionCounts.setOptionCount3(optionCounts.getOptionCount3() + 1);
                                            }
                                            break;
                                        case 4:
                                            holder.progressBar4.setIcon(R.drawable.ic_sentiment_very_satisfied_white_24dp);
                                            if (optionCounts.getOptionCount4() == -1) {
                                                optionCounts.setOptionCount4(1);
                                            } else {
                                                optionCounts.setOptionCount4(optionCounts.getOptionCount4() + 1);
                                            }
                                            break;
                                    }
                                    Log.e("msg", "optionCnt1:" + optionCounts.getOptionCount1());
                                    Log.e("msg", "optionCnt2:" + optionCounts.getOptionCount2());
                                    Log.e("msg", "optionCnt3:" + optionCounts.getOptionCount3());
                                    Log.e("msg", "optionCnt4:" + optionCounts.getOptionCount4());
                                    Log.e("msg", "optionCntTotal:" + total);
                                    // Each bar animates from 0 to its count against the shared
                                    // max; e.g. 4 of 9 fills a bit under half.
                                    animateProgress(holder.progressBar1, optionCounts.getOptionCount1());
                                    animateProgress(holder.progressBar2, optionCounts.getOptionCount2());
                                    animateProgress(holder.progressBar3, optionCounts.getOptionCount3());
                                    animateProgress(holder.progressBar4, optionCounts.getOptionCount4());
                                    // The results are shown before the server replies; sendVote
                                    // only logs its outcome and never changes the card back.
                                    sendVote(postProfile.getPostId(), holder.selectedOption);
                                }
                            }
                        }

                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ToastUtil.show(getActivity(), "请先登录");
                    }

                }
            });
            return convertView;
        }


        /**
         * Animates the bar's progress from 0 to toProgress over 100 ms, setting each intermediate
         * int.
         */
        private void animateProgress(final TextProgressBar bar, int toProgress) {
            ValueAnimator animator = ValueAnimator.ofInt(0, toProgress).setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bar.setProgress((int) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /**
         * Posts postId and the 1-based option number to /vote/uservote. resultCode 0 logs a
         * success event; failures and other codes only reach the log.
         */
        private void sendVote(long postId, int selectedOption) {
            String url = "/vote/uservote";
            ApiClient client = ApiClient.getInstance();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("postId", postId);
                jsonObject.put("optionId", selectedOption);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("msg", jsonObject.toString());
            client.post(url, jsonObject.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("msg", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String bodyString = response.body().string();
                    Log.i("msg", "bodyString:" + bodyString);
                    try {
                        JSONObject object = new JSONObject(bodyString);
                        int resultCode = object.getInt("resultCode");
                        if (resultCode == 0) {
                            Log.e("msg", "sent vote succeeded");
                            TCAgent.onEvent(getActivity(),"help_vote_success");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Caches one card view's widgets, plus selectedOption: the option from 1 to 4 last checked
         * on it, 0 until one is.
         */
        class VoteCardHolder {
            RadioButton option1Radio;
            RadioButton option2Radio;
            RadioButton option3Radio;
            RadioButton option4Radio;
            RadioGroup optionGroup;
            TextView voteButton;
            TextView titleText;
            TextProgressBar progressBar1;
            TextProgressBar progressBar2;
            TextProgressBar progressBar3;
            TextProgressBar progressBar4;
            ImageView resultIcon;
            CircleImageView avatar;
            RecyclerView imageList;
            int selectedOption = 0;


            /**
             * Casts the root to RelativeLayout, so another root type throws here. Each result bar
             * copies option 1's radio text size so bars and radios match.
             */
            VoteCardHolder(View view) {
                RelativeLayout layout = (RelativeLayout) view;
                progressBar1 = view.findViewById(R.id.progress_bar_1);
                progressBar2 = view.findViewById(R.id.progress_bar_2);
                progressBar3 = view.findViewById(R.id.progress_bar_3);
                progressBar4 = view.findViewById(R.id.progress_bar_4);
                titleText = view.findViewById(R.id.vote_title_text);
                voteButton = view.findViewById(R.id.button_vote_send);
                resultIcon = view.findViewById(R.id.vote_result_icon);
                avatar = view.findViewById(R.id.user_avatar);
                optionGroup = view.findViewById(R.id.option_group);
                optionGroup.clearCheck();
                option1Radio = view.findViewById(R.id.option_1_radio);
                option2Radio = view.findViewById(R.id.option_2_radio);
                option3Radio = view.findViewById(R.id.option_3_radio);
                option4Radio = view.findViewById(R.id.option_4_radio);
                progressBar1.setTextSize(option1Radio.getTextSize());
                progressBar2.setTextSize(option1Radio.getTextSize());
                progressBar3.setTextSize(option1Radio.getTextSize());
                progressBar4.setTextSize(option1Radio.getTextSize());
                imageList = view.findViewById(R.id.image_list);
            }

            /**
             * Re-finds the group, button and icon, grays the button, clears the check, shows the
             * options and button and hides the result icon. The tint needs API 21, so older
             * devices keep the default radio look.
             */
            void bind(View view) {

                voteButton = view.findViewById(R.id.button_vote_send);
                resultIcon = view.findViewById(R.id.vote_result_icon);
                optionGroup = view.findViewById(R.id.option_group);
                voteButton.setBackgroundResource(R.drawable.circle_button_gray);
                optionGroup.clearCheck();
                optionGroup.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    option1Radio.setButtonTintList(context.getResources().getColorStateList(R.color.orange));
                    option2Radio.setButtonTintList(context.getResources().getColorStateList(R.color.orange));
                    option3Radio.setButtonTintList(context.getResources().getColorStateList(R.color.orange));
                    option4Radio.setButtonTintList(context.getResources().getColorStateList(R.color.orange));
                }
                resultIcon.setVisibility(View.INVISIBLE);
                voteButton.setVisibility(View.VISIBLE);

            }

        }

        /**
         * Gives the click listener the enclosing fragment so it can start ProfileActivity through
         * it.
         */
        final VoteFragment2 getOuterFragment() {
            return VoteFragment2.this;
        }
    }

    /**
     * Tells /vote/userread the post was read. The outcome only reaches the log, so a failure
     * changes nothing on screen; postId is final so the callback can log it.
     */
    private void markVoteRead(final long postId) {
        ApiClient client = ApiClient.getInstance();
        String url = "/vote/userread";
        JSONObject object = new JSONObject();
        try {
            object.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(url, object.toString(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Log.i("msg", "setVoteCardRead failed");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String bodyString = response.body().string();
                        Log.i("msg", "bodyString:" + bodyString);
                        try {
                            JSONObject object = new JSONObject(bodyString);
                            int code = object.getInt("resultCode");
                            if (code == 0) {
                                Log.i("msg", "set postId:" + postId + " read succeeded");
                            } else {
                                Log.i("msg", "set postId:" + postId + " read failed");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
