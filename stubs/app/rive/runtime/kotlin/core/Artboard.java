/*
 * Every state machine shares one list of all the artboard's inputs, unlike Rive, where each has
 * only its own.
 */
package app.rive.runtime.kotlin.core;

import app.rive.runtime.kotlin.core.errors.StateMachineException;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for a Rive artboard: its animations, state machines and their inputs by name.
 */
public class Artboard {
    private final String name;
    private final List<String> animationNames = new ArrayList<>();
    private final List<String> stateMachineNames = new ArrayList<>();
    private final List<SMIInput> inputs = new ArrayList<>();

    Artboard(String name) {
        this.name = name;
    }

    void add(String kind, String value) {
        if (kind.equals("animation")) animationNames.add(value);
        else if (kind.equals("stateMachine")) stateMachineNames.add(value);
        else if (kind.equals("input")) inputs.add(new SMIInput(value));
    }

    public String getName() {
        return name;
    }

    public List<String> getAnimationNames() {
        return animationNames;
    }

    public List<String> getStateMachineNames() {
        return stateMachineNames;
    }

    public StateMachineInstance stateMachine(String name) {
        if (!stateMachineNames.contains(name)) throw new StateMachineException("No state machine " + name);
        return new StateMachineInstance(name, inputs);
    }
}
