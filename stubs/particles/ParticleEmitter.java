// Stand-in for a Leonids-style particle system (the particle library is not served): particles are
// emitted inside [minX, maxX] x [minY, maxY] relative to the activity's content view, drawn by a
// ParticleView and moved by the animator that the caller sets up.
package particles;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import initializers.ParticleParams;

public class ParticleEmitter {
    /** The gravity the emitter is placed with: centred on the target view. */
    public static int gravity = Gravity.CENTER;

    public final ViewGroup parent;
    public final int[] origin = new int[2];
    public final float dpScale;
    public final List<ParticleParams> initializers = new ArrayList<>();
    public final ArrayList<Particle> activeParticles = new ArrayList<>();
    public final int maxParticles = 100;
    public final long duration = 1500;
    public int minX, maxX, minY, maxY;
    public long elapsed, remaining;
    public ParticleView particleView;
    public ValueAnimator animator;
    private final Random random = new Random();

    public ParticleEmitter(Activity activity) {
        parent = activity.findViewById(android.R.id.content);
        parent.getLocationInWindow(origin);
        dpScale = activity.getResources().getDisplayMetrics().xdpi / 160f;
    }

    public static boolean hasAlignment(int bits) {
        return (gravity & bits) == bits;
    }

    /**
     * The delay is ignored, so every particle starts at time zero; Leonids offsets each particle's
     * start by its delay.
     */
    public void emitParticle(int delay) {
        Particle particle = new Particle();
        particle.startX = minX + random.nextInt(maxX - minX + 1);
        particle.startY = minY + random.nextInt(maxY - minY + 1);
        for (ParticleParams params : initializers) {
            params.apply(particle, random);
        }
        particle.update(0);
        activeParticles.add(particle);
    }

    /** Advances every particle to the given time since the burst started. */
    public void update(long millis) {
        elapsed = millis;
        remaining = duration - millis;
        for (Particle particle : activeParticles) {
            particle.update(millis);
        }
        particleView.postInvalidate();
    }

    /** Ends the burst: the view leaves its parent and the particles are dropped. */
    public void finish() {
        parent.removeView(particleView);
        activeParticles.clear();
    }
}
