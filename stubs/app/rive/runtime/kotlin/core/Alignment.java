package app.rive.runtime.kotlin.core;

/**
 * STAND-IN for Rive's Alignment (the stand-in draws no artwork, so it has no effect).
 */
public enum Alignment {
    CENTER
}
