// Stand-in for a Leonids-style particle view: draws each particle as a small dot.
package particles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ParticleView extends View {
    public List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParticleView(Context context) {
        super(context);
        paint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particle particle : particles) {
            canvas.drawCircle(particle.x, particle.y, 6, paint);
        }
    }
}
