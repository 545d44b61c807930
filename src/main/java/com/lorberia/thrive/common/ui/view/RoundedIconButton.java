package com.lorberia.thrive.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rounded label-and-icon button of the content screens: a {@link RoundedTextIconButton} that
 * also has an active/inactive state and a loading state.
 */
public class RoundedIconButton extends RoundedTextIconButton {

  /**
   * An inactive button stays clickable; it only looks dimmed, and click handlers read the state
   * to decide what a click does.
   */
  public enum ButtonState {
    ACTIVE,
    INACTIVE
  }

  private ButtonState buttonState = ButtonState.ACTIVE;

  public RoundedIconButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ButtonState getButtonState() {
    return buttonState;
  }

  public void setButtonState(ButtonState state) {
    buttonState = state;
    container.setAlpha(state == ButtonState.ACTIVE ? 1f : 0.5f);
  }

  public void setButtonEnable(boolean enabled) {
    setEnabled(enabled);
    container.setEnabled(enabled);
    container.setAlpha(enabled ? 1f : 0.5f);
  }

  public boolean isButtonEnable() {
    return isEnabled();
  }

  /**
   * While loading, the progress bar shows and the button ignores clicks; a non-null text
   * replaces the label.
   */
  public void setLoading(boolean loading, String text) {
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    if (text != null) {
      label.setText(text);
    }
    setClickable(!loading);
  }

  /** Shows or hides the progress bar as {@link #setLoading} does; a non-null text replaces the label. */
  public void showProgress(boolean show, String text) {
    setLoading(show, text);
  }
}
