// Stand-in for a Leonids-style particle (the particle library is not served): a dot moving in a
// straight line from where it was emitted.
package particles;

public class Particle {
    public float startX, startY, speedX, speedY, x, y;

    /** Moves the particle to where it is after the given milliseconds. */
    public void update(long millis) {
        x = startX + speedX * millis;
        y = startY + speedY * millis;
    }
}
