/*
 * Shows a fixed information dialog about the zoo with three star-prefixed lines of text and a
 * close button. onCreateView inflates the layout, removes the title and makes the window
 * background transparent. buildView then fills the texts from string resources. The dialog holds
 * no state of its own beyond the inherited click time.
 */
package com.zalladex.grammarlib.activity.zoo;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.dialog.AbstractDialogFragment;

public class DialogZooInfo extends AbstractDialogFragment implements View.OnClickListener {
    public DialogZooInfo() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same 0.8 factors are applied at start and after each configuration change, so the
        // dialog is resized for the new screen.
        this.adjustDialogSize(0.8f, 0.8f);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.adjustDialogSize(0.8f, 0.8f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //layout
        View v = inflater.inflate(R.layout.dialog_zoo_info, container, false);
        // This is requested during view creation, before the dialog content is set, as window
        // features must be.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //making dialog background transparent for image to show
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // wiring
        this.buildView(v);
        return v;
    }

    private void buildView(View v) {
        TextView tFeatureLabel = v.findViewById(R.id.TextViewFeatureShortText);
        tFeatureLabel.setTypeface(AppLib.typefaceCondensedMedium);

        TextView tZooInfo1 = v.findViewById(R.id.TextViewZooInfo);
        tZooInfo1.setTypeface(AppLib.typefaceCondensedRegular);
        // Each info line is its string resource with a star and a space in front.
        String zooInfo1Text = "\u2605 " + getString(R.string.zoo_nuts_collection_descr);
        tZooInfo1.setText(zooInfo1Text);

        TextView tZooInfo2 = v.findViewById(R.id.TextViewZooInfo_2);
        tZooInfo2.setTypeface(AppLib.typefaceCondensedRegular);
        // The format string's placeholder is filled with "1", passed as a string, and the result
        // gets the same star prefix as the other lines.
        String zooInfo2Text = "\u2605 " + String.format(this.getString(R.string.t_zoo_every_nth_animal), String.valueOf(1));
        tZooInfo2.setText(zooInfo2Text);

        TextView tZooInfo3 = v.findViewById(R.id.TextViewZooInfo_3);
        tZooInfo3.setTypeface(AppLib.typefaceCondensedRegular);
        String zooInfo3Text = "\u2605 " + this.getString(R.string.t_zoo_daily_unlock_limit_message);
        tZooInfo3.setText(zooInfo3Text);

        ImageView bClose = v.findViewById(R.id.ButtonClose);
        bClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap less than 500 ms after the previous accepted one is ignored, and only the close
        // button's id dismisses the dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.ButtonClose) {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
