package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimCleanupListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bar;

    public BottomBarAnimCleanupListener(BottomAppBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        bar.e = null;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
