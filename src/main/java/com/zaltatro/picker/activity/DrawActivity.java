/*
 * Runs a shake-to-draw screen that lists questions; shaking the phone spins a roulette image and
 * then reveals one randomly picked answer for the selected question, with at most five draws a
 * day. On resume the list comes from a POST to /user/draw, or from the private cache file
 * drawSelectedItem when NetworkUtils reports type 1. Server results arrive through EventBus as a
 * Message with what 1402 and a status in arg1, and a -404 status falls back to the cache. The
 * selected question becomes a Decision whose options are parsed from its QuizItem option string.
 * The accelerometer listener sends message 1 to the handler, whose animation-end callback picks an
 * index, lowers the count and opens the result dialog. Dismissing that dialog re-arms shaking, and
 * onPause writes the count, day and list to the cache that restoreDrawState and loadLocalDrawList
 * read later.
 */
package com.zaltatro.picker.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.picker.R;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.FileCacheUtil;
import com.zaltatro.picker.util.NetworkUtils;
import com.zaltatro.picker.util.TimeFormatter;
import com.zaltatro.picker.util.ToastUtil;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.model.entity.QuizItem;
import com.zaltatro.picker.widget.RouletteAnimator;
import com.zaltatro.picker.widget.adapter.OptionAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the accelerometer listener and as the click listener for OptionAdapter rows; fields
 * are read and written from sensor callbacks, the handler, EventBus MAIN subscribers and the
 * runOnUiThread block, all on the main thread.
 */
public class DrawActivity extends AppCompatActivity implements SensorEventListener, OptionAdapter.OptionItemClickListener {

    private SensorManager sensorManager;
    private Vibrator vibrator;

    private ListView listView;
    private ImageView rouletteImage;
    private RouletteAnimator roulette;
    private TextView resultText;
    /**
     * Row of drawItems that the result dialog reads; set to 0 in onCreate and after each list
     * load, and taken from the tapped view's tag in itemClick.
     */
    private Integer selectedPosition;

    /**
     * True from the handling of message 1 until the animation ends; a shake while it is true
     * starts nothing.
     */
    private boolean spinning = false;
    private OptionAdapter drawAdapter;
    /**
     * Null until a list loads or a row is tapped, and a shake is ignored while it is null.
     */
    private Decision decision;
    /**
     * Cleared when a shake starts a spin and set again only when the result dialog is dismissed,
     * so only one spin runs per dialog.
     */
    private boolean canShake = true;
    /**
     * The same list instance is given to OptionAdapter, so it is cleared and refilled in place
     * rather than replaced, and notifyDataSetChanged then shows the change.
     */
    private List<QuizItem> drawItems = new ArrayList<>();
    /**
     * Lowered in the animation-end callback, not when the shake is detected; restoreDrawState sets
     * it back to 5 on a new day or when there is no cache.
     */
    private int remainingDraws = 5;

    /**
     * 从资源文件中读取转盘动画所用的资源ID
     *
     * @return int的数组
     */
    private int[] loadRouletteColors() {
        TypedArray ta = this.getResources().obtainTypedArray(R.array.picker_roulette_colors);
        int length = ta.length();
        int[] colors = new int[length];
        for (int i = 0; i < length; i++)
            colors[i] = ta.getResourceId(i, -1);
        // The ids are copied out before the TypedArray is recycled, since it must not be read
        // afterwards; entries that are not resources read as -1.
        ta.recycle();
        return colors;
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage and the
     * roulette callbacks run there; returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                spinning = true;

							/*首次摇动时创建转盘动画，之后重新播放*/
                if (roulette == null) {
                    // The animator and its listener are created once and kept, and later spins
                    // call restart(0) on the same instance, so this listener handles the end of
                    // every spin.
                    roulette = new RouletteAnimator(rouletteImage, loadRouletteColors(), 100, false);
                    roulette.setAnimationListener(new RouletteAnimator.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            Log.e("msg", "onAnimationEnd");

                            spinning = false;

                            Log.i("msg", "curDecision option size" + decision.getSelectItems().size());
                            int itemSize = decision.getSelectItems().size();
                            Random rand = new Random();
                            // nextInt throws when itemSize is 0, so the selected decision must
                            // hold at least one option before a spin ends. resultIndex ranges from
                            // 0 to itemSize - 1.
                            int resultIndex = rand.nextInt(itemSize);

                            Log.e("msg", "itemSize:" + decision.getSelectItems().size());
                            Log.e("msg", "item position:" + resultIndex);

                            QuizItem quiz = drawItems.get(selectedPosition);
                            String op = quiz.getOption();
                            String pic = quiz.getPicture();
                            String explain = quiz.getExplanation();
                            String[] optionarray;
                            String[] picarray;
                            String[] explainarray;
                            // Two characters are cut from each end and the rest is split on ',';
                            // for example ['Yes','No'] (12 chars) gives substring(2, 10) =
                            // Yes','No, split into Yes and No, so resultIndex 1 picks No. A null
                            // string yields a single placeholder entry.
                            optionarray = (op != null) ? (op.substring(2, op.length() - 2).split("','")) : (new String[]{"没有数据"});
                            picarray = (pic != null) ? (pic.substring(2, pic.length() - 2).split("','")) : (new String[]{"没有数据"});
                            explainarray = (explain != null) ? (explain.substring(2, explain.length() - 2).split("','")) : (new String[]{"没有数据"});
                            String explanation = explainarray[resultIndex];
                            String picture = picarray[resultIndex];
                            String option = optionarray[resultIndex];

                            // A draw is counted only once a spin finishes, and the list is
                            // refreshed afterwards.
                            remainingDraws--;
                            drawAdapter.notifyDataSetChanged();
                            // Records the event lots_problem_used through TCAgent.
                            TCAgent.onEvent(DrawActivity.this, "lots_problem_used");
                            showResultDialog(option, explanation, picture);
                        }

                        @Override
                        public void onAnimationCancel() {
                        }

                        @Override
                        public void onAnimationStart() {
                            Log.e("msg", "onAnimationStart");
                        }
                    });
                } else {
                    Log.e("msg", "restartAnimation");
                    roulette.restart(0);
                }
            }
            return false;
        }
    });


    /*1.加载布局,获取控件组件对象
      2.查找listview并设置适配器
      3.注册需处理事件*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        ImageButton closeBtn = (ImageButton) findViewById(R.id.item_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        rouletteImage = (ImageView) findViewById(R.id.roulette);
        listView = (ListView) findViewById(R.id.lv_option);
        resultText = (TextView) findViewById(R.id.result_text);
        // Starting on row 0 matches the row that both loaders mark active and build the Decision
        // for.
        selectedPosition = 0;

        drawAdapter = new OptionAdapter(this, R.layout.draw_list_item, drawItems);
        drawAdapter.setItemClickListener(this);
        listView.setAdapter(drawAdapter);
        // Registered here and unregistered in onDestroy, so load results posted while the activity
        // is paused still reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void itemClick(View v) {
        // The row position is carried as an Integer view tag and is read for every click, before
        // the view id is checked.
        selectedPosition = (Integer) v.getTag();
        Log.i("msg", "questionPosition:" + selectedPosition);

        switch (v.getId()) {
            case R.id.draw_content_tv:
                // With no draws left, only a toast is shown and the current Decision stays as it
                // was.
                if (remainingDraws <= 0) {
                    ToastUtil.show(this, "今天抽签次数已用完，明天再来吧");
                } else {
                    // Exactly one row ends up active: the tapped one.
                    for (int i = 0; i < drawItems.size(); i++) {
                        if (i == selectedPosition) {
                            drawItems.get(i).setActive(true);
                        } else {
                            drawItems.get(i).setActive(false);
                        }
                    }
                    // A fresh Decision replaces the old one so options of the previous question
                    // are not kept.
                    decision = new Decision();
                    decision.setDecisionProblem(drawItems.get(selectedPosition).getQuestion());

                    String optionarticle = drawItems.get(selectedPosition).getOption();

                    Log.e("msg", "optionString:" + optionarticle);

                    String[] optionarray;
                    optionarray = (optionarticle != null) ? (optionarticle.substring(2, optionarticle.length() - 2).split("','")) : (new String[]{"没有数据"});
                    Log.e("msg", "optionSize:" + optionarray.length);

                    for (int j = 0; j < optionarray.length; j++) {
                        decision.addSelectItem(new DecisionItem(optionarray[j]));
                    }
                    resultText.setText(drawItems.get(selectedPosition).getQuestion());
                    resultText.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                Log.e("内部item--1-->", selectedPosition + "");
                break;
            default:
                break;
        }
        // The list is refreshed after every click, including when draws are used up.
        drawAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread whatever thread posted the Message; arg1 is 0 on success, -404 on a
     * transport failure and -1043 on a JSON error, which falls to default and changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg.what == 1402) {
            Log.e("msg", "receive msg LOAD_DRAW_LOTS_RESPONSE, adpterSize:" + drawAdapter.getCount());
            switch (msg.arg1) {
                case -404:
                    ToastUtil.show(this, "服务器异常,请稍后再试\n尝试获取历史抽签");
                    loadLocalDrawList(this);
                    drawAdapter.notifyDataSetChanged();
                    break;
                case 0:
                    // Shows the question of the Decision built for row 0 and scrolls back to the
                    // top so the refreshed list is seen from its start.
                    resultText.setText(decision.getDecisionProblem());
                    drawAdapter.notifyDataSetChanged();
                    ScrollView scrollView = (ScrollView) findViewById(R.id.draw_scro);
                    scrollView.smoothScrollTo(0, 0);

                    Log.e("msg", "drawItem size" + drawAdapter.getCount());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Accuracy changes play no part in the shake test.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause() {
        Log.i("msg", "Drawfragment pause");
        // Page timing for chouqian ends here and starts again in onResume.
        TCAgent.onPageEnd(this, "chouqian");

        // An empty list is not saved, so an empty or failed load does not overwrite the cached
        // list that loadLocalDrawList falls back to.
        if (drawItems.size() > 0) {
            saveDrawState(this);
        }

        super.onPause();
        // Accelerometer updates stop while paused and are registered again in onResume.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "chouqian");
        Log.i("msg", "DrawFragment onResume");
        // Unless NetworkUtils reports type 1, the list is fetched from the server; the fetch
        // completes later, so this refresh shows the old list and onEvent refreshes again when the
        // result arrives.
        if (NetworkUtils.getNetworkType(this) != 1) {
            loadDrawList();
            drawAdapter.notifyDataSetChanged();
        } else {
            loadLocalDrawList(this);
            drawAdapter.notifyDataSetChanged();
        }

        //如果程序意外退出保存数据，通过drawSelectItem ,恢复数据
        restoreDrawState(this);

        // Listening starts only after the count has been restored; SENSOR_DELAY_NORMAL is the
        // slowest of the standard rates.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    // 传感器监听事件改变时触发此事件
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float valueX = Math.abs(values[0]);
        float valueY = Math.abs(values[1]);

        // Only the X and Y axes are summed against 20 m/s². Gravity on a device lying flat falls
        // on Z, so it does not count toward the threshold. Before a list has loaded there is no
        // question to draw for, so a shake is ignored.
        if (sensorType == Sensor.TYPE_ACCELEROMETER && (valueX + valueY > 20) && this.canShake && decision != null) { // 传感器类型 加速度传感器
            // With no draws left, every reading over the threshold shows a toast, since canShake
            // stays true and nothing else is blocked.
            if (remainingDraws <= 0) {
                ToastUtil.show(this, "今天抽签次数已用完，明天再来吧");
            } else {
                if (!spinning) {
					/*1.震动
					  2.发送MSG*/
                    vibrator.vibrate(new long[]{200, 1000, 200, 1000, 200}, -1);
                    // The spin starts in the handler; canShake is cleared on this same thread
                    // before the message is handled, so further readings during this shake send
                    // nothing.
                    handler.sendEmptyMessage(1);
                    this.canShake = false;
                }
            }
        }
    }

    /**
     * Writes one JSON object holding the remaining count, today's day string and the list, which
     * Gson serializes to a string stored as a string value; loadLocalDrawList reads it back with
     * getString and Gson. The file is written even if a put fails, holding only the keys put
     * before that.
     */
    private void saveDrawState(Context context) {
        String itemsToStr = new Gson().toJson(drawItems);
        JSONObject drawObj = new JSONObject();
        try {
            drawObj.put("drawCntNum", remainingDraws);
            drawObj.put("drawDay", today());
            drawObj.put("drawList", itemsToStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileCacheUtil.write(drawObj.toString(), context, "drawSelectedItem", Context.MODE_PRIVATE);
        Log.i("msg", "save content: " + drawObj.toString());
    }

    /**
     * Only the count is restored here; the list is loaded separately. If the cache is not valid
     * JSON or has no drawCntNum, the count keeps its previous value.
     */
    private void restoreDrawState(Context context) {
        if (!FileCacheUtil.hasCache("drawSelectedItem", this)) {
            remainingDraws = 5;
        } else {
            String drawState = FileCacheUtil.read(context, "drawSelectedItem");
            try {
                JSONObject drawObj = new JSONObject(drawState);
                remainingDraws = drawObj.getInt("drawCntNum");
                // A count kept on an earlier day is spent: a new day gives five draws again.
                if (!today().equals(drawObj.optString("drawDay"))) {
                    remainingDraws = 5;
                }
                Log.e("msg", "drawCnt:" + remainingDraws);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The day is held as yyyy-MM-dd text, and the reset compares these strings, so the count rolls
     * over when the formatted day changes.
     */
    private static String today() {
        return TimeFormatter.format("yyyy-MM-dd", System.currentTimeMillis());
    }

    private void loadDrawList() {
        //查询抽签列表
        Log.e("msg", "loadDrawList");
        // Posts an empty body and reports the outcome through EventBus; the callbacks may run off
        // the main thread, so list changes go through runOnUiThread.
        ApiClient.getInstance().post("/user/draw", "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 1402;
                msg.arg1 = -404;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; data is read as text and parsed again, and its
                // rsList holds the QuizItem array.
                String bodyString = response.body().string();
                Log.i("msg", "bodyString:" + bodyString);
                try {
                    JSONObject jsonObject = new JSONObject(bodyString);
                    int resultCode = jsonObject.getInt("resultCode");
                    // A non-zero resultCode posts nothing, so the screen keeps whatever list it
                    // had.
                    if (resultCode == 0) {
                        String dataString = jsonObject.getString("data");
                        JSONObject dataObj = new JSONObject(dataString);
                        String rsListString = dataObj.getString("rsList");
                        Log.e("msg", "rsListString:" + rsListString);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass gives Gson the List<QuizItem> element
                        // type at runtime.
                        List<QuizItem> rsList = gson.fromJson(rsListString, new TypeToken<List<QuizItem>>() {
                        }.getType());
                        // The list bound to the adapter is changed on the main thread only.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty list leaves drawItems and decision as they were, yet
                                // the success message is still posted.
                                if (rsList.size() > 0) {
                                    drawItems.clear();
                                    drawItems.addAll(rsList);
                                    // Row 0 is marked active to match selectedPosition 0.
                                    drawItems.get(0).setActive(true);

//						    获取问题选项
                                    // Each load starts a fresh Decision on the first question, as itemClick does,
                                    // so a reload on resume does not add the options a second time.
                                    decision = new Decision();
                                    selectedPosition = 0;
                                    decision.setDecisionProblem(drawItems.get(0).getQuestion());

                                    String optionString = drawItems.get(0).getOption();
                                    Log.e("msg", "rsList:" + gson.toJson(rsList));
                                    Log.e("msg", "drawList:" + gson.toJson(drawItems));
                                    Log.e("msg", "optionString:" + optionString);
                                    // A null option string adds no options here, whereas the other
                                    // parsers add one placeholder.
                                    if (optionString != null) {
                                        optionString = optionString.substring(2, optionString.length() - 2);
                                        String[] optionArray = optionString.split("','");
                                        for (String op : optionArray) {
                                            decision.addSelectItem(new DecisionItem(op));
                                        }
                                    }

                                }
                                Message msg = new Message();
                                msg.what = 1402;
                                msg.arg1 = 0;
                                EventBus.getDefault().post(msg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 1402;
                    // -1043 matches no case in onEvent, so nothing on screen changes.
                    msg.arg1 = -1043;
                    EventBus.getDefault().post(msg);
                }
            }
        });
    }

    /**
     * The content view is set on the window after show(), and the window background is made
     * transparent, so only the inflated layout is drawn; Glide loads the picture into the image
     * view on its own schedule.
     */
    private void showResultDialog(String option, final String explanation, String picture) {
        Log.i("msg", "dialog show");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.fragment_alert_dialog, null);
        TextView figureOption = (TextView) view.findViewById(R.id.figure_options);
        ImageView figureImg = (ImageView) view.findViewById(R.id.figure_img);
        TextView figureExplain = (TextView) view.findViewById(R.id.figure_explain);
        Glide.with(this).load(picture).into(figureImg);
        figureExplain.setText(explanation);
        figureOption.setText(option);

        ImageButton shareItem = (ImageButton) view.findViewById(R.id.figure_dialog_share);
        final Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setContentView(view);

        // The share button here only re-arms shaking and closes the dialog.
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShake = true;
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, including back or outside taps, so shaking is re-armed however
        // the dialog closes; it then restores the question text and toasts the draws left.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canShake = true;
                dialog.dismiss();
                resultText.setText(decision.getDecisionProblem());
                ToastUtil.show(DrawActivity.this, "今日剩余抽签次数: " + remainingDraws + " 次");
            }
        });
    }

    /**
     * Reads the list saved by saveDrawState and rebuilds the Decision for row 0 the same way a
     * server load does; a cache that is not valid JSON or lacks drawList leaves the list and
     * decision untouched.
     */
    private void loadLocalDrawList(Context context) {
        Gson gson;
        Log.e("msg", "loadDrawListLocal");
        String drawItemCache = FileCacheUtil.read(context, "drawSelectedItem");
        try {
            JSONObject cacheJson = new JSONObject(drawItemCache);
            String itemsSaved = cacheJson.getString("drawList");
            gson = new Gson();
            List<QuizItem> rsList = gson.fromJson(itemsSaved, new TypeToken<List<QuizItem>>() {
            }.getType());
            if (rsList != null) {
                drawItems.clear();
                drawItems.addAll(rsList);
            }
            // When Gson returns null, the rows already in drawItems are kept and row 0 of those is
            // marked active.
            drawItems.get(0).setActive(true);

//						    获取问题选项
            decision = new Decision();
            selectedPosition = 0;
            decision.setDecisionProblem(drawItems.get(0).getQuestion());

            String itemArticle = drawItems.get(selectedPosition).getOption();
            String[] optionarray;
            optionarray = (itemArticle != null) ? (itemArticle.substring(2, itemArticle.length() - 2).split("','")) : (new String[]{"没有数据"});
            for (String item : optionarray) {
                decision.addSelectItem(new DecisionItem(item));
            }
            // This path sets the question text directly instead of going through onEvent.
            resultText.setText(decision.getDecisionProblem());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
