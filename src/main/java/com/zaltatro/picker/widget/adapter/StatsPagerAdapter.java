/*
 * Turns a list of analysis items into swipeable pager cards, each drawn with one of three layouts
 * chosen by the item's type: option vote counts, male and female pie charts, and stacked age-group
 * bars. addItem grows the items list and a parallel list of card views together, so both always
 * share the same indexes. instantiateItem inflates the layout for a position, fills it through
 * bindCard and stores its CardView in that slot; destroyItem removes the page and empties the slot
 * again. The first card's elevation is kept as a shared base for every card's maximum elevation.
 * Type 1 and type 2 cards read their statistics from the items at indexes 0 and 1, so both items
 * must be added before those pages are built.
 */
package com.zaltatro.picker.widget.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zaltatro.picker.MyApplication;
import com.zaltatro.picker.R;
import com.zaltatro.picker.model.entity.UserProfile;
import com.zaltatro.picker.model.entity.VoteAgeStats;
import com.zaltatro.picker.util.DensityUtil;
import com.zaltatro.picker.util.TimeFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pager adapter whose page objects are the inflated card views themselves. It also keeps the
 * CardView of each page that is currently built.
 */
public class StatsPagerAdapter extends PagerAdapter implements CardSource {

    /**
     * Cards in page order; getCount is the size of this list.
     */
    private List<AnalysisTabItem> items = new ArrayList<>();
    /**
     * Parallel to items: slot i holds the CardView of page i while that page is built, and null
     * before it is built or after it is destroyed.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * Elevation of the first inflated card. Zero means it has not been read yet, and it then
     * becomes the base for every card's maximum elevation.
     */
    private float baseElevation;

    public void addItem(AnalysisTabItem item) {
        // The null placeholder keeps cardViews the same length as items, so that
        // cardViews.set(position, ...) in instantiateItem never goes past the end of the list.
        cardViews.add(null);
        items.add(item);
    }

    public void refreshItems() {
        // Both lists are emptied together to keep them parallel; notifyDataSetChanged then makes
        // the pager ask for getCount again, which is now 0.
        items.clear();
        cardViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view as the page key, so a page matches its key
        // only when they are the same view object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView cardView;
        View view;
        // Item types 1, 2 and 3 map to the layouts card_adapter2, card_adapter3 and card_adapter4,
        // and bindCard receives the same number. The three branches differ only in the layout and
        // the type they pass on.
        if (items.get(position).getType() == 1) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_adapter2, container, false);
            container.addView(view);
            // The view is attached to the container before it is bound, and bindCard then looks up
            // every child view it needs inside it.
            bindCard(items.get(position),view,1);

            cardView = (CardView) view.findViewById(R.id.cardView);

            // Only the first card ever built sets the base, because after that the value is no
            // longer 0. For example, a base of 2 px gives every later card a maximum elevation of
            // 16 px.
            if (baseElevation == 0) {
                baseElevation = cardView.getCardElevation();
            }

            cardView.setMaxCardElevation(baseElevation * 8);
            // The slot exists because addItem reserved it, so set replaces the placeholder without
            // shifting any other entries.
            cardViews.set(position,cardView);
        } else if (items.get(position).getType() == 2) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_adapter3, container, false);
            container.addView(view);
            bindCard(items.get(position),view,2);

            cardView = (CardView) view.findViewById(R.id.cardView);

            if (baseElevation == 0) {
                baseElevation = cardView.getCardElevation();
            }

            cardView.setMaxCardElevation(baseElevation * 8);
            cardViews.set(position,cardView);
        } else if (items.get(position).getType() == 3) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_adapter4, container, false);
            container.addView(view);
            bindCard(items.get(position),view,3);

            cardView = (CardView) view.findViewById(R.id.cardView);

            if (baseElevation == 0) {
                baseElevation = cardView.getCardElevation();
            }

            cardView.setMaxCardElevation(baseElevation * 8);
            cardViews.set(position,cardView);
        } else {
            // For any other type nothing is added to the container and null becomes the page key.
            return null;
        }

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem. Clearing its slot keeps
        // cardViews in step with the pages that are actually built.
        container.removeView((View) object);
        cardViews.set(position,null);
    }

    /**
     * Fills an inflated card from its item, with cardType choosing the branch. Variables declared
     * in case 3 (ageStats, title, avatar, textView) share the switch block's scope, so case 2 and
     * case 1 assign them again before they use them. The category title is set after the switch
     * for every type.
     */
    @SuppressLint("SetTextI18n")
    private void bindCard(AnalysisTabItem card, View view, int cardType){

        switch (cardType) {
            // Age card: stacked horizontal bars, one bar per age group, split into one segment per
            // option. The bars are followed by a sentence naming the option that people in the
            // current user's age group chose most often.
            case 3:
                List<VoteAgeStats> ageStats;
                HorizontalBarChart chartAge;
                TextView title;
                ImageView avatar;
                // The current user's profile is read only for the birthday, which picks the age
                // group used for the sentence at the end of this case.
                UserProfile info = MyApplication.getCurrentUser();

                ageStats = card.getStats();
                chartAge = (HorizontalBarChart) view.findViewById(R.id.chartAge);
                // Hides the third and fourth option slots for two-option votes, and only the
                // fourth for three-option votes. With one or four options nothing is hidden here.
                if (ageStats.size() == 2) {
                    title = (TextView) view.findViewById(R.id.text_three);
                    avatar = (ImageView) view.findViewById(R.id.mImagView_three);
                    avatar.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.INVISIBLE);

                    title = (TextView) view.findViewById(R.id.text_four);
                    avatar = (ImageView) view.findViewById(R.id.mImagView_four);
                    avatar.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.INVISIBLE);
                } else if (ageStats.size() == 3) {
                    title = (TextView) view.findViewById(R.id.text_four);
                    avatar = (ImageView) view.findViewById(R.id.mImagView_four);
                    avatar.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.INVISIBLE);
                }
                List<BarEntry> ageValues = new ArrayList<>();
                // percent holds age1's share per option and percent1 to percent4 hold age2 to
                // age5. Each array has one float per option and starts at 0, so a group with no
                // votes keeps all-zero shares.
                float percent[] = new float[ageStats.size()];
                float percent1[] = new float[ageStats.size()];
                float percent2[] = new float[ageStats.size()];
                float percent3[] = new float[ageStats.size()];
                float percent4[] = new float[ageStats.size()];
                // Total votes in each of the five age groups, summed over all options. These
                // totals are shown as counts and used as the divisors below.
                int sumAge[] = {0, 0, 0, 0, 0};
                for (int i = 0; i < ageStats.size(); i++) {
                    sumAge[0] = sumAge[0] + ageStats.get(i).getAge1();
                    sumAge[1] = sumAge[1] + ageStats.get(i).getAge2();
                    sumAge[2] = sumAge[2] + ageStats.get(i).getAge3();
                    sumAge[3] = sumAge[3] + ageStats.get(i).getAge4();
                    sumAge[4] = sumAge[4] + ageStats.get(i).getAge5();
                }
                TextView count1 = view.findViewById(R.id.age_one_count);
                TextView count2 = view.findViewById(R.id.age_two_count);
                TextView count3 = view.findViewById(R.id.age_three_count);
                TextView count4 = view.findViewById(R.id.age_four_count);
                TextView count5 = view.findViewById(R.id.age_five_count);
                count1.setText(String.valueOf(sumAge[0]));
                count2.setText(String.valueOf(sumAge[1]));
                count3.setText(String.valueOf(sumAge[2]));
                count4.setText(String.valueOf(sumAge[3]));
                count5.setText(String.valueOf(sumAge[4]));

                for (int i = 0; i < ageStats.size(); i++) {
                    // Each share is the option's votes in the group divided by the group total,
                    // times 100. For example, age1 counts {3, 1} give a total of 4, so percent =
                    // {75, 25}. A zero total is skipped to avoid dividing by zero.
                    if (sumAge[0] != 0) {
                        percent[i] = (((float) ageStats.get(i).getAge1()) / sumAge[0]) * 100;
                    }
                    if (sumAge[1] != 0) {
                        percent1[i] = (((float) ageStats.get(i).getAge2()) / sumAge[1]) * 100;
                    }
                    if (sumAge[2] != 0) {
                        percent2[i] = (((float) ageStats.get(i).getAge3()) / sumAge[2]) * 100;
                    }
                    if (sumAge[3] != 0) {
                        percent3[i] = (((float) ageStats.get(i).getAge4()) / sumAge[3]) * 100;
                    }
                    if (sumAge[4] != 0) {
                        percent4[i] = (((float) ageStats.get(i).getAge5()) / sumAge[4]) * 100;
                    }

                }
                // Each BarEntry stacks one array, so its segments add up to 100 or are all 0. x
                // goes from 5 for age1 down to 1 for age5, which puts age1 on top of the
                // horizontal chart.
                ageValues.add(new BarEntry(5, percent));
                ageValues.add(new BarEntry(4, percent1));
                ageValues.add(new BarEntry(3, percent2));
                ageValues.add(new BarEntry(2, percent3));
                ageValues.add(new BarEntry(1, percent4));
                BarDataSet set = new BarDataSet(ageValues, "");
                // One colour for each stacked segment in option order; the colour branches cover
                // one to four options.
                if (ageStats.size() == 1) {
                    set.setColors(Color.parseColor("#ffcd48"));
                } else if (ageStats.size() == 2) {
                    set.setColors(Color.parseColor("#ffcd48"), Color.parseColor("#fe9258"));
                } else if (ageStats.size() == 3) {
                    set.setColors(Color.parseColor("#ffcd48"), Color.parseColor("#fe9258"), Color.parseColor("#7fd1de"));
                } else if (ageStats.size() == 4) {
                    set.setColors(Color.parseColor("#ffcd48"), Color.parseColor("#fe9258"), Color.parseColor("#7fd1de"), Color.parseColor("#87f2c1"));
                }

                chartAge.getLegend().setEnabled(false);

                // The formatter maps x back to a label through value - 1: x = 5 gives ageTag[4]
                // "<15", x = 4 gives "15-18" and x = 1 gives ">=29". So age1 is the youngest group
                // and age5 the oldest.
                final String[] ageTag = new String[]{">=29", "24-28", "19-23", "15-18", "<15"};
                XAxis xAxis = chartAge.getXAxis();
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return ageTag[(int) (value - 1)];
                    }
                });
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setLabelCount(5);


                // Both value axes are fixed to 0-100 because each stacked bar is a sum of
                // percentages, and then both are hidden.
                chartAge.getAxisRight().setAxisMaximum(100f);
                chartAge.getAxisLeft().setAxisMaximum(100f);
                chartAge.getAxisRight().setAxisMinimum(0f);
                chartAge.getAxisLeft().setAxisMinimum(0f);
                chartAge.getAxisLeft().setEnabled(false);
                chartAge.getAxisRight().setEnabled(false);
                chartAge.getAxisLeft().setDrawAxisLine(false);
                chartAge.getAxisRight().setDrawAxisLine(false);
                chartAge.setGridBackgroundColor(Color.TRANSPARENT);
                chartAge.getDescription().setEnabled(false);
                chartAge.setDragEnabled(false);
                chartAge.setScaleEnabled(false);
                chartAge.setPinchZoom(false);
                chartAge.setDrawBarShadow(true);

                BarData data = new BarData(set);
                data.setDrawValues(false);
                // The bar width of 0.4 is in x units, and the bars are spaced 1 apart.
                data.setBarWidth(0.4f);
                chartAge.setData(data);
                chartAge.setDrawGridBackground(false);
                // Age stays 0 when the profile has no birthday, so that case falls into the
                // under-15 group below.
                int age = 0;
                if (info.getUserBirthday() != null) {
                    Date birthdayDate = new Date();
                    try {
                        // The birthday is expected as year-month-day text. If it fails to parse,
                        // birthdayDate keeps the current time it was given above.
                        birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(info.getUserBirthday());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any exception from the age calculation is only printed, and age keeps
                        // its last value.
                        age = TimeFormatter.getAge(birthdayDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // pick the percentages of the user's own age group
                if (age < 15) {
                    // percent1 is reused to hold the chosen group's shares; under 15 means age1.
                    percent1 = percent;
                } else if (age >= 19) {
                    // Ages 15 to 18 reach neither branch, so percent1 keeps its own age2 shares.
                    // 19-23, 24-28 and 29 and over take the age3, age4 and age5 arrays.
                    if (age <= 23) {
                        percent1 = percent2;
                    } else if (age <= 28) {
                        percent1 = percent3;
                    } else {
                        percent1 = percent4;
                    }
                }
                TextView textView = (TextView) view.findViewById(R.id.like_same_age);
                StringBuilder stringBuilder = new StringBuilder();
                // An empty array means the card has no options, which gives the "no choice data"
                // message instead of a sentence.
                if (percent1.length > 0) {
                    // Shares are truncated to whole numbers before they are compared, so 33.3 and
                    // 33.9 count as a tie at 33.
                    int max = (int) percent1[0];
                    for (int i = 0; i < percent1.length; i++) {
                        if (max < (int) percent1[i]) {
                            max = (int) percent1[i];
                        }
                    }
                    // Every option whose truncated share equals the maximum is listed, joined by
                    // "、". For example, {50, 50} lists both labels. At least one option always
                    // matches, so the trailing separator removed next is always there.
                    for (int m = 0; m < percent1.length; m++) {
                        if (max == (int) percent1[m]) {
                            stringBuilder.append(card.optionLabels.get(m) + "、");
                        }
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    // A maximum of 0 means every share in this age group is 0, so nobody in it has
                    // voted yet.
                    if (max > 0) {
                        String text = "与你 同龄 的小伙伴们\n更倾向于选 " + stringBuilder.toString() + " 哦~";
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLACK);
                        TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.BOLD, DensityUtil.dpToPx(16f), colorStateList, null);
                        // Indexes 2 to 5 cover the space and the two characters between "与你" and
                        // "的", which puts the same-age words in bold at 16 dp.
                        spannableStringBuilder.setSpan(span1, 2, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        TextAppearanceSpan span2 = new TextAppearanceSpan(null, Typeface.BOLD, DensityUtil.dpToPx(16f), colorStateList, null);
                        // The second bold span runs from just after "选" to "哦", which covers the
                        // option labels and the spaces around them.
                        spannableStringBuilder.setSpan(span2, text.indexOf("选") + 1, text.indexOf("哦"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textView.setText(spannableStringBuilder);
                    } else {
                        textView.setText("你的同龄人还未做出选择\n再等等吧~");
                    }
                } else {
                    textView.setText("与你同龄的小伙伴暂无选择数据");
                }
                break;
            // Gender card: one pie chart per gender showing each option's rounded share, plus a
            // sentence naming the most-chosen option or options.
            case 2:
                //是否有数据
                if (card.hasData) {
                    PieChart chartMale;
                    PieChart chartFemale;
                    //饼状图的数据集合
                    List<PieEntry> yValuesMale = new ArrayList<>();
                    List<PieEntry> yValuesFemale = new ArrayList<>();
                    chartMale = view.findViewById(R.id.chartMale);
                    chartFemale = view.findViewById(R.id.chartFemale);

                    // The statistics come from the adapter's item at index 1, not from the card
                    // being bound; the option labels still come from card.
                    ageStats = items.get(1).getStats();
                    if (ageStats.size() == 2) {
                        title = (TextView) view.findViewById(R.id.text_three);
                        avatar = (CircleImageView) view.findViewById(R.id.mImagView_three);
                        avatar.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                        title = (TextView) view.findViewById(R.id.text_four);
                        avatar = (CircleImageView) view.findViewById(R.id.mImagView_four);
                        avatar.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                    } else if (ageStats.size() == 3) {
                        title = (TextView) view.findViewById(R.id.text_four);
                        avatar = (CircleImageView) view.findViewById(R.id.mImagView_four);
                        avatar.setVisibility(View.INVISIBLE);
                        title.setVisibility(View.INVISIBLE);
                    }
                    StringBuilder stringBuilderMaleMax = new StringBuilder();
                    StringBuilder stringBuilderFemaleMax = new StringBuilder();

                    // The running maxima start from the first option, so this branch needs at
                    // least one statistic.
                    int maxMale = ageStats.get(0).getMale();
                    int maxFemale = ageStats.get(0).getFemale();

                    int totalMale = 0;
                    int totalFemale = 0;
                    for (int i = 0; i < ageStats.size(); i++) {
                        totalMale+=ageStats.get(i).getMale();
                        totalFemale+=ageStats.get(i).getFemale();
                        Log.i("msg", "选项" + i + "： " + ageStats.get(i).getMale());
                        if (maxMale < ageStats.get(i).getMale()) {
                            maxMale = ageStats.get(i).getMale();
                        }
                        if (maxFemale < ageStats.get(i).getFemale()) {
                            maxFemale = ageStats.get(i).getFemale();
                        }
                    }
                    // Collects every option tied at the maximum for each gender. The maximum is
                    // always one of the counts, so each builder gets at least one label and
                    // deleteCharAt below always has a separator to remove.
                    for (int i = 0; i < ageStats.size(); i++) {
                        if (ageStats.get(i).getMale() == maxMale) {
                            stringBuilderMaleMax.append(card.optionLabels.get(i) + "、");
                        }
                        if (ageStats.get(i).getFemale() == maxFemale) {
                            stringBuilderFemaleMax.append(card.optionLabels.get(i) + "、");
                        }
                    }
                    stringBuilderMaleMax.deleteCharAt(stringBuilderMaleMax.length() - 1);
                    stringBuilderFemaleMax.deleteCharAt(stringBuilderFemaleMax.length() - 1);
                    NumberFormat numberFormatMale = NumberFormat.getInstance();
                    numberFormatMale.setMaximumFractionDigits(0);
                    // The leading option's share is rounded to a whole percent, for example 3 of 4
                    // gives "75". With a zero total this gives NaN, but that text is only used
                    // when the total is above 0.
                    String resultMale = numberFormatMale.format(((float) maxMale / (float) totalMale) * 100);
                    NumberFormat numberFormatFemale = NumberFormat.getInstance();
                    numberFormatFemale.setMaximumFractionDigits(0);
                    String resultFemale = numberFormatFemale.format(((float) maxFemale / (float) totalFemale) * 100);
                    // Without votes from this gender the chart gets no data and shows the "no
                    // data" text set further down.
                    if (totalMale != 0) {
                        for (int n = 0; n < ageStats.size(); n++) {
                            Log.i("msg", "value:" + ageStats.get(n).getMale());
                            // A zero count adds a slice of size 0 with an empty label, and the
                            // value formatter prints "" for 0. This keeps every option at its
                            // index, so each option keeps its colour without showing a label.
                            if (ageStats.get(n).getMale() == 0) {
                                yValuesMale.add(new PieEntry(0, ""));
                            }else {
                                // Slice values are whole percentages, for example counts {3, 1}
                                // give 75 and 25. Rounding can make the slices add up to a little
                                // more or less than 100.
                                yValuesMale.add(new PieEntry(Math.round((((float) ageStats.get(n).getMale() / (float) totalMale) * 100)), card.optionLabels.get(n)));
                            }
                        }
                        PieDataSet dataSetMale = new PieDataSet(yValuesMale, "");
                        dataSetMale.setValueTextSize(10f);
                        // The four colours are used in option order, the same order as on the age
                        // card.
                        dataSetMale.setColors(Color.parseColor("#ffcd48"), Color.parseColor("#fe9258"), Color.parseColor("#7fd1de"), Color.parseColor("#87f2c1"));

                        PieData maleData = new PieData(dataSetMale);
                        //設置百分比的顯示
                        maleData.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float v) {
                                // Returns an empty label for zero slices; other values are cut to
                                // an integer and shown as, for example, "75%".
                                if (v == 0) {
                                    return "";
                                } else {
                                    return (int) v + "%";
                                }
                            }
                        });
                        chartMale.setData(maleData);
                    }
                    if (totalFemale != 0) {
                        for (int n = 0; n < ageStats.size(); n++) {
                            if (ageStats.get(n).getFemale() == 0) {
                                yValuesFemale.add(new PieEntry(0, ""));
                            }else {
                                yValuesFemale.add(new PieEntry(Math.round((((float) ageStats.get(n).getFemale() / (float) totalFemale) * 100)), card.optionLabels.get(n)));
                            }

                        }
                        PieDataSet dataSetFemale = new PieDataSet(yValuesFemale, "");
                        dataSetFemale.setValueTextSize(10f);
                        dataSetFemale.setColors(Color.parseColor("#ffcd48"), Color.parseColor("#fe9258"), Color.parseColor("#7fd1de"), Color.parseColor("#87f2c1"));
                        PieData femaleData = new PieData(dataSetFemale);
                        //設置百分比的顯示
                        femaleData.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float v) {
                                if (v == 0) {
                                    return "";
                                } else {
                                    return (int) v + "%";
                                }
                            }
                        });

                        chartFemale.setData(femaleData);
                    }
                    // The no-data texts are shown only by a chart that was given no data above.
                    chartMale.setNoDataText("暂无男生数据");
                    chartMale.setNoDataTextColor(Color.BLACK);
                    chartFemale.setNoDataText("暂无女生数据");
                    chartFemale.setNoDataTextColor(Color.BLACK);


                    chartMale.getDescription().setEnabled(false);
                    chartMale.getLegend().setEnabled(false);
                    chartFemale.getLegend().setEnabled(false);
                    chartFemale.getDescription().setEnabled(false);
                    // Both pies grow in over 1400 ms with ease-in-out; postInvalidate then asks
                    // for a redraw from any thread.
                    chartMale.animateY(1400, Easing.EaseInOutQuad);
                    chartFemale.animateY(1400, Easing.EaseInOutQuad);
                    chartMale.setDrawHoleEnabled(false);
                    chartFemale.setDrawHoleEnabled(false);
                    chartMale.postInvalidate();
                    chartFemale.postInvalidate();
                    TextView num_male = view.findViewById(R.id.num_male);
                    // The totals are shown as "共N人" even when they are 0.
                    num_male.setText(String.format("共%d人", totalMale));
                    TextView num_female = view.findViewById(R.id.num_female);
                    num_female.setText(String.format("共%d人", totalFemale));
                    TextView detail_male = view.findViewById(R.id.detail_male);
                    if (totalMale > 0) {
                        String text;
                        // The "各有" wording is chosen when the joined label text has two or more
                        // characters, as with "A、B". A single label that is two or more characters
                        // long also takes this wording.
                        if (stringBuilderMaleMax.length() >= 2) {
                            text = "各有" + resultMale + "%的男生\n倾向于选" + stringBuilderMaleMax.toString();
                        } else {
                            text = resultMale + "%的男生\n更倾向于选" + stringBuilderMaleMax.toString();
                        }
                        SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(text);
                        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLACK);
                        TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.BOLD, DensityUtil.dpToPx(16f), colorStateList, null);
                        // Bolds everything from the start up to and including "生", which is the
                        // percentage and the "男生" phrase.
                        stringBuilder1.setSpan(span1, 0, text.indexOf("生")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        detail_male.setText(stringBuilder1);
                    } else {
                        detail_male.setText("暂无数据");
                    }
                    TextView detail_female = view.findViewById(R.id.detail_female);
                    if (totalFemale > 0) {
                        String text;

                        if (stringBuilderFemaleMax.length() >= 2) {
                            text = "各有" + resultFemale + "%的女生\n倾向于选" + stringBuilderFemaleMax.toString();
                        } else {
                            text = resultFemale + "%的女生\n更倾向于选" + stringBuilderFemaleMax.toString();
                        }
                        SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(text);
                        ColorStateList colorStateList = ColorStateList.valueOf(Color.BLACK);
                        TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.BOLD, DensityUtil.dpToPx(16f), colorStateList, null);
                        stringBuilder1.setSpan(span1, 0, text.indexOf("生")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        detail_female.setText(stringBuilder1);
                    } else {
                        detail_female.setText("暂无数据");
                    }


                    // With no votes from either gender, the share button and the network error
                    // text are hidden.
                    if (totalFemale == 0 && totalMale == 0) {
                        Button button = (Button) view.findViewById(R.id.btn_share);
                        textView = (TextView) view.findViewById(R.id.network_error);
                        button.setVisibility(View.INVISIBLE);
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Overall card: total voters, plus sentences naming the most and least chosen options
            // and their shares.
            case 1:
                List<VoteAgeStats> stats;
                if (card.hasData) {
                    // Counts and labels come from the adapter's item at index 0, not from card.
                    // That list must not be empty, because the maximum and minimum start from its
                    // first entry.
                    stats = items.get(0).getStats();
                    //选中最多，选中最少
                    StringBuilder stringBuilderMax = new StringBuilder();
                    StringBuilder stringBuilderMin = new StringBuilder();
                    int max;
                    int min;
                    max = stats.get(0).getUserCount();
                    min = stats.get(0).getUserCount();
                    int userCount = 0;
                    for (int i = 0; i < stats.size(); i++) {
                        userCount = userCount + stats.get(i).getUserCount();
                        Log.i("msg", "选项" + i + "： " + stats.get(i).getUserCount());
                        if (max < stats.get(i).getUserCount()) {
                            max = stats.get(i).getUserCount();
                        }
                        if (min > stats.get(i).getUserCount()) {
                            min = stats.get(i).getUserCount();
                        }
                    }
                    // Options tied at the maximum or at the minimum are all listed. When every
                    // option has the same count, the same labels appear in both sentences.
                    for (int i = 0; i < stats.size(); i++) {
                        if (stats.get(i).getUserCount() == max) {
                            stringBuilderMax.append(items.get(0).optionLabels.get(i) + "、");
                        }
                        if (stats.get(i).getUserCount() == min) {
                            stringBuilderMin.append(items.get(0).optionLabels.get(i) + "、");
                        }

                    }

                    stringBuilderMin.deleteCharAt(stringBuilderMin.length() - 1);
                    stringBuilderMax.deleteCharAt(stringBuilderMax.length() - 1);
                    NumberFormat numberFormatMax = NumberFormat.getInstance();
                    numberFormatMax.setMaximumFractionDigits(0);
                    // Shares are rounded to whole percents, for example counts {6, 3, 1} give a
                    // total of 10, a maximum of "60" and a minimum of "10". With a total of 0 they
                    // are NaN but never shown.
                    String resultMax = numberFormatMax.format(((float) max / (float) userCount) * 100);
                    NumberFormat numberFormatMin = NumberFormat.getInstance();
                    numberFormatMin.setMaximumFractionDigits(0);
                    String resultMin = numberFormatMin.format(((float) min / (float) userCount) * 100);

                    TextView totalCount = view.findViewById(R.id.total_count);
                    totalCount.setText(String.valueOf(userCount));
                    Button button = (Button) view.findViewById(R.id.btn_share);
                    textView = (TextView) view.findViewById(R.id.network_error);

                    String text_max;
                    String text_min;

                    // As on the gender card, "各占" is used when the joined label text is at least
                    // two characters long, and "占" otherwise.
                    if (stringBuilderMax.length() >= 2) {
                        text_max = "选" + stringBuilderMax + "的人数最多\n" + "各占" + resultMax + "%";
                    } else {
                        text_max = "选" + stringBuilderMax + "的人数最多\n" + "占" + resultMax + "%";
                    }
                    if (stringBuilderMin.length() >= 2) {
                        text_min = "选" + stringBuilderMin + "的人数最少\n" + "各占" + resultMin + "%";
                    } else {
                        text_min = "选" + stringBuilderMin + "的人数最少\n" + "占" + resultMin + "%";
                    }

                    SpannableStringBuilder stringBuilderMaxSpan = new SpannableStringBuilder(text_max);
                    ColorStateList colorStateListMax = ColorStateList.valueOf(Color.BLACK);
                    TextAppearanceSpan spanMax = new TextAppearanceSpan(null, Typeface.BOLD, 40, colorStateListMax, null);
                    // The span runs from just after "占" to one before the end, so only the number
                    // is bold and the final "%" is not. Its size of 40 is in pixels, not dp.
                    stringBuilderMaxSpan.setSpan(spanMax, text_max.indexOf("占") + 1, text_max.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    SpannableStringBuilder stringBuilderMinSpan = new SpannableStringBuilder(text_min);
                    TextAppearanceSpan spanMin = new TextAppearanceSpan(null, Typeface.BOLD, 40, colorStateListMax, null);
                    stringBuilderMinSpan.setSpan(spanMin, text_min.indexOf("占") + 1, text_min.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The male and female detail views from the shared layouts hold the most and
                    // least chosen sentences on this card.
                    TextView maxOption = (TextView) view.findViewById(R.id.detail_male);
                    TextView minOption = (TextView) view.findViewById(R.id.detail_female);

                    Log.e("msg", "sss");
                    // With no voters the dividers and the two sentences are hidden, the share
                    // button is removed from the layout, and the network error view shows a
                    // waiting message instead.
                    if (userCount == 0) {
                        View divider1 = view.findViewById(R.id.vertical_divider_1);
                        View divider2 = view.findViewById(R.id.vertical_divider_2);
                        View divider3 = view.findViewById(R.id.horizontal_divider);
                        divider1.setVisibility(View.INVISIBLE);
                        divider2.setVisibility(View.INVISIBLE);
                        divider3.setVisibility(View.INVISIBLE);
                        button.setVisibility(View.GONE);

                        textView.setText("别人正马不停蹄地赶来帮你呢\n再等等吧");
                        maxOption.setVisibility(View.INVISIBLE);
                        minOption.setVisibility(View.INVISIBLE);
                    } else {
                        maxOption.setText(stringBuilderMaxSpan);
                        minOption.setText(stringBuilderMinSpan);
                    }
                }
                break;
        }
        // Runs for every card type after its branch, so each layout must contain a category_title
        // view.
        TextView title = (TextView) view.findViewById(R.id.category_title);
        title.setText(card.getTitle());
    }
}
