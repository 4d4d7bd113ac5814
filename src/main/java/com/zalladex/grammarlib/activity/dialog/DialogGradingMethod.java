/*
 * Dialog fragment for choosing between the grades and stars grading methods. It reads the current
 * method from GradeManager to pre-check a radio button and decorates each radio with a sample
 * icon. It also fills five preview rows from the grading system captured at construction. Tapping
 * a radio writes the choice straight to GradeManager with no confirm step, and the close button
 * only dismisses. The same 0.80f sizing is applied on start and after configuration changes.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.grade.Grade;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.config.grade.GradingSystem;

public class DialogGradingMethod extends AbstractDialogFragment implements View.OnClickListener {
    private TextView tTestPlanDescr;
    private GradingSystem gradingSystem;

	public DialogGradingMethod() {
        // Read once here, so the preview rows show the grading system in effect when this fragment
        // was created.
        gradingSystem = GradeManager.getGradingSystem();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Same fractions as in onConfigurationChanged; keep both calls in step.
		adjustDialogSize(0.80f,0.80f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustDialogSize(0.80f,0.80f);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_grading_method,container, false);
		
		// Set no title; dialog title will be defined later
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// build view
		buildView(v); 
		
		return v;
	}
	
	/**
	 * Build the layout
	 */
	private void buildView(View v) {
        // Read once per view build; if the value matches neither constant, no radio starts
        // checked.
        final int appGradeType = GradeManager.getGradingMethod();

		// set title font
		TextView headerText = v.findViewById(R.id.TextViewHeader);
		headerText.setTypeface(AppLib.typefaceCondensedBlack);

		TextView descText = v.findViewById(R.id.TextViewZooDescription);
		descText.setTypeface(AppLib.typefaceNormal);

		ImageView closeButton = v.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);

        // The grade returned for 100 supplies the sample icon shown on the grades radio.
        Grade star = gradingSystem.getGrade(100);
        final int starSize = getResources().getDimensionPixelSize(R.dimen.icon_size_20);
        Drawable starIcon = ContextCompat.getDrawable(getContext(), star.getImgResource(Grade.GRADE_RESOURCE_18DP, true));
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // fixed to a starSize square first; without bounds the icon would have zero size.
        starIcon.setBounds(0,0, starSize, starSize);

        RadioButton radioGrades = v.findViewById(R.id.RadioGrades);
        if (appGradeType==GradeManager.GRADING_METHOD_GRADES) radioGrades.setChecked(true);
        radioGrades.setCompoundDrawables(null, null, starIcon, null);
        radioGrades.setOnClickListener(this);

        // The stars radio gets its own star drawable with the same square bounds.
        Drawable starS = ContextCompat.getDrawable(getContext(), R.drawable.star_a_s);
        starS.setBounds(0,0, starSize, starSize);
        RadioButton radioStars = v.findViewById(R.id.RadioStars);
        if (appGradeType==GradeManager.GRADING_METHOD_STARS) radioStars.setChecked(true);
        radioStars.setCompoundDrawables(null, null, starS, null);
        radioStars.setOnClickListener(this);

        // Indexes 0 to 4 map in order to the five preview rows, so the grading system must return
        // a grade for each of these indexes.
        updateGradingMethodDisplay(v, 0, R.id.ImgGrade1, R.id.TextGrade1);
        updateGradingMethodDisplay(v, 1, R.id.ImgGrade2, R.id.TextGrade2);
        updateGradingMethodDisplay(v, 2, R.id.ImgGrade3, R.id.TextGrade3);
        updateGradingMethodDisplay(v, 3, R.id.ImgGrade4, R.id.TextGrade4);
        updateGradingMethodDisplay(v, 4, R.id.ImgGrade5, R.id.TextGrade5);
	}

    /**
     * Sets the row image from the 18dp resource of the grade at gradeIndex, using the same second
     * argument true as buildView; the row text keeps its layout content and only gets a new
     * typeface.
     */
    private void updateGradingMethodDisplay(View v, int gradeIndex, int imgResourceId, int textResourceId) {
        Grade grade = gradingSystem.getGradeByIndex(gradeIndex);
        ImageView image = v.findViewById(imgResourceId);
        image.setImageResource(grade.getImgResource(Grade.GRADE_RESOURCE_18DP, true));

        TextView text = v.findViewById(textResourceId);
        text.setTypeface(AppLib.typefaceCondensedLight);
    }

    // The click listener can be used by the Activity that implements this dialog
    public void onClick(View v) {
        // Prevent spamming on button
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        
         int id = v.getId();
         if (id == R.id.ButtonClose) {
        	 this.dismiss();
         } else if (id == R.id.RadioGrades) {
             // Saved immediately on tap; closing the dialog afterwards does not revert it.
             GradeManager.setGradingMethod(GradeManager.GRADING_METHOD_GRADES);
         } else if (id == R.id.RadioStars) {
             GradeManager.setGradingMethod(GradeManager.GRADING_METHOD_STARS);
         }
     }
	
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
    }

}
