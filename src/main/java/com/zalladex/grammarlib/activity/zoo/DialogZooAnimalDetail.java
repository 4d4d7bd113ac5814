/*
 * Shows one animal in a dialog with a title, five bulleted facts and a Rive animation. The animal
 * arrives as an EnumAnimals serialized under the "animal_object" argument and is read in
 * onCreateView. That method builds the view and then hands the animal and the animation view to a
 * RiveManager. The close button dismisses the dialog, ignoring taps that come within 500 ms of the
 * last accepted one, and onDestroy releases the RiveManager.
 */
package com.zalladex.grammarlib.activity.zoo;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.dialog.AbstractDialogFragment;
import com.zalladex.grammarlib.config.RiveManager;
import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.lib.Helper;

public class DialogZooAnimalDetail extends AbstractDialogFragment implements View.OnClickListener {
    EnumAnimals animal;
    RiveAnimationView riveAnimal;
    RiveManager riveManager;

    public DialogZooAnimalDetail() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same 0.8 factors are applied at start and again after a configuration change, so the
        // size is recomputed for the new screen.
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
        View v = inflater.inflate(R.layout.dialog_zoo_animal_detail, container, false);
        // Window features must be requested before the dialog's content is set, so this happens
        // while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //making dialog background transparent for image to show
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // wiring
        Bundle arguments = getArguments();
        // Arguments must hold an EnumAnimals under this key before the dialog is shown; without
        // them this line throws.
        this.animal = (EnumAnimals) arguments.getSerializable("animal_object");
        // buildView has to run first because it assigns riveAnimal, which the RiveManager receives
        // on the next line.
        this.buildView(v);
        this.riveManager = new RiveManager(this.animal, this.riveAnimal);
        this.riveManager.init();
        return v;
    }

    private void buildView(View v) {
        TextView tHeader = v.findViewById(R.id.TextViewHeader);
        tHeader.setText(this.animal.nameResId);
        int headerLength = tHeader.getText().toString().length();
        // The style depends on the name's length: more than 20 characters uses TextBig, 16 to 20
        // uses TextBigPlus, 11 to 15 uses TextExtraBig, and 10 or fewer keep the layout's style.
        // Example: a 17-character name gets TextBigPlus.
        if (headerLength > 20) tHeader.setTextAppearance(AppLib.getContext(), R.style.TextBig);
        else if (headerLength > 15) tHeader.setTextAppearance(AppLib.getContext(), R.style.TextBigPlus);
        else if (headerLength > 10)  tHeader.setTextAppearance(AppLib.getContext(), R.style.TextExtraBig);
        // Color and typeface are set after the text appearance so that a color or font in the
        // chosen style does not replace them.
        tHeader.setTextColor(Helper.getColor(this.getContext(), R.color.zoo_background));
        tHeader.setTypeface(AppLib.typefaceCondensedBlack);
        // onClick acts only on the close button's id, so a tap on the header only updates
        // mLastClickTime.
        tHeader.setOnClickListener(this);

        this.buildFact(v, R.id.TextViewFact1, this.animal.factResId1);
        this.buildFact(v, R.id.TextViewFact2, this.animal.factResId2);
        this.buildFact(v, R.id.TextViewFact3, this.animal.factResId3);
        this.buildFact(v, R.id.TextViewFact4, this.animal.factResId4);
        this.buildFact(v, R.id.TextViewFact5, this.animal.factResId5);

        ImageView bClose = v.findViewById(R.id.ButtonClose);
        bClose.setOnClickListener(this);
        this.riveAnimal = v.findViewById(R.id.RiveAnimationViewAnimal);
    }

    private void buildFact(View v, int tvId, int factResId) {
        TextView textViewFact = v.findViewById(tvId);
        textViewFact.setTypeface(AppLib.typefaceCondensedMedium);
        String factText = this.getString(factResId);
        SpannableString factWithBullet = new SpannableString(factText);
        // A single bullet span, with a 15 pixel gap and a black bullet, covers the whole fact
        // text.
        factWithBullet.setSpan(new BulletSpan(15, Color.BLACK), 0, factText.length(), 0);
        textViewFact.setText(factWithBullet);
    }

    @Override
    public void onClick(View v) {
        // mLastClickTime is inherited. A tap less than 500 ms after the last accepted one is
        // dropped: with taps at 1000 and 1300 ms, only the first is handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v.getId() == R.id.ButtonClose) {
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.riveManager.destroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
