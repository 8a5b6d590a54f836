package app.wheel;

/**
 * Told when the wheel stops; SpinEndListener settles the spin for the screen it belongs to.
 */
public interface SpinResultHandler {
}
