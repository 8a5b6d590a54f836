// Stand-in for a Leonids-style animator listener: each frame moves the particles.
package particles;

import android.animation.ValueAnimator;

public class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ParticleEmitter emitter;

    public ParticleUpdateListener(ParticleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        emitter.update((Integer) animation.getAnimatedValue());
    }
}
