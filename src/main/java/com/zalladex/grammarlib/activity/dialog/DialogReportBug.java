/*
 * Yes/no dialog variant for entering a bug description. It sets its own layout, lets the parent
 * build the yes/no parts, then hides the No button and wires a close button. The typed text is
 * read through getBugDescription.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;

public class DialogReportBug extends DialogYesNo implements View.OnClickListener {
	private EditText eBugDescription;

	public DialogReportBug(Context context, String title, String message, int titleIconResource) {
		super(context, R.style.MyDialog);

		// dialog must be set before doing any other operation, otherwise the app will crash
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		super.title = title;
		super.message = message;
		super.titleIconResource = titleIconResource;
		// Title, message and icon are assigned before setContentView and buildView, so the
		// parent's buildView, called next, already has them.
		setContentView(R.layout.dialog_bug_report);

		buildView(); // add the custom methods as well
	}

	@Override
	protected void buildView() {
		// build yes/no dialog
		super.buildView();

		// set title font
		TextView tvTitle = this.findViewById(R.id.DialogTitle);
		tvTitle.setTypeface(AppLib.typefaceCondensedBlack);

		// widgets
		eBugDescription = this.findViewById(R.id.EditTextBugDescription);

		ImageView closeButton = this.findViewById(R.id.ButtonClose);
		closeButton.setOnClickListener(this);

		// nothing to cancel here
		Button btn = this.findViewById(R.id.ButtonNo);
		btn.setVisibility(View.GONE);
	}

	/**
	 * Returns the text untrimmed, and an empty string when nothing was typed.
	 */
	public String getBugDescription() {
		return eBugDescription.getText().toString();
	}
	
	public void onClick(final View v) {
		// The parent's click handling runs first for every click; a close-button click is then
		// dismissed here as well.
		super.onClick(v);

		if (v.getId() == R.id.ButtonClose) {
			this.dismiss();
		}
	}
	
}
