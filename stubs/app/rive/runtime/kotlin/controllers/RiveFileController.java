/*
 * Unlike Rive's controller, nothing here advances, pauses, stops or loops, so listeners get only
 * notifyPlay and never the other callbacks.
 */
package app.rive.runtime.kotlin.controllers;

import app.rive.runtime.kotlin.core.Artboard;
import app.rive.runtime.kotlin.core.File;
import app.rive.runtime.kotlin.core.PlayableInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for Rive's file controller: holds the file and tells the listeners of each play (one
 * notifyPlay for the state machine, one for its animation).
 */
public class RiveFileController {
    private final List<Listener> listeners = new ArrayList<>();
    private File file;

    public interface Listener {
        void notifyPlay(PlayableInstance animation);

        void notifyPause(PlayableInstance animation);

        void notifyStop(PlayableInstance animation);

        void notifyLoop(PlayableInstance animation);

        void notifyStateChanged(String stateMachineName, String stateName);

        void notifyAdvance(float elapsedTime);
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    public void play() {
        if (file == null) return;
        Artboard artboard = file.getFirstArtboard();
        List<PlayableInstance> playing = new ArrayList<>();
        for (String name : artboard.getStateMachineNames()) playing.add(artboard.stateMachine(name));
        for (String name : artboard.getAnimationNames()) playing.add(() -> name);
        for (PlayableInstance instance : playing)
            for (Listener listener : new ArrayList<>(listeners)) listener.notifyPlay(instance);
    }
}
