package app.rive.runtime.kotlin.core.errors;

/**
 * STAND-IN for Rive's error of an unknown state machine.
 */
public class StateMachineException extends RiveException {
    public StateMachineException(String message) {
        super(message);
    }
}
