// Stand-in for a Leonids-style speed initializer: a random speed in [min, max] (pixels per millisecond)
// in a random direction.
package initializers;

import java.util.Random;

import particles.Particle;

public class ParticleParams {
    public final float minSpeed, maxSpeed;

    public ParticleParams(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public void apply(Particle particle, Random random) {
        float speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed);
        double angle = random.nextDouble() * 2 * Math.PI;
        particle.speedX = (float) (speed * Math.cos(angle));
        particle.speedY = (float) (speed * Math.sin(angle));
    }
}
