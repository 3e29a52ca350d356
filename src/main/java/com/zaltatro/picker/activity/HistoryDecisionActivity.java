/*
 * Lists the saved decisions and lets the user reopen one for editing or delete it. The list lives
 * in a cache file as Gson JSON. onResume loads it through the static loadDecisions, and onPause
 * writes it back through saveDecisions; EditDecisionActivity uses the same two methods. Tapping an
 * entry posts a DecisionRecord with the decision and its index. Any DecisionRecord received
 * through the event bus finishes this screen. When the list is empty, an empty view offers a
 * button that opens the create screen.
 */
package com.zaltatro.picker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.util.FileCacheUtil;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionRecord;
import com.zaltatro.picker.widget.adapter.HistoryAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryDecisionActivity extends AppCompatActivity implements HistoryAdapter.HistoryItemClickListener {
    private HistoryAdapter adapter;
    private Decision selectedDecision;
    /**
     * Replaced on each delete with a list holding only the deleted decision's selectId.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private List<Decision> decisions = new ArrayList<>();
    /**
     * Index of the tapped entry, read from the clicked view's tag.
     */
    private Integer questionPosition;
    private TextView createButton;
    private LinearLayout emptyView;

    public HistoryDecisionActivity() {
        MyApplication.getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_decision_activity);

        TextView title = (TextView)findViewById(R.id.toolbar_title);
        title.setText("历史决定");

        ImageButton back = (ImageButton)findViewById(R.id.toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        new UpdateHandler(HistoryDecisionActivity.this);


        // The adapter holds this same list. loadDecisions refills it in place, so the adapter
        // never needs a new list.
        adapter = new HistoryAdapter(HistoryDecisionActivity.this,R.layout.history_item,decisions);
        adapter.setItemClickListener(this);
        ListView list = (ListView)findViewById(R.id.history_list);
        list.setAdapter(adapter);

        ImageButton submit_Btn = (ImageButton)findViewById(R.id.toolbar_submit);
        submit_Btn.setVisibility(View.INVISIBLE);
        emptyView = (LinearLayout)findViewById(R.id.empt_view);
        emptyView.setVisibility(View.INVISIBLE);
        createButton = (TextView)findViewById(R.id.history_empty_text);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(HistoryDecisionActivity.this,CreateDecisionActivity.class);
                startActivity(intent);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(DecisionRecord event) {
        Log.i("msg","historyDecisionActivity finish!");
        finish();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this,"lishijueding");
        // Deletions exist only in memory until this save, so leaving the screen is what persists
        // them.
        saveDecisions(decisions,this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"lishijueding");
        // Reloading on each resume picks up edits that EditDecisionActivity saved while this
        // screen was in the background.
        loadDecisions(decisions,this);
        adapter.notifyDataSetChanged();

        // The empty view is shown only when the reloaded list has no entries.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
            emptyView.setVisibility(View.INVISIBLE);
        Log.i("msg","onResume HistoryActivity");
    }

    public class UpdateHandler extends Handler{
        public UpdateHandler(Activity activity){
            WeakReference<Activity> wrActivityRef =new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            // Message 1 refreshes the list and shows the empty view when it has no entries; it
            // never hides that view.
            if(msg.what == 1){
                adapter.notifyDataSetChanged();

                if(adapter.getCount()==0)
                    emptyView.setVisibility(View.VISIBLE);
                Log.i("msg", "notify size:" + adapter.getCount());
            }
        }

    }

    @Override
    public void itemClick(View v)  {
        // The adapter tags each clickable view with its row position, which serves as the index
        // into decisions.
        questionPosition = (Integer)v.getTag();
        Log.i("msg", "questionPosition:" + questionPosition);
        selectedDecision = decisions.get(questionPosition);
        switch (v.getId()) {
            case R.id.history_item_text:{
                TCAgent.onEvent(this,"history_decision_click");
                Log.e("内部item--1-->",""+questionPosition);

                DecisionRecord decisionRecord = new DecisionRecord();
                decisionRecord.setDecision(selectedDecision);
                decisionRecord.setIndex(questionPosition);
                // The record carries the position so the editor can update that entry in place.
                // This activity's own onEvent also receives it and calls finish.
                EventBus.getDefault().post(decisionRecord);
                finish();
                break;
            }
            case R.id.history_delete:{
                TCAgent.onEvent(this,"history_delete_click");
                Log.i("msg", "minus_btn_click");
                selectedIds = new ArrayList<>();
                // The selectId is read before removal, while the position still points at the
                // tapped entry.
                selectedIds.add(decisions.get(questionPosition).getSelectId());
                // Removes by int position rather than by object, because the tag is unboxed.
                decisions.remove(((Integer)v.getTag()).intValue());
                adapter.notifyDataSetChanged();

                if(adapter.getCount()==0){
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
    public static void loadDecisions(List<Decision> decisions,Context context){
        String content = FileCacheUtil.read(context,"historyDecisionList");
        Log.i("msg","loadDecisionContent:"+content);
        Gson gson = new Gson();

        // Clears the list in place, so callers such as the adapter keep their reference and see
        // the new contents.
        decisions.clear();
        List<Decision> list = gson.fromJson(content, new TypeToken<List<Decision>>(){}.getType());
        // When parsing yields null, the list is left empty rather than failing.
        if (list != null) {
            decisions.addAll(list);
        }
    }
    public static void saveDecisions(List<Decision> decisions,Context context){

        Gson gson = new Gson();
        // Serializes the whole list, and the write replaces what is stored under the same key, so
        // the file always mirrors the list passed in.
        String content =gson.toJson(decisions);
        Log.i("msg", "saveDecisionContent:" + content);
        FileCacheUtil.write(content,context,"historyDecisionList",Context.MODE_PRIVATE);
    }
}
