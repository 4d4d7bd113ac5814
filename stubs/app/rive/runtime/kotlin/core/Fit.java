package app.rive.runtime.kotlin.core;

/**
 * STAND-IN for Rive's Fit (the stand-in draws no artwork, so it has no effect).
 */
public enum Fit {
    CONTAIN
}
