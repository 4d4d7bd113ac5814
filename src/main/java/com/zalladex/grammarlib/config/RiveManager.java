/*
 * Loads one animal's Rive animation into a view, logs what the loaded file contains, and times the
 * animal's sounds to its playback. init sets the resource, queues the initial sound and registers
 * a listener whose notifyPlay starts or stops sounds. playSound and stopSound share soundHandler
 * and soundRunnable, so starting a sound first cancels the pending one and stops the player.
 * destroy undoes init, and unregisters the listener only if init has created one.
 */
package com.zalladex.grammarlib.config;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.controllers.RiveFileController;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Artboard;
import app.rive.runtime.kotlin.core.File;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;
import app.rive.runtime.kotlin.core.PlayableInstance;
import app.rive.runtime.kotlin.core.SMIInput;
import app.rive.runtime.kotlin.core.StateMachineInstance;
import app.rive.runtime.kotlin.core.errors.RiveException;
import app.rive.runtime.kotlin.core.errors.StateMachineException;

import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.enums.EnumSound;
import com.zalladex.grammarlib.lib.SoundPoolPlayer;

import java.util.List;

/**
 * Drives one animal's Rive view and its sounds. Only one delayed sound is tracked at a time, in
 * soundHandler and soundRunnable; the initial sound that follows the main one waits on
 * initialSoundHandler, which destroy clears.
 */
public class RiveManager {

    /**
     * Counts notifyPlay calls, but is reset to 0 on every even count, so it only holds 0 or 1
     * between calls.
     */
    private int notifyPlayCallCnt = 0;
    private final SoundPoolPlayer soundPlayer = SoundPoolPlayer.getInstance();
    private RiveFileController.Listener riveListener;
    /**
     * Toggled by the odd notifyPlay calls: true means the next one starts the main sound, and
     * false means a looping main sound is running and the next one stops it.
     */
    private boolean shouldPlaySound = true;
    Handler soundHandler;
    Runnable soundRunnable;
    final Handler initialSoundHandler = new Handler(Looper.getMainLooper());
    EnumAnimals animal;
    RiveAnimationView riveAnimal;

    public RiveManager(EnumAnimals animal, RiveAnimationView riveAnimation) {
        this.animal = animal;
        this.riveAnimal = riveAnimation;
    }

    /**
     * Clears the pending main sound and the delayed initial sound before detaching the listener,
     * so neither can fire on a view that is being torn down.
     */
    public void destroy() {
        stopSound();
        initialSoundHandler.removeCallbacksAndMessages(null);
        if(riveListener != null)
            riveAnimal.unregisterListener(riveListener);
    }

    public void init() {
        // Rive is told to scale the artboard to fit inside the view and to center it.
        riveAnimal.setRiveResource(animal.animResId, null, null, "State Machine", true, false, Fit.CONTAIN,
                Alignment.CENTER, Loop.AUTO);

        // Queued before the listener exists, so this first initial sound plays even if no
        // animation reports play; the first main sound later cancels it through stopSound.
        if (animal.soundInitial != null)
            playSound(animal.soundInitial, animal.soundInitialDelay, animal.soundInitialLoop);

        printRiveInfo();

        // Bind the Listener to this Rive View
        riveListener = new RiveFileController.Listener() {
            @Override
            public void notifyPlay(PlayableInstance animation) {
                // Trace: call 1 gives 1 (odd, handled), call 2 gives 2 (even, reset to 0), call 3
                // gives 1 again (handled).
                notifyPlayCallCnt++;
                // every second call => we play one sound per animation, not two
                if (notifyPlayCallCnt % 2 == 0) {
                    notifyPlayCallCnt = 0;
                } else {
                    // Second handled play with a looping main sound: the loop is stopped and the
                    // flag reset, and the initial sound restarts only when it loops too. With a
                    // non-looping main sound, every handled play falls through to the else branch
                    // instead.
                    if (!shouldPlaySound && animal.soundLoop) {
                        stopSound();
                        shouldPlaySound = true;
                        if (animal.soundInitial != null && animal.soundInitialLoop)
                            playSound(animal.soundInitial, animal.soundInitialDelay, animal.soundInitialLoop);
                    } else {
                        if (animal.soundInitial != null) {
                            // Trigger the first sound (can be looped as well)
                            stopSound();
                            // stopSound does not remove this one; destroy does. When it fires,
                            // it only re-checks that the main sound does not loop. The wait is
                            // soundDuration in milliseconds.
                            initialSoundHandler.postDelayed(() -> {
                                // If the main sound loops, the initial sound is not replayed after
                                // the delay, so the main loop is not cut off by the playSound call
                                // below.
                                if (animal.soundInitial != null && !animal.soundLoop) {
                                    playSound(animal.soundInitial, animal.soundInitialDelay, animal.soundInitialLoop);
                                }
                            }, animal.soundDuration); // delay for the animation (in milliseconds)
                        }

                        // playSound cancels any sound pending on soundHandler, but the initial
                        // sound posted above is on initialSoundHandler and stays queued.
                        if (animal.sound != null)
                            playSound(animal.sound, animal.soundDelay, animal.soundLoop);

                        shouldPlaySound = false;
                    }
                }
            }

            @Override
            public void notifyStop(PlayableInstance animation) {

            }

            @Override
            public void notifyLoop(PlayableInstance animation) {

            }

            @Override
            public void notifyPause(PlayableInstance animation) {

            }

            @Override
            public void notifyStateChanged(String stateMachineName, String stateName) {

            }

            @Override
            public void notifyAdvance(float elapsedTime) {

            }
        };

        riveAnimal.registerListener(riveListener);
    }

    /**
     * Delay is in milliseconds and is counted on the main looper. A null sound returns before
     * stopSound, so whatever is playing keeps playing.
     */
    private void playSound(EnumSound sound, int delay, boolean loop) {
        if (sound == null)
            return;

        // Must run before soundRunnable is replaced; otherwise the old runnable can no longer be
        // removed and may still fire.
        stopSound();
        soundHandler = new Handler(Looper.getMainLooper());
        soundRunnable = () -> soundPlayer.playSound(sound, loop);

        soundHandler.postDelayed(soundRunnable, delay);
    }

    /**
     * Cancels only the runnable held in soundRunnable; callbacks posted to initialSoundHandler are
     * left in place.
     */
    private void stopSound() {
        if (soundPlayer.isPlaying())
            soundPlayer.stop();

        if (soundHandler != null && soundRunnable != null) {
            soundHandler.removeCallbacks(soundRunnable);
        }
    }

    /**
     * Logs under the "Rive" tag. Nothing is logged when the view has no controller or no file yet.
     * A Rive error while reading the artboard or state machine is rethrown unchecked, so init
     * fails with it.
     */
    private void printRiveInfo() {
        RiveFileController controller = riveAnimal.getController();
        if (controller != null) {
            File file = controller.getFile();

            if (file != null) {
                Artboard artboard = null;
                try {
                    artboard = file.getFirstArtboard();
                } catch (RiveException e) {
                    throw new RuntimeException(e);
                }
                List<String> animations = artboard.getAnimationNames();
                Log.d("Rive", "Animations: " + animations);

                List<String> stateMachines = artboard.getStateMachineNames();
                Log.d("Rive", "State Machines: " + stateMachines);

                // Only the first state machine's inputs are listed, each with its runtime class
                // name as the input type.
                if (!stateMachines.isEmpty()) {
                    String stateMachineName = stateMachines.get(0);

                    StateMachineInstance stateMachine = null;
                    try {
                        stateMachine = artboard.stateMachine(stateMachineName);
                    } catch (StateMachineException e) {
                        throw new RuntimeException(e);
                    }
                    if (stateMachine != null) {
                        List<SMIInput> inputs = stateMachine.getInputs();
                        for (SMIInput input : inputs) {
                            Log.d("Rive", "Input: " + input.getName() + " type: " + input.getClass().getSimpleName());
                        }
                    }
                }
            }
        }
    }
}
