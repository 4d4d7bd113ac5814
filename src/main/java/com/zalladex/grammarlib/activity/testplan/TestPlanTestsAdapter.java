/*
 * Binds each TestPlanTest in a list to a reusable row showing its name, its start date and then
 * either a result or a launch state. getView inflates the row layout only when no recycled view is
 * given, caches its widgets in a ViewHolder stored as the view's tag, and fills them from the
 * item. A row whose user test exists and has at least one question shows errors over questions,
 * the duration and a grade image. Any other row hides those and shows a launch, missed or
 * scheduled label, chosen by the result of Helper.isDateToday.
 */
package com.zalladex.grammarlib.activity.testplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.grade.Grade;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.config.grade.GradingSystem;
import com.zalladex.grammarlib.lib.Helper;
import com.zalladex.grammarlib.model.TestPlanTest;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class TestPlanTestsAdapter extends ArrayAdapter<TestPlanTest> {

    Context context;
    int resource;
    String response;
    private GradingSystem gradingSystem;

    public TestPlanTestsAdapter(Context context, int resource, List<TestPlanTest> list) {
        super(context, resource, list);
        // The grading system is looked up once here, and that same instance grades every row this
        // adapter draws.
        this.gradingSystem = GradeManager.getGradingSystem();
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // widgets are found and given fonts only once; later calls reuse them through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.tName = convertView.findViewById(R.id.TextViewTestName);
            holder.tName.setTypeface(AppLib.typefaceLite);
            holder.tDateStart = convertView.findViewById(R.id.TextViewDateStarted);
            holder.tDateStart.setTypeface(AppLib.typefaceLite);
            holder.tErrorCount = convertView.findViewById(R.id.TextViewErrorCount);
            holder.tErrorCount.setTypeface(AppLib.typefaceLite);
            holder.tDuration = convertView.findViewById(R.id.TextViewDuration);
            holder.tDuration.setTypeface(AppLib.typefaceLite);
            holder.iGrade = convertView.findViewById(R.id.ImageViewGrade);
            holder.iNext = convertView.findViewById(R.id.ImageViewNext);
            holder.tLaunchTest = convertView.findViewById(R.id.NavigLaunchTest);
            holder.tLaunchTest.setTypeface(AppLib.typefaceBold);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TestPlanTest item = getItem(position);
        holder.tName.setText(item.getTestName());
        Date date = new Date(item.getDateStartMilis());
        // The date is formatted in the short style of the locale returned by
        // LangManager.getOriginalLocale, not in the view's default locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, LangManager.getOriginalLocale());
        holder.tDateStart.setText(df.format(date));
        // A test counts as taken only when a user test is attached and it has more than zero
        // questions, so the grade lookup never gets a zero question count. Example: 2 errors out
        // of 10 questions shows "2/10".
        if (item.getUserTest() != null && item.getUserTest().getQuestionCount()>0) {
            holder.tErrorCount.setText((String.valueOf(item.getUserTest().getErrorCount())) + "/" + String.valueOf(item.getUserTest().getQuestionCount()));
            holder.tDuration.setText(Helper.getTimeDurationAsString(item.getUserTest().getDuration(),""));
            Grade grade = this.gradingSystem.getGrade(item.getUserTest().getErrorCount(), item.getUserTest().getQuestionCount());
            holder.iGrade.setImageResource(grade.getImgResource(Grade.GRADE_RESOURCE_ORIG, false));
            holder.iNext.setVisibility(View.VISIBLE);
            holder.tLaunchTest.setVisibility(View.GONE);
        } else
        {
            // Every widget is reset in this branch because a recycled row may still hold the text,
            // grade image and visibility of a taken test it showed before.
            holder.tErrorCount.setText("");
            holder.tDuration.setText("");
            holder.iGrade.setImageResource(android.R.color.transparent);
            holder.iNext.setVisibility(View.GONE);
            holder.tLaunchTest.setVisibility(View.VISIBLE);
            // A result of zero shows the launch text on a button background. A negative result
            // shows the missed text and a positive one the scheduled text, both with the
            // background cleared so a recycled launch row does not keep its button look.
            int dateCheckResult = Helper.isDateToday(item.getDateStartMilis());
            if (dateCheckResult == 0) {
                String buttonTextLaunch = this.getContext().getString(R.string.b_test_launch);
                holder.tLaunchTest.setText(buttonTextLaunch);
                holder.tLaunchTest.setTextColor(Helper.getColor(this.getContext(), R.color.text_navig));
                holder.tLaunchTest.setBackgroundResource(R.drawable.rounded_layout_button_blank);
            } else if (dateCheckResult < 0)
            {
                holder.tLaunchTest.setText(R.string.t_test_missed);
                holder.tLaunchTest.setTextColor(Helper.getColor(this.getContext(), R.color.text_very_important));
                holder.tLaunchTest.setBackgroundResource(0);
            } else if (dateCheckResult > 0)
            {
                holder.tLaunchTest.setText(R.string.t_test_scheduled);
                holder.tLaunchTest.setTextColor(Helper.getColor(this.getContext(), R.color.text_highlight_dark));
                holder.tLaunchTest.setBackgroundResource(0);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tName;
        TextView tDateStart;
        ImageView iGrade;
        ImageView iNext;
        TextView tLaunchTest;
        TextView tErrorCount;
        TextView tDuration;
    }
}
