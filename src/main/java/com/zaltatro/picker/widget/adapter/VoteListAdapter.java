/*
 * Binds vote posts into rows, each showing up to four options with their counts, a thumbnail grid
 * through a nested PhotoAdapter in mode 3, and buttons to decide or to open details. A finished
 * post is drawn with its chosen option checked and everything locked. On an open post the user
 * checks an option and confirms it in a dialog, and submitVote then sends it to /vote/finishvote.
 * The row's VotePostProfile is marked decided before the server answers; if the request fails or
 * resultCode is not 0, undoDecision reopens it on the main thread and redraws every row.
 */
package com.zaltatro.picker.widget.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.activity.VoteDetailActivity;
import com.zaltatro.picker.model.entity.PostMark;
import com.zaltatro.picker.model.entity.VoteDetail;
import com.zaltatro.picker.model.entity.VotePostProfile;
import com.zaltatro.picker.net.ApiClient;
import com.zaltatro.picker.util.TimeFormatter;
import com.zaltatro.picker.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteListAdapter extends RecyclerView.Adapter<VoteListAdapter.VoteViewHolder> {
    private Context context;
    private List<VoteDetail> items;
    private int itemLayout;

    public VoteListAdapter(Context context, List<VoteDetail> items, int itemLayout) {
        this.context = context;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    @Override
    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the view when it places the row.
        View view = View.inflate(context, itemLayout, null);
        Log.e("msg", "onCreate ViewHolder");
        return new VoteViewHolder(view);
    }

    /**
     * Holds the lookups for one row's views so binding does not search the layout again; the four
     * count texts line up with the four options by number.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder {
        private View dividerView;
        private CircleImageView avatarView;
        private TextView countText1;
        private TextView countText2;
        private TextView countText3;
        private TextView countText4;
        private TextView titleText;
        private TextView timeText;
        private RadioGroup optionGroup;
        private RadioButton optionOne;
        private RadioButton optionTwo;
        private RadioButton optionThree;
        private RadioButton optionFour;

        private RecyclerView imagesList;
        private Button submitButton;
        private Button detailButton;

        public VoteViewHolder(View view) {
            super(view);

            dividerView = view.findViewById(R.id.divider);
            timeText = view.findViewById(R.id.vote_list_time);
            avatarView = view.findViewById(R.id.vote_list_avatar);
            titleText = view.findViewById(R.id.vote_list_title);
            imagesList = view.findViewById(R.id.vote_list_images);
            submitButton = view.findViewById(R.id.vote_list_submit);
            detailButton = view.findViewById(R.id.vote_list_detail);
            countText1 = view.findViewById(R.id.frag_vote_detail_count_1);
            countText2 = view.findViewById(R.id.frag_vote_detail_count_2);
            countText3 = view.findViewById(R.id.frag_vote_detail_count_3);
            countText4 = view.findViewById(R.id.frag_vote_detail_count_4);
            optionGroup = view.findViewById(R.id.vote_list_option);
            optionOne = view.findViewById(R.id.vote_option_1);
            optionTwo = view.findViewById(R.id.vote_option_2);
            optionThree = view.findViewById(R.id.vote_option_3);
            optionFour = view.findViewById(R.id.vote_option_4);

        }
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {
        final VoteDetail detail = items.get(position);
        Gson gson = new Gson();
        // The Gson instance is used only to serialize the detail and its vote response for
        // logging.
        Log.e("msg", "voteListSingle:" + gson.toJson(detail));
        // profile supplies the post's texts, state and ids, while detail supplies the vote counts;
        // both are final so the anonymous listeners below can use them.
        final VotePostProfile profile = detail.getVotePostProfile();

        //set divider
        if (position == items.size() - 1) {
            // The last row hides its divider; INVISIBLE rather than GONE keeps the space the
            // divider takes.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }


        //thumbnail
        if (profile.getThumbnailUrls() != null) {
            // thumbnailUrls and pictureUrls are JSON array strings, parsed into two lists that
            // PhotoAdapter pairs by index: thumbnails fill the grid and full pictures go to the
            // preview.
            String thumbnailURLs = profile.getThumbnailUrls();
            Log.e("msg", "urlString:" + thumbnailURLs);
            String imgURLs = profile.getPictureUrls();
            List<String> thumbnailList = new ArrayList<>();
            List<String> imgList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(thumbnailURLs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    thumbnailList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                // A parse error stops filling that list, leaving it empty or holding only the
                // entries read so far.
                e.printStackTrace();
            }

            try {
                JSONArray jsonArray = new JSONArray(imgURLs);
                for (int i = 0; i < jsonArray.length(); i++) {
                    imgList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (thumbnailList.size() > 0) {
                // A new PhotoAdapter and a 4-column GridLayoutManager are made on every bind, so a
                // recycled row does not show the previous post's images; three thumbnails, for
                // example, fill three of the four columns.
                PhotoAdapter adapter = new PhotoAdapter(context, thumbnailList, imgList, R.layout.item_recycler_image);
                adapter.setMode(3);
                holder.imagesList.setVisibility(View.VISIBLE);
                holder.imagesList.setAdapter(adapter);
                holder.imagesList.setLayoutManager(new GridLayoutManager(context, 4));
                Log.i("msg", "img_cnt:" + holder.imagesList.getAdapter().getItemCount());
            } else {
                holder.imagesList.setVisibility(View.GONE);
            }
        } else {
            holder.imagesList.setVisibility(View.GONE);
        }

        //title
        holder.titleText.setText(profile.getTitle());

        //avatar
        if (MyApplication.getCurrentUser().getUserAvatarBitmap() == null) {
            // Every row shows the current user's avatar, taken from the cached bitmap when there
            // is one and loaded from its URL otherwise.
            Glide.with(context)
                    .load(MyApplication.getCurrentUser().getUserAvatar())
                    .into(holder.avatarView);
        } else {
            holder.avatarView.setImageBitmap(MyApplication.getCurrentUser().getUserAvatarBitmap());
        }

        Log.i("msg", "userVoteResponse:" + gson.toJson(detail.getUserVoteResponse()));

        // Counts come from the post's vote response and are shown for open and finished posts
        // alike; appending "" turns each number into text so setText does not treat it as a
        // resource id.
        String count1 = detail.getUserVoteResponse().getOptionCount1() + "";
        String count2 = detail.getUserVoteResponse().getOptionCount2() + "";
        String count3 = detail.getUserVoteResponse().getOptionCount3() + "";
        String count4 = detail.getUserVoteResponse().getOptionCount4() + "";

        holder.countText1.setText(count1);
        holder.countText2.setText(count2);
        holder.countText3.setText(count3);
        holder.countText4.setText(count4);
        // All four counts are made visible again because a recycled row may have hidden the third
        // or fourth for a post with fewer options.
        holder.countText1.setVisibility(View.VISIBLE);
        holder.countText2.setVisibility(View.VISIBLE);
        holder.countText3.setVisibility(View.VISIBLE);
        holder.countText4.setVisibility(View.VISIBLE);

        //vote
        holder.optionGroup.clearCheck();
        // The options are likewise reset to visible and clickable, and the group is cleared above,
        // since an earlier bind may have locked, checked or hidden them.
        holder.optionOne.setVisibility(View.VISIBLE);
        holder.optionTwo.setVisibility(View.VISIBLE);
        holder.optionThree.setVisibility(View.VISIBLE);
        holder.optionFour.setVisibility(View.VISIBLE);


        holder.optionOne.setClickable(true);
        holder.optionTwo.setClickable(true);
        holder.optionThree.setClickable(true);
        holder.optionFour.setClickable(true);

        holder.optionOne.setBackgroundColor(Color.parseColor(""));
        holder.optionTwo.setBackgroundColor(Color.parseColor(""));
        holder.optionThree.setBackgroundColor(Color.parseColor(""));
        holder.optionFour.setBackgroundColor(Color.parseColor(""));

        holder.submitButton.setText("");
        // Submit starts with its normal shape on every bind; the finished branch below switches it
        // to the checked one.
        holder.submitButton.setBackgroundResource(R.drawable.circle_shape_large_normal);

        //投票已经完成
        if (profile.getIsFinish() != 0) {
            // A finished post cannot be changed: the options and submit are locked, and only the
            // option numbered by finishId is checked.
            holder.optionOne.setClickable(false);
            holder.optionTwo.setClickable(false);
            holder.optionThree.setClickable(false);
            holder.optionFour.setClickable(false);

            holder.submitButton.setBackgroundResource(R.drawable.circle_shape_large_checked);
            holder.submitButton.setText("");
            holder.submitButton.setClickable(false);

            // finishId 1 to 4 picks the option to check, so 3 checks the third; any other value
            // leaves none checked.
            switch (profile.getFinishId()) {
                case 1:
                    holder.optionOne.setChecked(true);
                    holder.optionOne.setBackgroundColor(Color.parseColor(""));
                    break;
                case 2:
                    holder.optionTwo.setChecked(true);
                    holder.optionTwo.setBackgroundColor(Color.parseColor(""));
                    break;
                case 3:
                    holder.optionThree.setChecked(true);
                    holder.optionThree.setBackgroundColor(Color.parseColor(""));
                    break;
                case 4:
                    holder.optionFour.setChecked(true);
                    holder.optionFour.setBackgroundColor(Color.parseColor(""));
                    break;
            }
        }
        //投票没结束
        else {
            // These option listeners only record an analytics event; the checking itself is done
            // by the RadioGroup.
            holder.optionOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "mine_pickone");
                }
            });
            holder.optionTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "mine_pickone");
                }
            });
            holder.optionThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "mine_pickone");
                }
            });
            holder.optionFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TCAgent.onEvent(context, "mine_pickone");
                }
            });

            //监听选项组事件
            holder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    holder.optionOne.setBackgroundColor(Color.parseColor(""));
                    holder.optionTwo.setBackgroundColor(Color.parseColor(""));
                    holder.optionThree.setBackgroundColor(Color.parseColor(""));
                    holder.optionFour.setBackgroundColor(Color.parseColor(""));
                    if (checkedId == R.id.vote_option_1) {
                        holder.optionOne.setBackgroundColor(Color.parseColor(""));
                    } else if (checkedId == R.id.vote_option_2) {
                        holder.optionTwo.setBackgroundColor(Color.parseColor(""));
                    } else if (checkedId == R.id.vote_option_3) {
                        holder.optionThree.setBackgroundColor(Color.parseColor(""));
                    } else if (checkedId == R.id.vote_option_4) {
                        holder.optionFour.setBackgroundColor(Color.parseColor(""));
                    }
                }
            });

            //监听提交按钮事件
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("msg", "detail click holder.mButtonSubmit");
                    // The selected option becomes a number from 1 to 4, so a checked third option
                    // gives 3; 0 means nothing is checked, and the user is asked to choose first.
                    int checkItem = 0;
                    if (holder.optionOne.isChecked())
                        checkItem = 1;
                    if (holder.optionTwo.isChecked())
                        checkItem = 2;
                    if (holder.optionThree.isChecked())
                        checkItem = 3;
                    if (holder.optionFour.isChecked())
                        checkItem = 4;

                    if (checkItem == 0) {
                        ToastUtil.show(context, "还未选择选项");
                        return;
                    }
                    Log.e("msg", "checkItem:" + checkItem);

                    //显示自定义dialog
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_decide, null);

                    // A plain Dialog shows the confirm layout on a transparent window background,
                    // so only the layout's own shapes are drawn.
                    final Dialog dialog = new Dialog(context); //声明dialog
                    dialog.getWindow().setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

                    Button confirmButton = (Button) view.findViewById(R.id.dialog_decide_confirm);
                    final Button cancelButton = (Button) view.findViewById(R.id.dialog_decide_cancel);
                    // checkItem is reassigned above, so a final copy is taken for the listener to
                    // read.
                    final int finishId = checkItem;
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Confirming does the deciding; closing the dialog through cancel leaves the
                    // row open and sends nothing.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((TextView) view.findViewById(R.id.dialog_decide_title)).setText("已做决定啦！");
                            // Confirming turns the same dialog into a short success message with
                            // its buttons hidden, instead of opening a new one.
                            TextView content = (TextView) view.findViewById(R.id.dialog_decide_content);
                            content.setText("棒棒哒！不再对此纠结啦！");
                            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体加粗

                            confirmButton.setVisibility(View.GONE); //隐藏确定按钮
                            cancelButton.setVisibility(View.GONE);//隐藏取消按钮
                            ((ImageView) view.findViewById(R.id.dialog_decide_icon)).setImageResource(R.mipmap.icon_decide); //更换图标

                            // The row is locked the same way a finished post is drawn on bind,
                            // without waiting for the server.
                            holder.submitButton.setBackgroundResource(R.drawable.circle_shape_large_checked);
                            holder.submitButton.setText("");
                            holder.optionOne.setClickable(false);
                            holder.optionTwo.setClickable(false);
                            holder.optionThree.setClickable(false);
                            holder.optionFour.setClickable(false);
                            holder.submitButton.setClickable(false);
                            // Only one of these branches runs, because the group keeps at most one
                            // option checked.
                            if (holder.optionOne.isChecked()) {
                                holder.optionOne.setBackgroundColor(Color.parseColor(""));
                                submitVote(profile, 1);
                            }
                            if (holder.optionTwo.isChecked()) {
                                holder.optionTwo.setBackgroundColor(Color.parseColor(""));
                                submitVote(profile, 2);
                            }
                            if (holder.optionThree.isChecked()) {
                                holder.optionThree.setBackgroundColor(Color.parseColor(""));
                                submitVote(profile, 3);
                            }
                            if (holder.optionFour.isChecked()) {
                                holder.optionFour.setBackgroundColor(Color.parseColor(""));
                                submitVote(profile, 4);
                            }
                            // the row stays decided when it is bound again
                            profile.setIsFinish(1);
                            // Storing the number lets a rebind check the same option; finishId 2,
                            // for example, checks the second.
                            profile.setFinishId(finishId);
                            TCAgent.onEvent(context, "mine_decide_click");
                            //1.5秒后自动关闭对话框
                            CountDownTimer dismissDialogTimer = new CountDownTimer(1500, 1500) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The user may close the dialog before the 1500 ms run out, so
                                    // it is dismissed only while it is still showing.
                                    if (dialog.isShowing())
                                        dialog.dismiss();

                                }
                            }.start();
                        }
                    });
                    dialog.show();//显示
                }
            });

        }

        //问题选项
        holder.optionOne.setText(String.format("", profile.getOption1()));
        holder.optionTwo.setText(String.format("", profile.getOption2()));
        holder.optionThree.setText(String.format("", profile.getOption3()));
        holder.optionFour.setText(String.format("", profile.getOption4()));

        //如果第三个选项为null的情况则不显示
        if (profile.getOption3() == null) {
            // Options 3 and 4 are optional: a null text hides the option and its count, while
            // options 1 and 2 always stay shown.
            holder.optionThree.setVisibility(View.GONE);
            holder.countText3.setVisibility(View.GONE);
        }
        if (profile.getOption4() == null) {
            holder.optionFour.setVisibility(View.GONE);
            holder.countText4.setVisibility(View.GONE);
        }
        //view more detail
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "mine_check_click");
                // postSticky keeps the PostMark after it is posted, so a subscriber that registers
                // later, after the activity starts, can still receive this post's id.
                EventBus.getDefault().postSticky(new PostMark(profile.getPostId()));
                context.startActivity(new Intent(context, VoteDetailActivity.class));
            }
        });

        holder.timeText.setText(TimeFormatter.format("", profile.getPostTime()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //listener
    public void setListener(Listener listener) {
    }

    public interface Listener {

    }

    //提交投票; a failure or an error answer opens the vote again and says so
    private void submitVote(final VotePostProfile profile, int optionId) {
        // The request body is a JSON object holding the post id and the chosen option, such as
        // postId 12 with optionId 3.
        ApiClient apiClient = ApiClient.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("postId", profile.getPostId());
            data.put("optionId", optionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("msg", data.toString());
        apiClient.post("/vote/finishvote", data.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks on a background thread, so each failure path hands
                // off to undoDecision with its message instead of touching views here.
                Log.i("msg", e.toString());
                undoDecision(profile, "服务器连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string for both
                // logging and parsing.
                String bodyString = response.body().string();
                Log.i("msg", "bodyString:" + bodyString);
                try {
                    // Any resultCode other than 0, or a body that is not JSON or lacks that key,
                    // counts as a server error and reopens the vote.
                    if (new JSONObject(bodyString).getInt("resultCode") != 0) {
                        undoDecision(profile, "服务器错误");
                        return;
                    }
                } catch (JSONException e) {
                    undoDecision(profile, "服务器错误");
                    return;
                }
                // On success nothing in the row changes, because it was already locked when the
                // user confirmed.
                TCAgent.onEvent(context, "decide_success");
            }
        });
    }

    /** On the main thread: the row's vote is open again, so the user can decide once more. */
    private void undoDecision(final VotePostProfile profile, final String text) {
        // Posting to a Handler on the main looper moves the profile change, the redraw and the
        // toast onto the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only isFinish is reset; finishId keeps the rejected choice, which binding
                // ignores while the post is open.
                profile.setIsFinish(0);
                // The whole list is rebound because the profile object, not a position, is all
                // this method has.
                notifyDataSetChanged();
                ToastUtil.show(context, text);
            }
        });
    }
}
