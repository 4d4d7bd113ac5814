package app.rive.runtime.kotlin.core;

/**
 * STAND-IN for an input of a Rive state machine.
 */
public class SMIInput {
    private final String name;

    SMIInput(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
