/*
 * Dialog fragment that asks for a password to unlock settings access. OK trims the entry and
 * rejects empty text with an error message. Otherwise it passes the text to the activation key
 * manager singleton fetched at construction. On success the optional listener is told and the
 * dialog closes; a wrong password keeps it open with the same error text. Clicks within 500 ms of
 * the last accepted one are ignored.
 */
package com.zalladex.grammarlib.activity.dialog;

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
import com.zalladex.grammarlib.config.ActivationKeyManager;

public class DialogEnterPassword extends AbstractDialogFragment implements View.OnClickListener {
	EditText etPassword;
	TextView tMessage;
	ActivationKeyManager activationKeyManager;
	DialogEnterPasswordListener listener;

	/**
	 * Callback used to indicate success / fail of locking / unlocking
	 */
	public interface DialogEnterPasswordListener {
		void onUnlock(boolean unlockOk);
	}

	/**
	 * Set listener
	 * @param listener
	 */
	public void setDialogEnterPasswordListener(DialogEnterPasswordListener listener) {
		// May stay unset; the only call site checks for null.
		this.listener = listener;
	}

	/**
	 * Constructor
	 */
	public DialogEnterPassword() {
		activationKeyManager = ActivationKeyManager.getInstance();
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
		View v = inflater.inflate(R.layout.dialog_enter_password,container, false);
		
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

		// The password field starts empty; nothing is prefilled.
		etPassword = v.findViewById(R.id.EditTextPassword);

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
			 unlock();
         }
     }

	 private void unlock() {
		 String password = etPassword.getText().toString().trim();

		 // Empty or all-space input shows the same message as a wrong password, without calling
		 // the manager.
		 if (password.isEmpty()) {
			 tMessage.setText(R.string.t_incorrect_password);
			 etPassword.requestFocus();
			 return;
		 }

		 // unlockSettingsAccess decides whether the password is accepted; the listener is notified
		 // before dismiss is requested.
		 if (activationKeyManager.unlockSettingsAccess(password)) {
			 if (listener != null) listener.onUnlock(true);
			 dismiss();
		 } else {
			 // Failed attempt: no listener call, the dialog stays open and focus goes back to the
			 // field for another try.
			 tMessage.setText(R.string.t_incorrect_password);
			 etPassword.requestFocus();
		 }
	 }
}
