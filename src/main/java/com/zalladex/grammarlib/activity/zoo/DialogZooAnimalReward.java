/*
 * Shows the dialog for a rewarded animal, with a scrollable reward text, a tap hint, a close
 * button and the animal's Rive animation. onCreateView reads the EnumAnimals from the
 * "animal_object" argument and plays the bonus sound when app sounds are enabled. It then builds
 * the view and starts a RiveManager on the animation view, which onDestroy releases. A tap on the
 * close button dismisses the dialog unless it comes within 500 ms of the last accepted tap.
 */
package com.zalladex.grammarlib.activity.zoo;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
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
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.RiveManager;
import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.enums.EnumSound;
import com.zalladex.grammarlib.lib.SoundPoolPlayer;

public class DialogZooAnimalReward extends AbstractDialogFragment implements View.OnClickListener {
    EnumAnimals animal;
    RiveAnimationView riveAnimal;
    RiveManager riveManager;

    public DialogZooAnimalReward() {
    }

    @Override
    public void onStart() {
        super.onStart();
        this.adjustDialogSize(0.8f, 0.8f);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applying the 0.8 factors after a configuration change recomputes the dialog size for
        // the new screen.
        this.adjustDialogSize(0.8f, 0.8f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //layout
        View v = inflater.inflate(R.layout.dialog_zoo_animal_reward, container, false);
        // Window features must be requested before content is set, so this is done during view
        // creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //making dialog background transparent for image to show
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // wiring
        Bundle arguments = getArguments();
        this.animal = (EnumAnimals) arguments.getSerializable("animal_object");
        // The bonus sound plays each time the view is created, and only when the preference allows
        // app sounds.
        if (PrefManager.getInstance().isAppSoundsEnabled()) {
            SoundPoolPlayer.getInstance().playSound(EnumSound.GAME_BONUS, false);
        }
        // buildView must come before the RiveManager is created, since riveAnimal is assigned
        // there.
        this.buildView(v);
        this.riveManager = new RiveManager(this.animal, this.riveAnimal);
        this.riveManager.init();
        return v;
    }

    private void buildView(View v) {
        TextView textViewAnimalReward = v.findViewById(R.id.TextViewAnimalReward);
        textViewAnimalReward.setTypeface(AppLib.typefaceCondensedBlack);
        // ScrollingMovementMethod lets the reward text scroll inside its own bounds when it is
        // longer than the view.
        textViewAnimalReward.setMovementMethod(new ScrollingMovementMethod());

        TextView textViewTapAnimation = v.findViewById(R.id.TextViewTapAnimation);
        textViewTapAnimation.setTypeface(AppLib.typefaceCondensedMedium);

        ImageView bClose = v.findViewById(R.id.ButtonClose);
        bClose.setOnClickListener(this);
        this.riveAnimal = v.findViewById(R.id.RiveAnimationViewAnimal);
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted tap, tracked in the inherited mLastClickTime,
        // are ignored, so a quick double tap is handled once.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.riveManager.destroy();
    }
}
