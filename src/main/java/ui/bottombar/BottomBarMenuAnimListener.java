package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarMenuAnimListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int alignment;
    public final boolean fabVisible;
    public boolean cancelled;

    public BottomBarMenuAnimListener(BottomAppBar bar, ActionMenuView menuView, int alignment, boolean fabVisible)
    {
        this.bar = bar;
        this.menuView = menuView;
        this.alignment = alignment;
        this.fabVisible = fabVisible;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {cancelled = true;}

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (!cancelled)
        {
            int menu = bar.l;
            boolean changeMenu = menu != 0;
            if (menu != 0)
            {
                bar.l = 0;
                bar.getMenu().clear();
                bar.inflateMenu(menu);
            }
            bar.i(menuView, alignment, fabVisible, changeMenu);
        }
    }
}
