package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarEndListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bar;

    public BottomBarEndListener(BottomAppBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        bar.d = null;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
