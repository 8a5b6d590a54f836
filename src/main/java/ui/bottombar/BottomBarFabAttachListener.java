package ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarFabAttachListener extends FloatingActionButton.a_2
{
    public final BottomAppBar bar;
    public final int index;

    public BottomBarFabAttachListener(BottomAppBar bar, int index)
    {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public void a(FloatingActionButton fab)
    {
        fab.setTranslationX(bar.f(index));
        fab.k(new FloatingActionButton.a_2()
        {
            @Override
            public void b() {}
        }, true);
    }
}
