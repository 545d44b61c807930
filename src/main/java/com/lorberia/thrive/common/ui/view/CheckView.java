/*
 * A custom View for a check mark inside a circle, with private setters that take the drawn share
 * of the check path and the circle path as percentages. Layout work runs only when the bounds
 * change, and drawing is left to the base View.
 */
package com.lorberia.thrive.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;

public class CheckView extends View {

  /**
   * Read by the animation listeners on every frame.
   */
  public static final int INITIAL_STATE = 0;

  public CheckView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void setCheckPathPercentage(@FloatRange float checkPathPercentage) {
    throw null;
  }

  private void setCirclePathPercentage(@FloatRange float circlePathPercentage) {
    throw null;
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Unchanged layout passes skip this branch, so repeated layouts at the same size do nothing.
    if (changed) {
      getPaddingLeft();
      throw null;
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
