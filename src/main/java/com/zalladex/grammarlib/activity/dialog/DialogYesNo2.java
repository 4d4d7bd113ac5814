/*
 * Dialog fragment with a title, an optional header icon and Yes and No buttons, configured from
 * fragment arguments in onCreateView. Yes and No report true or false to the optional listener and
 * then dismiss. The close button dismisses without any callback. Clicks within 500 ms of the last
 * accepted click are ignored.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.Constants;

public class DialogYesNo2 extends AbstractDialogFragment implements View.OnClickListener {
	String title;
	int imageResource;
    private OnButtonClickListener onButtonClickListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_yes_no_2, container, false);
		
		// Set no title; dialog title will be defined later
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// Get the arguments
		Bundle arguments = getArguments();
		imageResource = arguments.getInt("dialog_yes_no_image");
		title = arguments.getString(Constants.BUNDLE_DIALOG_YES_NO_TITLE);
		
		// build view
		buildView(v);

		return v;
	}
	
	/**
	 * Build the layout
	 */
	private void buildView(View v) {
		// set title font
		TextView headerText = v.findViewById(R.id.TextViewHeader);
		headerText.setTypeface(AppLib.typefaceCondensedBlack);
		headerText.setText(title);
		
		// set icon
		ImageView icon = v.findViewById(R.id.ImageViewIcon);
		// With no icon resource the whole header icon container is hidden, so no empty image frame
		// is left.
		if (imageResource != 0) {
			icon.setImageResource(imageResource);
		} else {
			RelativeLayout cont = v.findViewById(R.id.ContHeaderIcon);
			cont.setVisibility(View.GONE);
		}
		
		// set listeners
		ImageView closeButton = v.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);
		
		Button yesButton = v.findViewById(R.id.ButtonYes);
		yesButton.setOnClickListener(this);
		
		Button noButton = v.findViewById(R.id.ButtonNo);
		noButton.setOnClickListener(this);
	}

	// The click listener can be used by the Activity that implements this dialog
    public void onClick(View v) {
        // Prevent spamming on button
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        
         int id = v.getId();
         // The close button gives no callback, so the listener cannot tell it apart from other
         // dismissals.
         if (id == R.id.ButtonClose) {
        	 this.dismiss();
         } else if (id == R.id.ButtonYes) {
			 // The listener gets true for Yes and false for No, always before dismiss is
			 // requested.
			 if (onButtonClickListener != null) onButtonClickListener.onClick(true);
        	 this.dismiss();
		 } else if (id == R.id.ButtonNo) {
			 if (onButtonClickListener != null) onButtonClickListener.onClick(false);
			 this.dismiss();
         }
     }
	
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
    }

    public interface OnButtonClickListener {
        void onClick(boolean yes);
    }

    public void setOnButtonClickListener(OnButtonClickListener callback) {
        this.onButtonClickListener = callback;
    }

}
