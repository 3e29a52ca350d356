/*
 * Runs a slot-machine picker over the current Decision: three cyclic WheelViews show the texts of
 * its items, and a tap or downward drag on tigerImage picks a random item index. The touch
 * listener sets spinning, starts the frame animation and sends the index through handler, which
 * after 500 ms calls spinToResult to scroll all three wheels with staggered durations. When the
 * wheel with id wheel3 stops, wheelListener stops the animation, shows that wheel's current item
 * and clears spinning, which lets a new touch start a spin. The first data comes from
 * MainActivity, and a DecisionRecord posted on EventBus replaces it and rebuilds the wheels.
 */
package com.zaltatro.picker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.model.entity.DecisionRecord;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.view.MyTigerMachine;
import com.zaltatro.picker.view.WheelView;
import com.zaltatro.picker.widget.WheelScrollListener;
import com.zaltatro.picker.widget.adapter.WheelTextAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.

 */
public class TigerMachineFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AnimationDrawable animationDrawable;
    private MyTigerMachine tigerMachine;
    private WheelView wheelOne;
    private WheelView wheelTwo;
    private WheelView wheelThree;
    private Decision tigerData;
    private TextView resultText;
    private ImageView tigerImage;
    /**
     * Touch coordinates in view pixels; downY from ACTION_DOWN is the reference point for the drag
     * distance measured in ACTION_MOVE.
     */
    private float downX, downY, moveX, moveY;

    /**
     * Receives the random index in msg.what 500 ms after the touch that started the spin. Handler
     * is bound to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            spinToResult(msg.what);
            return false;
        }
    });

    // spinning 表示老虎机是否在摇动状态
    private boolean spinning = false;

    public TigerMachineFragment() {
        // Required empty public constructor

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each time the fragment becomes visible, builds a NewbieGuide page for tigerImage: rectangle
     * highlight with a -4 dp padding converted to pixels, the view_guide_tiger layout, and a tap
     * anywhere to cancel. The label names the guide to that library.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        if(isVisibleToUser){//fragment可见
            // fillAfter keeps the final alpha once each 600 ms fade ends.
            AlphaAnimation inAnimation = new AlphaAnimation(0, 1);
            inAnimation.setDuration(600);
            inAnimation.setFillAfter(true);
            AlphaAnimation outAnimation = new AlphaAnimation(1,0);
            outAnimation.setDuration(600);
            outAnimation.setFillAfter(true);

            com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
            builder.setLabel("main_tiger");
            com.app.hubert.guide.model.GuidePage guidePage = com.app.hubert.guide.model.GuidePage.newInstance();
            guidePage.addHighLight(tigerImage, com.app.hubert.guide.model.HighLight.Shape.RECTANGLE, DensityUtil.dpToPx(-4.0F));
            guidePage.setLayoutRes(R.layout.view_guide_tiger);
            guidePage.setEverywhereCancelable(true);
            guidePage.setEnterAnimation(inAnimation);
            guidePage.setExitAnimation(outAnimation);
            builder.addGuidePage(guidePage);
            builder.show();
            TCAgent.onPageStart(getContext(),"laohuji");
        }else{//fragment不可见
            TCAgent.onPageEnd(getContext(),"laohuji");
        }

        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Loads a fresh AnimationDrawable for each spin and keeps it in the field, so stopAnimation
     * stops the one currently shown.
     */
    @SuppressLint("ResourceType")
    public void startAnimation() {
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.tiger_animation);
        tigerImage.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Does nothing when no animation has been created yet or the current one has already stopped.
     */
    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Default EventBus thread mode delivers on the posting thread, and this method changes views,
     * so DecisionRecord must be posted from the main thread. All three wheels are rebuilt and the
     * result text goes back to the placeholder.
     */
    @Subscribe
    public void onEvent(DecisionRecord decisionRecord) {
        tigerData = decisionRecord.getDecision();
        initWheel(wheelOne, tigerData);
        initWheel(wheelTwo, tigerData);
        initWheel(wheelThree, tigerData);
        resultText.setText(" ？？？");
    }

    /**
     * Scrolls each wheel by result + 50 - its current item, so current plus step equals result +
     * 50 for every wheel; for example current 2 and result 1 give a step of 49. Durations 500,
     * 1000 and 2000 make the wheels stop one after another, wheelThree last.
     */
    public void spinToResult(int result) {
        int currentItem1 = wheelOne.getCurrentItem();
        int currentItem2 = wheelTwo.getCurrentItem();
        int currentItem3 = wheelThree.getCurrentItem();
        Log.e("tag", "num1:" + currentItem1 + " num2:" + currentItem2 + " num3" + currentItem3);
        wheelOne.getViewAdapter().getItemsCount();
        int scrollSpeed1 = result + 50 - currentItem1;
        int scrollSpeed2 = result + 50 - currentItem2;
        int scrollSpeed3 = result + 50 - currentItem3;


        scrollWheel(wheelOne, scrollSpeed1, 500);
        scrollWheel(wheelTwo, scrollSpeed2, 1000);
        scrollWheel(wheelThree, scrollSpeed3, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);

        }
    }

    /**
     * Factory that puts param1 and param2 into the argument Bundle, which the platform keeps when
     * it recreates the fragment.
     */
    public static TigerMachineFragment newInstance(String param1, String param2) {
        TigerMachineFragment fragment = new TigerMachineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tiger_machine,container, false);
        tigerMachine = (MyTigerMachine) view.findViewById(R.id.tiger_machine);
        tigerImage = tigerMachine.tigerImage;
        resultText = (TextView) view.findViewById(R.id.sure_choice);
        // Threshold in pixels, because MotionEvent coordinates are pixels. Example: down at y 100
        // and a move to y 130 is 30, enough to start a spin.
        final int minPullDistance = 25;
        tigerImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps this listener receiving the whole gesture
                // after ACTION_DOWN.
                switch (event.getAction()){

                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    // A tap also spins. After a downward drag has already started a spin, this UP
                    // finds spinning true and does not start a second one.
                    case MotionEvent.ACTION_UP:
                        if (!spinning) {
                            spinning = true;
                            Random random = new Random();
                            // nextInt gives an index from 0 to count - 1 and throws for a count of
                            // 0, so the wheel needs at least one item.
                            int result = random.nextInt(wheelOne.getViewAdapter().getItemsCount());
                            handler.sendEmptyMessageDelayed(result, 500);
                            resultText.setText(" ？？？");
                            startAnimation();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        // Only a downward drag past the threshold while idle starts a spin, using
                        // the same steps as ACTION_UP.
                        if (moveY - downY > 0 && Math.abs(moveY-downY) > minPullDistance&&!spinning) {
                            //老虎机下拉
                            Log.i("msg", "向下滑动");
                            spinning = true;
                            Random random = new Random();
                            int result = random.nextInt(wheelOne.getViewAdapter().getItemsCount());
                            handler.sendEmptyMessageDelayed(result, 500);
                            resultText.setText(" ？？？");
                            startAnimation();
                        } else if(moveY - downY < 0 && Math.abs(moveY-downY) > minPullDistance){
                            //向上滑动
                        }

                        break;
                }
                return true;
            }
        });



        // The wheel fields are set after the touch listener is installed; the listener reads them
        // only when a touch arrives, after this method has returned.
        wheelOne = tigerMachine.wheelOne;
        wheelTwo = tigerMachine.wheelTwo;
        wheelThree = tigerMachine.wheelThree;
        // The host must be a MainActivity or the cast throws; its current Decision fills the
        // wheels when the view is created.
        tigerData = ((MainActivity)getActivity()).getDecision();
        initWheel(wheelOne, tigerData);
        initWheel(wheelTwo, tigerData);
        initWheel(wheelThree, tigerData);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the wheel with the decision's item texts in list order, so wheel index i matches
     * getSelectItems().get(i), which onScrollingFinished relies on. The log line reads item 0, so
     * an empty item list throws here.
     */
    private void initWheel(WheelView wheel, Decision data) {
        final List<DecisionItem> items = data.getSelectItems();
        Log.i("msg", "initWheel item 0" + data.getSelectItems().get(0).getItemText());
        String[] itemTexts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemTexts[i] = items.get(i).getItemText();
        }
        WheelTextAdapter adapter = new WheelTextAdapter(getActivity(), itemTexts);
        adapter.setItemResource(R.layout.item_wheel_text);
        adapter.setItemTextResource(R.id.item_wheel_text);
        int itemCount = adapter.getItemsCount();
        Log.i("msg", "itemCount:" + itemCount);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(3);
        // Only the wheel with id wheel3 gets the scroll listener, so the result is read when that
        // wheel stops.
        if (wheel.getId() == R.id.wheel3) {
            wheel.addScrollingListener(wheelListener);
        }
        wheel.setCyclic(true);
        wheel.setEnabled(true);
        wheel.setDrawShadows(true);
    }

    /**
     * When the listened wheel stops, stops the animation, records an analytics event, shows the
     * text of the item at that wheel's current index and clears spinning so the next touch can
     * spin.
     */
    private WheelScrollListener wheelListener = new WheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            //停止滑动事件
            stopAnimation();
            Log.i("smg", "stop scroll");
            TCAgent.onEvent(getActivity(),"home_slot_used");
            resultText.setText(tigerData.getSelectItems().get(wheel.getCurrentItem()).getItemText());
            spinning = false;
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }
    };

    /**
     * Passes the step count and duration straight to WheelView.scroll.
     */
    private void scrollWheel(WheelView wheel, int scrollSpeed, int time) {
        wheel.scroll(scrollSpeed,time);
    }
}
