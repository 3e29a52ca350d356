/*
 * Shows a three-page image introduction on first launch and sends returning users straight to
 * MainActivity. A cache file marks the first run: the code writes it when it finds it empty, and
 * on later launches any content makes the screen jump to MainActivity. The pages are image views
 * in a ViewPager, with one indicator dot per page. Page selection moves the highlighted dot and,
 * on the last page, swaps the skip link for the start button. Both controls open MainActivity and
 * finish this screen.
 */
package com.zaltatro.picker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zaltatro.picker.R;
import com.zaltatro.picker.util.FileCacheUtil;
import com.zaltatro.picker.widget.adapter.ViewPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager;
    private ImageView[] imageViews;
    private ImageView imageView;
    private ViewGroup group;
    private Button startButton;
    private TextView skip;
    private List<View> views;
    private int[] pictures;

    public GuideActivity() {
        String[][] ad={{"丰富模板","下决定更快一步"},{"众人帮选","数据分析助决策"},{"趣味抽签","每天开启好心情"}};//广告文本
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        // Must run after setContentView. When it finishes the activity, onCreate still goes on to
        // build the pages.
        checkFirstIn();

        startButton=(Button)findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideActivity.this.startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
            }
        });
        skip=(TextView)findViewById(R.id.skip_tv);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideActivity.this.startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
            }
        });

        // initIndicators sizes its dot array from views, so initPages must run first.
        initPages();
        initIndicators();
    }

    private void checkFirstIn(){
        String content="";

        // Returns the saved marker, which is empty until the first write below.
        content=FileCacheUtil.read(GuideActivity.this,"checkFirstIn");
        Log.e("msg","checkFirstIn content"+content);
        Log.e("msg","checkFirstIn"+FileCacheUtil.getCacheDir(GuideActivity.this));
        // First launch: the marker is written now, so the guide is shown only this once.
        if(content.equals("")){
            FileCacheUtil.write("yes",GuideActivity.this,"checkFirstIn",MODE_PRIVATE);
            Log.e("msg","checkFirstIn content"+content);
        }
        else{
            // The marker is already present, so the user goes straight to the main screen.
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    private void initIndicators(){
        group=(ViewGroup)findViewById(R.id.index_group);
        // One dot per page, so the dot count always matches the page count.
        imageViews = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            imageView= new ImageView(GuideActivity.this);
            // The dot size is given in pixels, not dp, so it looks different across screen
            // densities.
            ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(100,100);
            imageView.setLayoutParams(linearParams);
            imageViews[i]=imageView;
            // The pager starts on page 0, so only the first dot starts highlighted.
            if(i==0){
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            }
            else{
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            group.addView(imageViews[i]);
        }
    }
    private void initPages(){
        viewPager=(ViewPager)findViewById(R.id.guid_container);
        // The length of this array sets the page count and the index of the last page (2).
        pictures = new int[]{R.drawable.guide0,R.drawable.guide1,R.drawable.guide2};

        views=new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pictures.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pictures[i]);

            views.add(iv);

        }

        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Highlights dot i and clears every other dot. For example, selecting page 1 of 3 focuses
        // dot 1 and unfocuses dots 0 and 2.
        for(int j=0,len=pictures.length;j<len;j++){
            imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            if(i!=j){
                imageViews[j].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
        // On the last page (index 2 of 3), the start button replaces the skip link; other pages
        // show skip.
        if(i==pictures.length-1){
            startButton.setVisibility(View.VISIBLE);
            skip.setVisibility(View.GONE);
        }
        else {
            startButton.setVisibility(View.GONE);
            skip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        // Ends the page-duration timing begun in onResume, under the same page name.
        TCAgent.onPageEnd(this,"yindao");
        super.onPause();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this,"yindao");
        super.onResume();
    }
}
