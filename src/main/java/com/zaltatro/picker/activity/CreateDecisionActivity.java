/*
 * Lists decision templates fetched from the server page by page and opens the editor, either with
 * a chosen template or with a blank custom decision that has two empty options. loadTemplates
 * posts the last seen template id as a cursor and, on the network callback, turns each returned
 * template into a Decision in pendingDecisions. It then signals the UI handler with message 1514.
 * An arg1 of 0 moves the pending items into the shown list and requests the next page; -1 shows a
 * server error toast. Paging ends when a page comes back empty, because no message is sent then.
 * The screen also closes itself when a DecisionRecord arrives on the EventBus.
 */
package com.zaltatro.picker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.model.entity.DecisionRecord;
import com.zaltatro.picker.model.entity.VoteTemplate;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.widget.adapter.TextItemAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateDecisionActivity extends AppCompatActivity {
    /**
     * Backing list of the adapter, changed only in the UI handler.
     */
    private List<Decision> decisions = new ArrayList<>();
    private TextItemAdapter templateAdapter;
    private Handler uiHandler;
    /**
     * Template id sent as the page cursor. It is 0 for the first request, then the id of the last
     * template on the previous page.
     */
    private long pageCursor = 0;
    /**
     * Filled on the network callback and drained into decisions on the UI thread, so the adapter's
     * list is never changed from the callback.
     */
    private List<Decision> pendingDecisions = new ArrayList<>();


    private void setupList() {
        templateAdapter=new TextItemAdapter(this, R.layout.item_template,decisions);
        final ListView listView =  findViewById(R.id.list_item);
        listView.setAdapter(templateAdapter);
        ImageButton customButton =findViewById(R.id.ib_customize);
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CreateDecisionActivity.this,"dicision_customize_click");
                Intent intent =new Intent(CreateDecisionActivity.this,EditDecisionActivity.class);
                Decision decision=new Decision();
                // A custom decision starts with two blank options for the user to fill in.
                for (int i=0;i<2;i++){
                    decision.addSelectItem(new DecisionItem(""));
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("decision_data",decision);
                // The position extra is a fixed marker, not a list index: -2001 on this custom
                // path and -2002 on the template path.
                bundle.putSerializable("position", -2001);
                intent.putExtras(bundle);
                CreateDecisionActivity.this.startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent =new Intent(CreateDecisionActivity.this, EditDecisionActivity.class);
                Bundle bundle=new Bundle();
                // The template's Decision object itself is passed, serialized into the bundle.
                bundle.putSerializable("decision_data",(Decision)listView.getAdapter().getItem(position));
                bundle.putSerializable("position", -2002);
                intent.putExtras(bundle);
                Log.i("msg","点击模板跳转编辑");
                CreateDecisionActivity.this.startActivity(intent);
            }
        });
    }
    private void loadTemplates(){
        ApiClient apiClient=ApiClient.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("templateId",pageCursor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.post("/user/template",jsonObject.toString(),new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports -1, so the UI shows the error toast and stops paging.
                Message message=new Message();
                message.what=1514;
                message.arg1=-1;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String bodyString=response.body().string();
                Log.i("msg","bodyString:"+bodyString);
                try {
                    JSONObject jsonObject =new JSONObject(bodyString);
                    int resultCode=jsonObject.getInt("resultCode");
                    if (resultCode==0){
                        String data=jsonObject.getString("data");
                        // The templates sit under data.rsList, where data is first read as a
                        // string and then parsed again.
                        String rsList=new JSONObject(data).getString("rsList");
                        Log.e("msg","rsListString:"+rsList);
                        // The TypeToken carries the generic List<VoteTemplate> type, which a plain
                        // class literal cannot express.
                        List<VoteTemplate> templateList=new Gson().fromJson(rsList,new TypeToken<List<VoteTemplate>>(){}.getType());
                        // an empty page means there is nothing more to load
                        if(templateList.size()>0){
                            for (VoteTemplate template:templateList){
                                Decision decision=new Decision(template.getTitle());
                                decision.setSelectId(template.getTemplateId());
                                // Strips two characters from each end and splits on "','":
                                // "['A','B']" becomes "A','B", which gives A and B. A text shorter
                                // than four characters, such as "[]", gives no options.
                                if (template.getOptions().length()>=4){
                                    String[] optionList=template.getOptions().substring(2,template.getOptions().length()-2).split("','");
                                    for (String option:optionList){
                                        decision.addSelectItem(new DecisionItem(option));
                                    }
                                }
                                // Each decision is kept in pendingDecisions only, until the UI
                                // handler copies it into the shown list.
                                pendingDecisions.add(decision);
                            }
                            // The last template's id becomes the cursor for the next request.
                            pageCursor=templateList.get(templateList.size()-1).getTemplateId();
                            Message message=new Message();
                            message.what=1514;
                            message.arg1=0;
                            uiHandler.sendMessage(message);
                        }
                    }else {
                        Message message=new Message();
                        message.what=1514;
                        message.arg1=-1;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that fails to parse is reported the same way as a server error.
                    Message message=new Message();
                    message.what=1514;
                    message.arg1=-1;
                    uiHandler.sendMessage(message);
                }
            }

        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_decision);
        ImageButton addRecord =(ImageButton)findViewById(R.id.ib_add);
        addRecord.setVisibility(View.INVISIBLE);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(CreateDecisionActivity.this,"dicision_back_click");
                CreateDecisionActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_page_title)).setText("创建决定");
        // Created on the main thread without an explicit looper, so its messages are handled on
        // the UI thread, where the adapter may be changed.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what==1514){
                    switch (message.arg1){
                        case 0:
                            if (pendingDecisions!=null){
                                decisions.addAll(pendingDecisions);
                                pendingDecisions.clear();
                                templateAdapter.notifyDataSetChanged();
                            }
                            // keep paging until the server returns an empty list
                            loadTemplates();
                            break;
                        case -1:
                            ToastUtil.show(CreateDecisionActivity.this,"服务器异常，获取模板失败");
                            // On error the list keeps what has already loaded, and paging stops
                            // because no new request is made.
                            templateAdapter.notifyDataSetChanged();
                            break;
                    }
                }
                return false;
            }
        });
        // setupList must run before loadTemplates so templateAdapter exists when the first 1514
        // message arrives.
        setupList();
        loadTemplates();
        // Registration is needed for onEvent to receive DecisionRecord posts; onDestroy
        // unregisters before the activity goes away.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void onEvent(DecisionRecord event){
        Log.i("msg","CreateDecisionAvtivity finish!");
        CreateDecisionActivity.this.finish();
    }

    @Override
    protected void onPause() {
        // Page end and page start are reported under the same page name, so TalkingData can pair
        // them.
        TCAgent.onPageEnd(this,"chuanjianjueding");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this,"chuanjianjueding");
        super.onResume();
    }
}
