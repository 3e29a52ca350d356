/*
 * Lists vote records for the signed-in user, fetched page by page from /user/messagelist with
 * messageType 1 and shown through FeedAdapter. Every onResume calls refresh, which resets
 * controlTime and the list and starts loadVotes. Its callback posts each result as an EventBus
 * Message with what 1024, and onEvent on the main thread appends the page, moves the cursor to the
 * last record's voteTime and asks for the next page. The chain counter ties each page to the
 * refresh that requested it. Tapping a record opens VoteDetailActivity and hands it the post id
 * through a sticky PostMark event.
 */
package com.zaltatro.picker.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.activity.VoteDetailActivity;
import com.zaltatro.picker.model.entity.FriendVoteRecord;
import com.zaltatro.picker.model.entity.PostMark;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zaltatro.picker.widget.adapter.FeedAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class VoteMessageFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    private FeedAdapter adapter;
    private View rootView;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Backing data for FeedAdapter; refresh and onEvent change it on the main thread and notify
     * the adapter after each change.
     */
    private ArrayList<FriendVoteRecord> votes = new ArrayList<>();
    /**
     * Cursor sent with each request: -1 after a refresh, then the voteTime of the last record
     * received.
     */
    private long controlTime = -1;
    /** Counts refreshes; onEvent takes a page only from the latest refresh's chain. */
    private int chain = 0;

    /**
     * Needs rootView from onCreateView; sets up a vertical list with dividers and an item click
     * handler.
     */
    private void initList() {

        recyclerView = rootView.findViewById(R.id.rcv_votemessage);
        adapter = new FeedAdapter(getActivity(), votes);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new FeedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FriendVoteRecord data) {
                TCAgent.onEvent(getActivity(),"message_vote_link");
                Log.e("msg", "postId:" + data.getPostId());
                startActivity(new Intent(getActivity(), VoteDetailActivity.class));
                // Posted sticky so VoteDetailActivity, which is created after startActivity
                // returns, can still receive the PostMark with this post id when it registers.
                EventBus.getDefault().postSticky(new PostMark(data.getPostId()));
            }
        });
    }

    /**
     * Posts messageType 1 with the current cursor. Each page arrives in a 1024 event, and onEvent
     * requests the next one after a non-empty page, so pages of 5 and then 0 make two requests and
     * two events.
     */
    private void loadVotes() {
        // Stamps the page with the refresh count at request time. Example: chain is 2 here, a
        // refresh raises it to 3, and this page is dropped when it arrives.
        final int pageChain = chain;
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("messageType", 1);
            json.put("controlTime", controlTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", json.toString());
        apiClient.post("/user/messagelist", json.toString(), new Callback() {

            // 网络错误
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg", e.toString());
                Message message = new Message();
                message.what = 1024;
                message.arg1 = -404;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 获得返回体
                final ResponseBody body = response.body();
                String bodyString = body.string();
                Log.i("msg", "votMsg bodyString:" + bodyString);
                try {
                    JSONObject json = new JSONObject(bodyString);
                    int result = json.getInt("resultCode");
                    // A non-zero resultCode posts nothing, ending the chain with the list as it
                    // is.
                    if (result == 0) {
                        String responseData = json.getString("data");
                        JSONObject jsonData = new JSONObject(responseData);
                        String rsList = jsonData.getString("rsList");
                        // The TypeToken captures ArrayList<FriendVoteRecord> so Gson builds typed
                        // records from the rsList text.
                        ArrayList<FriendVoteRecord> friendVoteRecords = new Gson().fromJson(rsList, new TypeToken<ArrayList<FriendVoteRecord>>() {
                        }.getType());
                        // The page goes to the main thread, where onEvent adds it to the list.
                        Message message = new Message();
                        message.what = 1024;
                        message.arg1 = 0;
                        message.arg2 = pageChain;
                        message.obj = friendVoteRecords;
                        EventBus.getDefault().post(message);
                    }
                } catch (JSONException e) {
                    // Non-JSON text or a missing resultCode, data or rsList key ends here with
                    // code -1043.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 1024;
                    message.arg1 = -1043;
                    EventBus.getDefault().post(message);
                }

            }
        });

    }

    public VoteMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        Log.i("voteFragment", "onPause");
        super.onPause();
    }

    /**
     * Calls refresh on every resume, after super, so the list reloads from the first page each
     * time the fragment comes back; onCreateView has already created the views by then.
     */
    @Override
    public void onResume() {
        Log.i("voteFragment", "onResume");

        super.onResume();
        refresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){//fragment可见
            TCAgent.onPageStart(getContext(),"toupiaoxiaoxi");
        }else{//fragment不可见

            TCAgent.onPageEnd(getContext(),"toupiaoxiaoxi");
        }



    }

    public void refresh() {

        // Throws if getActivity() returns null. State 1 is treated as offline, so the list is left
        // untouched.
        int networkType = NetworkUtils.getNetworkType(Objects.requireNonNull(getActivity()));
        if (networkType == 1) {
            ToastUtil.show(getActivity(), "当前没有网络，刷新投票消息失败");
            return;
        }
        // Pages still on their way from an earlier refresh are dropped.
        chain++;
        // A stored token counts as signed in: the cursor and list are reset and a new page chain
        // starts.
        if (MyApplication.getCurrentUser().getUserToken() != null) {
            Log.i("msg", "user login votemessage");

            //刷新votes到最新
            controlTime = -1L;
            votes.clear();
            adapter.notifyDataSetChanged();
            // The request returns asynchronously, so the views below are switched first; onEvent
            // may later show the empty layout if no records come back.
            loadVotes();



            emptyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            Log.i("msg", "user logout votemessage");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("请先登录");
            emptyImage.setImageResource(R.mipmap.no_feed);
            // Replaced on every signed-out refresh; tapping the empty layout opens LoginActivity.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("msg", "emptyTV click");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            //votes置空
            votes.clear();
            // Notifying right after the clear keeps the adapter in step with the list.
            adapter.notifyDataSetChanged();
        }
        Log.i("msg", "VoteMsg refresh");
    }

    /**
     * Only arg1 0 of the latest refresh is handled: the page is added and the next one requested.
     * Failure codes -404 and -1043 are posted but shown nothing here, so the list keeps its
     * current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg.what == 1024) {
            int code = msg.arg1;
            // arg2 must equal chain, so a page from an older refresh neither lands in votes nor
            // starts more requests.
            if (code == 0 && msg.arg2 == chain) {
                ArrayList<FriendVoteRecord> friendVoteRecords = (ArrayList<FriendVoteRecord>) msg.obj;
                if (friendVoteRecords.size() > 0) {
                    FriendVoteRecord lastMsg = friendVoteRecords.get(friendVoteRecords.size()-1);
                    // controlTime is set before loadVotes because that call reads it into the next
                    // request; a page whose last record has voteTime T makes the next request send
                    // T.
                    controlTime = lastMsg.getVoteTime();
                    votes.addAll(friendVoteRecords);
                    loadVotes();
                }
                adapter.notifyDataSetChanged();
                // When signed in, refresh has hidden the empty layout, and this shows it again
                // only when the adapter holds no records.
                if (adapter.getItemCount() == 0) {
                    emptyText.setText("这里还是空的噢!");
                    emptyImage.setImageResource(R.mipmap.emptycat_ill_nothing);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = View.inflate(getActivity(), R.layout.fragment_vote_message, null);
        emptyText = (TextView) rootView.findViewById(R.id.empty_tv_vote);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_iv_vote);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout_vote);
        initList();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with unregister in onDestroy. While registered, onEvent receives
        // every posted Message, including the 1026 pages meant for SysMessageFragment, and acts
        // only on what 1024.
        EventBus.getDefault().register(this);
    }


}
