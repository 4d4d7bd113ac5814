/*
 * Dialog fragment showing a title, an optional icon and a single OK button, all configured through
 * fragment arguments read in onCreateView. OK notifies the optional listener with true and then
 * dismisses. The close button dismisses without any callback. Clicks within 500 ms of the last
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
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.Constants;

public class DialogOk extends AbstractDialogFragment implements View.OnClickListener {
	String title;
	int imageResource;
	String buttonText;
    private OnButtonClickListener onButtonClickListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_ok, container, false);
		
		// Set no title; dialog title will be defined later
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// Get the arguments
		Bundle arguments = getArguments();
		// A missing key yields 0, which buildView treats as no icon.
		imageResource = arguments.getInt("dialog_ok_image");
		title = arguments.getString(Constants.BUNDLE_DIALOG_OK_TITLE);
		buttonText = arguments.getString(Constants.BUNDLE_DIALOG_OK_BUTTON_TITLE);
		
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
		// Only a non-zero resource makes the icon visible; otherwise it keeps the visibility given
		// in the layout.
		if (imageResource != 0) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(imageResource);
		}
		
		// set listeners
		ImageView closeButton = v.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);
		
		Button okButton = v.findViewById(R.id.ButtonOk);
		// Null or empty text leaves the layout's default button label.
		if (buttonText!=null && !buttonText.isEmpty()) okButton.setText(buttonText); 
		okButton.setOnClickListener(this);
	}

	// The click listener can be used by the Activity that implements this dialog
    public void onClick(View v) {
        // Prevent spamming on button
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        
         int id = v.getId();
         if (id == R.id.ButtonOk) {
        	 // The listener receives true only from OK; closing through the close button gives no
        	 // callback.
        	 if (onButtonClickListener != null) onButtonClickListener.onClick(true);
        	 this.dismiss();
         } else if (id == R.id.ButtonClose) {
        	 this.dismiss();
         }
     }
	
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
    }

    /**
     * This dialog only ever passes true.
     */
    public interface OnButtonClickListener {
        void onClick(boolean yes);
    }

    public void setOnButtonClickListener(OnButtonClickListener callback) {
        this.onButtonClickListener = callback;
    }

}
