// Stand-in for a Leonids-style animator listener: the end of the animation ends the burst.
package particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ParticleEndListener extends AnimatorListenerAdapter {
    private final ParticleEmitter emitter;

    public ParticleEndListener(ParticleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        emitter.finish();
    }
}
