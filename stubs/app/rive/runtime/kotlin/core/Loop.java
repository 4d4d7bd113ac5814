package app.rive.runtime.kotlin.core;

/**
 * STAND-IN for Rive's Loop (the stand-in draws no artwork, so it has no effect).
 */
public enum Loop {
    AUTO
}
