package app.rive.runtime.kotlin.core.errors;

/**
 * STAND-IN for Rive's error of a file.
 */
public class RiveException extends RuntimeException {
    public RiveException(String message) {
        super(message);
    }
}
