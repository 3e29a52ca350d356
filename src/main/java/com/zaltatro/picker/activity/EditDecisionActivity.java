/*
 * Lets the user edit a decision's title and its list of options, then saves the result into the
 * locally stored decision history. onCreate reads the decision and a position code from the
 * intent, and a sticky DecisionRecord delivered on registration can replace both. Submit validates
 * the input and either edits the history entry at that position or inserts a new entry at the
 * front. It then saves the history and posts a DecisionRecord. When a user id is set, it also
 * uploads the decision and writes the server's selectId back into the stored history.
 */
package com.zaltatro.picker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.model.entity.DecisionRecord;
import com.zaltatro.picker.widget.adapter.EditItemAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditDecisionActivity extends AppCompatActivity {

    /**
     * Same list the adapter displays and edits. onCreate replaces it with the decision's own item
     * list before the adapter is built, so added rows and typed text land in the decision's list.
     */
    private List<DecisionItem> options=new ArrayList<>();
    private EditItemAdapter optionAdapter;

    private EditText titleEdit;

    private Decision decision;
    /**
     * A value of 0 or more is an index into decisionHistory for an existing entry. The negative
     * codes -2001 (new question) and -2002 (template) both make submit insert a new entry at the
     * front.
     */
    private int position;
    private List<Decision> decisionHistory=new ArrayList<>();

    //统计模板使用率，编辑
    private boolean titleModified=false;
    /**
     * Set when a blank option row is added; submit reads it only for the -2002 analytics events.
     */
    private boolean contentModified=false;
    /**
     * Set by either title or option changes. When it is still false on a template submit, the
     * template counts as used without changes.
     */
    private boolean templateModified=false;
    /**
     * Reported with the template-used event; it is 0 when the intent carried no decision.
     */
    private int templateId=0;

    public EditDecisionActivity() {
        MyApplication.getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);

        Intent intent=getIntent();

        decision = (Decision) intent.getSerializableExtra("decision_data");
        // Without a decision extra there is no template, and the default decision is made below.
        templateId=decision!=null?(int)decision.getSelectId():0;//模板id
        // The intent must carry this extra, because it is unboxed to an int.
        position=(Integer)intent.getSerializableExtra("position");
        // Registered after the extras are read, so a sticky record overrides them.
        EventBus.getDefault().register(this);
        // Fills decisionHistory from storage so submit can edit an entry by index or insert a new
        // one.
        HistoryDecisionActivity.loadDecisions(decisionHistory,this);
        TextView title_tv = (TextView) findViewById(R.id.toolbar_title);
        title_tv.setText("编辑决定");
        ImageButton backBtn = (ImageButton) findViewById(R.id.toolbar_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(EditDecisionActivity.this,"edit_back_click");
                finish();
            }
        });
        ImageButton button = (ImageButton) findViewById(R.id.toolbar_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String decision_tilte = ((EditText) findViewById(R.id.decision_title)).getText().toString().trim();
                if (decision_tilte.length() < 1) {
                    ToastUtil.show(EditDecisionActivity.this, "请输入标题");
                    Log.e("msg", "decision_tilte.isEmpty");
                    return;
                }
                // Counts the options, but stops at the first blank one. For example, with options
                // "A", " ", "C", the toast names option 2 and nothing is saved.
                int valid_item_count = 0;
                for (int i = 0; i < optionAdapter.getItemCount(); i++) {
                    Log.i("msg", "i=" + i);
                    if (options.get(i).getItemText().trim().isEmpty()) {
                        ToastUtil.show(EditDecisionActivity.this, "选项" + (i + 1) + "不能为空");
                        Log.e("msg", "选项" + (i + 1) + "不能为空");
                        return;
                    }
                    valid_item_count++;
                }

                if (valid_item_count < 2) {
                    ToastUtil.show(EditDecisionActivity.this, "请输入至少2个非空选项");
                    Log.e("msg", "请输入至少2个非空选项");

                    return;
                }
                // The loop returns early on any blank option, so reaching here with a full count
                // means every option passed the check.
                if (valid_item_count == optionAdapter.getItemCount()) {
                    Decision newDecision = new Decision();
                    newDecision.setDecisionProblem(decision_tilte);
                    // Keeps the id of the decision being edited, which uploadDecision sends.
                    newDecision.setSelectId(decision.getSelectId());
                    newDecision.setSelectItems(options);
                    DecisionRecord decisionRecord=new DecisionRecord();
                    decisionRecord.setDecision(newDecision);
                    //修改了历史记录中的数据
                    if(position>=0){
                        // Existing entry: the title and options are updated in place and the
                        // record keeps the same index, so nothing moves in the list.
                        decisionRecord.setIndex(position);
                        decisionHistory.get(position).setDecisionProblem(decision_tilte);
                        decisionHistory.get(position).setSelectItems(options);
                    }
                    //新建决定
                    else{
                            //新建的问题
                        if(position==-2001){
                            // Analytics only; the -2001 and -2002 paths both go on to the same
                            // insert below.
                            TCAgent.onEvent(EditDecisionActivity.this,"edit_new_success");
                            Log.i("TCAgent","edit_new_success");

                        }
                        //使用模板
                        else if(position==-2002){
                            TCAgent.onEvent(EditDecisionActivity.this,"edit_template_used",String.valueOf(templateId));
                            Log.i("TCAgent","edit_template_used");
                            if(titleModified){
                                templateModified=true;
                                TCAgent.onEvent(EditDecisionActivity.this,"edit_temptitle_used");
                                Log.i("TCAgent","edit_temptitle_used_");
                            }
                            // Option changes count when a row was added here or when the adapter
                            // reports its own edits.
                            if(contentModified||optionAdapter.isModified()){
                                templateModified=true;
                                TCAgent.onEvent(EditDecisionActivity.this,"edit_tempoption_used");
                                Log.i("TCAgent","edit_tempoption_used_");
                            }
                            // No title or option change was detected, so the template was
                            // submitted as given.
                            if(!templateModified){

                                TCAgent.onEvent(EditDecisionActivity.this,"edit_tempordinary_used");
                                Log.i("TCAgent","edit_tempordinary_used");
                            }

                        }
                        Log.i("msg","title modify:"+titleModified+"  content modify:"+contentModified+"  template modify:"
                        +templateModified+" adapterModify:"+optionAdapter.isModified());

                        // New decisions go to the front, so the record's index is 0 and older
                        // entries shift down by one.
                        decisionHistory.add(0, newDecision);
                        decisionRecord.setIndex(0);
                    }
                    // Writes the history before posting, so a screen reacting to the record can
                    // load the new state from storage.
                    HistoryDecisionActivity.saveDecisions(decisionHistory,EditDecisionActivity.this);
                   // Posting delivers to every registered subscriber. This activity's onEvent then
                   // sets decision to newDecision and position to the record's index.
                   // HistoryDecisionActivity's onEvent finishes that screen.
                   EventBus.getDefault().post(decisionRecord);
                    // Upload happens only for a user with an id; otherwise the edit stays local.
                    if(MyApplication.getCurrentUser().getUserId()!= null){
                        uploadDecision();
                    }
                    finish();
                }

            }
        });
        button.setVisibility(View.VISIBLE);
        button.setImageResource(R.drawable.submit);
        // When there is neither an extra nor a sticky record, the screen opens with a built-in
        // example title and eight options.
        if (decision == null) {
            decision = new Decision();
            decision.setDecisionProblem("今天吃什么");
            String[] items = {"海鲜", "烤鱼", "拉面", "麻辣烫", "自助餐", "肯德基", "西北风", "减减肥吧你看看你这个样子"};
            for (int i = 0; i < 8; i++)
                decision.addSelectItem(new DecisionItem(items[i]));
        }
        // From here the options, the adapter and the decision all refer to this one list.
        options = decision.getSelectItems();
        titleEdit = (EditText) findViewById(R.id.decision_title);
        // The text is filled in before the watcher is attached, so loading the title does not mark
        // it as modified.
        titleEdit.setText(decision.getDecisionProblem());
        // Places the cursor after the last character of the loaded title.
        titleEdit.setSelection(decision.getDecisionProblem().length());
        titleEdit.setHint("请输入决定标题");
        //获得焦点
        titleEdit.post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreate returns, once the view is attached, so the focus request is
                // not lost.
                titleEdit.requestFocus();
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void afterTextChanged(Editable s) {
                // Compares with the loaded title, so typing and then restoring the original text
                // keeps the flag set.
                if(!s.toString().equals(decision.getDecisionProblem())){
                    titleModified=true;
                    templateModified=true;
                }

                // Warns only when the length is exactly 12, such as after the 12th character; the
                // code does not cap the length itself.
                if(s.length()==12){
                    Log.e("msg","最多可输入12字");
                    ToastUtil.show(EditDecisionActivity.this,"最多可输入12字");
                }
            }
        });


        // Built after options is replaced, so the adapter and submit work on the same list.
        optionAdapter = new EditItemAdapter(this, R.layout.option_item, options);

        final RecyclerView recyclerView=(RecyclerView) findViewById(R.id.option_list);
        recyclerView.setAdapter(optionAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        final LinearLayout add =(LinearLayout)findViewById(R.id.add_item_ll);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 10 rows the add request is refused, so at most 10 options can be added here.
                if(optionAdapter.getItemCount()>=10){
                    ToastUtil.show(EditDecisionActivity.this,"最多只能有10个选项");
                }
                else {
                    // The new row is blank, so submit will reject it until text is entered.
                    options.add(new DecisionItem(""));
                    // Notifies only the appended position (size-1), so the row animates in and
                    // existing rows are not rebound.
                    optionAdapter.notifyItemInserted(options.size()-1);
                    recyclerView.scrollToPosition(optionAdapter.getItemCount()-1);


                    recyclerView.requestFocusFromTouch();
                    // Adding a row counts as an option change for the template analytics.
                    contentModified=true;
                }
            }
        });

    }

    /**
     * Being sticky, this runs during register in onCreate with the last sticky record, which
     * overrides the extras. It also runs for the record this activity posts on submit.
     */
    @Subscribe(sticky = true)
    public void onEvent(DecisionRecord record) {
        decision=record.getDecision();
        position=record.getIndex();
    }
    @Override
    protected void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Sends the select id, the current title text and the option texts. A selectId from the
     * response is stored on the decision and on its entry in the stored history.
     */
    private void uploadDecision(){
        ApiClient client = ApiClient.getInstance();
        // The record posted on submit has come back through onEvent, so position is the index of
        // the saved entry.
        final Decision saved = decisionHistory.get(position);

        JSONObject decisionJson = new JSONObject();
        try {
            // After submit's post, decision is newDecision. It carries the selectId of the
            // decision that was edited, or the template's id.
            decisionJson.put("selectId", decision.getSelectId());
            // The title is read again from the field rather than from the decision, though submit
            // sends the trimmed form.
            decisionJson.put("selectName", titleEdit.getText().toString());
            int n = decision.getSelectItems().size();
            JSONArray optionTexts = new JSONArray();
            for(int i =0;i<n;i++)
                optionTexts.put(decision.getSelectItems().get(i).getItemText());
            decisionJson.put("selectOptions",optionTexts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg",decisionJson.toString());
        client.post("/user/userselectinfo", decisionJson.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("msg",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success response is closed without its body being read, so no selectId is
                // stored.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code" + response);
                }
                String body = response.body().string();
                Log.i("msg", "response:" + response.toString());
                Log.i("msg", "response body string=" + body);
                try {
                    // The response's "data" field is read as a string and parsed again as an
                    // object that holds selectId.
                    long selectId = new JSONObject(new JSONObject(body).getString("data")).getLong("selectId");
                    // Runs on the OkHttp callback thread, not on the main thread.
                    decision.setSelectId(selectId);
                    // The stored history is written on the main thread, where it is read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Updates the entry captured before the request, even if the history
                            // list changes meanwhile.
                            saved.setSelectId(selectId);
                            HistoryDecisionActivity.saveDecisions(decisionHistory, EditDecisionActivity.this);
                        }
                    });
                    Log.i("msg","decision id=" + decision.getSelectId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
