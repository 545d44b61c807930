/*
 * A SafeViewPager subclass with a scroll-duration setter and a nested Scroller,
 * FixedSpeedScroller, whose two startScroll overloads both pass a duration of zero.
 */
package com.lorberia.thrive.common.ui.view;

import android.widget.Scroller;

import com.lorberia.thrive.common.SafeViewPager;

public class CustomViewPager extends SafeViewPager {

  public void setScrollDuration(int time) {
    throw null;
  }

  public class FixedSpeedScroller extends Scroller {
    protected FixedSpeedScroller() {
      super(null);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // The requested duration is discarded, so with zero the scroll reaches its end position at
      // once.
      super.startScroll(startX, startY, dx, dy, 0);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, 0);
    }
  }
}
