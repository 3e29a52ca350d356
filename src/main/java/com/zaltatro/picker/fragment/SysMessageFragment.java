/*
 * Shows the signed-in user's system messages in a RecyclerView, loading them page by page from
 * /user/sysmessagelist. refresh() resets the cursor and the list and calls loadMessages(). The
 * HTTP callback posts each result on EventBus as a Message with what 1026. onEvent, on the main
 * thread, appends the page, moves controlTime to the page's last item and requests the next page.
 * The chain counter is shared by refresh, the callback and onEvent so that pages from an older
 * refresh are ignored. onCreateView must run before refresh, which uses the adapter and the empty
 * views, and a signed-out user sees a login prompt instead of the list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.LoginActivity;
import com.zaltatro.picker.model.entity.ChatMessage;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zaltatro.picker.widget.adapter.RecordAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

public class SysMessageFragment extends Fragment {

    /**
     * Backing data for RecordAdapter; refresh and onEvent change it only on the main thread and
     * call notifyDataSetChanged after each change.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecordAdapter adapter = null;
    private TextView emptyText;
    private ImageView emptyImage;
    private LinearLayout emptyLayout;
    /**
     * Paging cursor sent as controlTime: -1 for the first page after a refresh, then the
     * controlTime of the last message received, so each request continues from the previous page.
     */
    private long controlTime = -1L;
    /** Counts refreshes; onEvent takes a page only from the latest refresh's chain. */
    private int chain = 0;

    public SysMessageFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports page start when the fragment becomes visible and page end when it is hidden, using
     * the same label so the two calls pair up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){//fragment可见
            TCAgent.onPageStart(getContext(),"xitongxiaoxi");
        }else{//fragment不可见

            TCAgent.onPageEnd(getContext(),"xitongxiaoxi");
        }





    }

    public void refresh() {
        Log.e("msg","sys refresh");
        // requireNonNull throws when the fragment has no context, for example before onAttach;
        // network type 1 counts as offline and returns before chain or the list change.
        int networkType = NetworkUtils.getNetworkType(Objects.requireNonNull(getContext()));
        if (networkType == 1) {
            ToastUtil.show(getActivity(), "当前没有网络，刷新系统消息失败");
            return;
        }
        // Pages still on their way from an earlier refresh are dropped.
        chain++;
        if (MyApplication.getCurrentUser().getUserToken()!= null) {
            Log.e("msg","sys refresh login");
            controlTime = -1L;
            // Clearing and notifying before the first request keeps the adapter in step with the
            // list, and with the cursor back at -1 the new chain starts from the top.
            messages.clear();
            adapter.notifyDataSetChanged();
            // The request completes asynchronously, so the visibility changes below take effect
            // before any page arrives, and onEvent may later show the empty layout again.
            loadMessages();
            emptyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            Log.e("msg","sys refresh no login");
            recyclerView.setVisibility(View.GONE);
            messages.clear();
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("请先登录");
            emptyImage.setImageResource(R.mipmap.no_feed);
            // Each signed-out refresh sets a new listener in place of the previous one, and a tap
            // anywhere in the empty layout opens LoginActivity.
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("msg", "sysfragment empty_tv click");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });

        }

    }

    /**
     * Posts messageType 2 with the current cursor. Each page arrives in a 1026 event, onEvent
     * requests the next one after a non-empty page, and an empty or null page ends the chain.
     * Example: pages of 3, 3 and 0 items make three requests and post three 1026 events with arg1 0.
     */
    public void loadMessages() {
        // Snapshot of chain at request time, returned in arg2. Example: a request made with chain
        // 3, followed by another refresh that raises chain to 4, has its page ignored when it
        // arrives.
        final int pageChain = chain;
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("messageType", 2);
            json.put("controlTime", controlTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", json.toString());
        apiClient.post("/user/sysmessagelist", json.toString(), new Callback() {

            // 网络错误
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg", e.toString());
                // Failure events leave arg2 at 0 and onEvent does not compare them with chain, so
                // the toast appears even for a request from an older refresh.
                Message message = new Message();
                message.what = 1026;
                message.arg1 = -404;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 获得返回体
                final ResponseBody body = response.body();
                String bodyString = body.string();
                Log.i("msg", "sysMsg bodyString:" + bodyString);
                try {
                    JSONObject json = new JSONObject(bodyString);
                    int result = json.getInt("resultCode");
                    // Any other resultCode posts no event, so loading stops with the list as it is
                    // and no toast.
                    if (result == 0) {
                        String responseData = json.getString("data");
                        JSONObject jsonData = new JSONObject(responseData);
                        String rsList = jsonData.getString("rsList");
                        // The anonymous TypeToken captures List<ChatMessage> so Gson can build
                        // typed objects from the rsList JSON text.
                        List<ChatMessage> chatMessages = new Gson().fromJson(rsList, new TypeToken<List<ChatMessage>>() {
                        }.getType());
                        // This runs on the HTTP callback thread. The page goes to onEvent on the
                        // main thread, which adds it to the list.
                        Message message = new Message();
                        message.what = 1026;
                        message.arg1 = 0;
                        message.arg2 = pageChain;
                        message.obj = chatMessages;
                        EventBus.getDefault().post(message);
                    }
                } catch (JSONException e) {
                    // Non-JSON text or a missing resultCode, data or rsList key ends up here and
                    // is reported with code -1043.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 1026;
                    message.arg1 = -1043;
                    EventBus.getDefault().post(message);
                }

            }
        });

    }

    /**
     * Runs on the main thread, which lets it touch views and the list. It runs once per page, so
     * the empty check is final only after the last, empty page. A page of an earlier refresh is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        Log.i("msg", "SysMsgFragment EventBus receive msg:" + msg.what);
        if (msg.what == 1026) {
            int code = msg.arg1;
            // Both checks are needed: arg1 0 marks a parsed page, and arg2 equal to chain drops a
            // page from a superseded refresh, which then neither adds items nor requests more.
            if (code == 0 && msg.arg2 == chain) {
                List<ChatMessage> chatMessages = (List<ChatMessage>) msg.obj;
                if (chatMessages != null && chatMessages.size() > 0) {
                    messages.addAll(chatMessages);
                    ChatMessage lastMsg = chatMessages.get(chatMessages.size() - 1);
                    // The cursor must be set before loadMessages, which reads controlTime into the
                    // next request body.
                    controlTime = lastMsg.getControlTime();
                    loadMessages();
                }
                Log.e("msg","sys msg cnt:"+adapter.getItemCount());
                adapter.notifyDataSetChanged();
                // With pages of 3 and then 0 items, the first pass hides the empty layout and the
                // second still finds 3 items and keeps it hidden.
                if (adapter.getItemCount() == 0) {
                    emptyText.setText("这里还是空的噢！");
                    emptyImage.setImageResource(R.mipmap.emptycat_ill_nothing);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {

                    emptyLayout.setVisibility(View.INVISIBLE);
                }
            } else if (code == -1043) {
                ToastUtil.show(getContext(), "数据解析失败,获取系统消息失败");
            } else if (code == -404) {
                ToastUtil.show(getContext(), "无法连接服务器，获取系统消息失败");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sys_message, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_records);
        // The adapter is created with the messages list, which refresh and onEvent change and then
        // announce with notifyDataSetChanged.
        adapter = new RecordAdapter(getActivity(), messages, R.layout.item_sys_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emptyText = (TextView) view.findViewById(R.id.empty_tv);
        emptyImage = (ImageView) view.findViewById(R.id.empty_iv);
        emptyLayout = view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with unregister in onDestroy. While registered, onEvent
        // receives every posted Message, including the 1024 ones from VoteMessageFragment, and
        // acts only on what 1026.
        EventBus.getDefault().register(this);
    }


}
