/*
 * Dialog fragment that lets the user change the stored nickname. The view is inflated with the
 * current user's nick already in the field. OK trims the input, shows a prompt when it is empty,
 * and otherwise sets it on the shared user object and persists it. Every dismissal notifies the
 * inherited closed-listener. Clicks within 500 ms of the last accepted click are dropped.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.model.User;

public class DialogEnterName extends AbstractDialogFragment implements View.OnClickListener {
    EditText etName;
	TextView tMessage;
	PrefManager prefManager;

	public DialogEnterName() {
		prefManager = PrefManager.getInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		adjustDialogSizeToContent();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustDialogSizeToContent();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_enter_name,container, false);
		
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
		// set title font
		TextView headerText = v.findViewById(R.id.TextViewHeader);
		headerText.setTypeface(AppLib.typefaceCondensedBlack);

		// set button listeners
		Button okButton = v.findViewById(R.id.ButtonOK);
		okButton.setOnClickListener(this);

		// Prefilling with the stored nick means pressing OK without edits saves the same value
		// again.
		String nick = AppLib.getUser().getNick();

		etName = v.findViewById(R.id.EditTextName);
		etName.setText(nick);

		tMessage = v.findViewById(R.id.TextViewMessage);
		
		ImageView closeButton = v.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);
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
         } else if (id == R.id.ButtonOK) {
			 setName();
         }
     }

	 private void setName() {
		 // Trimming makes input of only spaces count as empty.
		 String name = etName.getText().toString().trim();

		 if (name.isEmpty()) {
			 // On empty input the dialog stays open and the field regains focus so the user can
			 // retype.
			 tMessage.setText(R.string.pref_nickname_desc);
			 etName.requestFocus();
			 return;
		 }

		 User user = AppLib.getUser();
		 user.setNick(name);
		 // Reached only with a non-empty trimmed name; dismiss follows the persist, so a rejected
		 // name never closes the dialog.
		 user.persist();

		 dismiss();
	 }

	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		
		// Runs for every dismissal path, close button or successful save alike, so the listener
		// cannot tell which one happened.
		if (onFragmentClosedListener != null) {
			onFragmentClosedListener.onClosed();
		}
    }

}
