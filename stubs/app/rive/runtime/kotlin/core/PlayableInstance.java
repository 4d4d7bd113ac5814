package app.rive.runtime.kotlin.core;

/**
 * STAND-IN for Rive's playable instance: an animation or a state machine.
 */
public interface PlayableInstance {
    String getName();
}
