package app.wheel;

/**
 * The wheel's owner, released by SpinEndListener when a turn ends.
 */
public interface RotationListener {
}
