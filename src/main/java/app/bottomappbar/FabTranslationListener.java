package app.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends FloatingActionButton.a_2 {
    public final BottomAppBar appBar;
    public final int fabOffset;

    public FabTranslationListener(BottomAppBar bar, int offset) {
        appBar = bar;
        fabOffset = offset;
    }

    /**
     * Sets the FAB's translation X from the offset, then passes fab.n a nested listener whose b
     * callback runs BottomAppBar.w on the same bar.
     */
    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBar.x(appBar, fabOffset));
        FloatingActionButton.a_2 innerListener = new FloatingActionButton.a_2() {
            @Override
            public void b(FloatingActionButton fab) {
                BottomAppBar.w(appBar);
            }
        };
        fab.n(innerListener, true);
    }
}
