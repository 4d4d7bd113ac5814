/*
 * Unlike Rive's instance, it cannot advance or change inputs.
 */
package app.rive.runtime.kotlin.core;

import java.util.List;

/**
 * STAND-IN for a playing Rive state machine.
 */
public class StateMachineInstance implements PlayableInstance {
    private final String name;
    private final List<SMIInput> inputs;

    StateMachineInstance(String name, List<SMIInput> inputs) {
        this.name = name;
        this.inputs = inputs;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<SMIInput> getInputs() {
        return inputs;
    }
}
