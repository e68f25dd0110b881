package app.layout.grid;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import app.compat.ViewHelper;

/** Switches between two alignments depending on the view's layout direction. */
public final class SwitchingAlignment extends GridLayout.h_2 {
  /**
   * Delegates to rtl when the view's layout direction is RTL and to ltr otherwise.
   */
  public final GridLayout.h_2 ltr;
  public final GridLayout.h_2 rtl;

  public SwitchingAlignment(GridLayout.h_2 ltr, GridLayout.h_2 rtl) {
    this.ltr = ltr;
    this.rtl = rtl;
  }

  @Override
  public int a(View view, int viewSize, int parentSize) {
    // The direction is read on every call, so one instance follows a view whose direction changes
    // later.
    boolean isLayoutRtl = ViewHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    GridLayout.h_2 alignment = isLayoutRtl ? rtl : ltr;
    return alignment.a(view, viewSize, parentSize);
  }

  @Override
  public int d(View view, int cellDelta) {
    boolean isLayoutRtl = ViewHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    GridLayout.h_2 alignment = isLayoutRtl ? rtl : ltr;
    return alignment.d(view, cellDelta);
  }

  @Override
  public String c() {
    return "SWITCHING[L:" + ltr.c() + ", R:" + rtl.c() + "]";
  }
}
