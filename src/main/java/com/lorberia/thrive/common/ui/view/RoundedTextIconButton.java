/*
 * A rounded button that inflates the custom_button layout into itself, reads the customButton
 * styled attributes, and applies them to a label, an optional icon and an inner container. The
 * child views are public fields, and the setters change them after construction. Background, tint
 * and padding go on the inner container, not on this outer layout.
 */
package com.lorberia.thrive.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.lorberia.thrive.R;

public class RoundedTextIconButton extends RelativeLayout {
  public TextView label;
  public ImageView icon;

  public LinearLayout container;
  public ProgressBar progressBar;

  public RoundedTextIconButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    inflater.inflate(R.layout.custom_button, this);

    // Attributes are read by index into the customButton styleable, so each index must match that
    // styleable's declared order.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customButton);

    String buttonLabel = a.getString(3);
    int buttonIcon = a.getResourceId(2, 0);
    // Gravity.CENTER is used when the attribute is absent.
    int buttonGravity = a.getInt(6, Gravity.CENTER);

    int background =
        a.getResourceId(
            1, R.drawable.rounded_custom_button_background);
    // White is both the default and a marker for "no tint". The check further down compares
    // against it.
    int backgroundColor =
        a.getColor(
            4, getResources().getColor(R.color.white));
    int fontFamily = a.getResourceId(5, R.font.poppins_regular);
    int textColor =
        a.getColor(
            10, getResources().getColor(android.R.color.black));
    // MATCH_PARENT (-1) marks an absent dimension. For example, 12px gives 12 on every side, while
    // an absent attribute gives -1 and the layout's own padding is kept.
    int buttonPadding =
        (int)
            a.getDimension(
                8,
                ViewGroup.LayoutParams.MATCH_PARENT);

    int labelPadding =
        (int)
            a.getDimension(
                9, ViewGroup.LayoutParams.MATCH_PARENT);

    // Every read from the TypedArray must happen before this call, because it is not used again
    // once recycled.
    a.recycle();

    // These lookups find the children only because the layout was inflated into this view above.
    label = findViewById(R.id.buttonLabel);
    icon = findViewById(R.id.buttonIcon);

    label.setText(buttonLabel);
    label.setTextColor(textColor);
    container = findViewById(R.id.buttonLayout);

    container.setGravity(buttonGravity);

    // Without an icon attribute, the icon keeps the visibility set in the layout.
    if (buttonIcon != 0) {
      icon.setVisibility(View.VISIBLE);
      icon.setImageResource(buttonIcon);
    }

    setBackground(background);
    // A tint that resolves to white, even one set explicitly, clears the tint instead, so the
    // drawable keeps its own colours.
    if (backgroundColor != getResources().getColor(R.color.white)) {
      setBackgroundTint(backgroundColor);
    } else {
      ViewCompat.setBackgroundTintList(container, null);
    }

    Typeface typeface = ResourcesCompat.getFont(context, fontFamily);
    label.setTypeface(typeface);

    if (labelPadding != ViewGroup.LayoutParams.MATCH_PARENT) {
      label.setPadding(labelPadding, labelPadding, labelPadding, labelPadding);
    }

    if (buttonPadding != ViewGroup.LayoutParams.MATCH_PARENT) {
      container.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
    }

    progressBar = findViewById(R.id.progressBar);
  }

  /**
   * An overload of View.setBackground that takes a drawable resource id and applies it to the
   * inner container.
   */
  public void setBackground(int image) {
    container.setBackground(getContext().getDrawable(image));
  }

  public String getButtonLabel() {
    return label.getText().toString();
  }

  public void setButtonLabel(String data) {
    label.setText(data);
  }

  public void setButtonLabelColor(int color) {
    label.setTextColor(color);
  }

  /** Takes a colour resource id. */
  public void setLabelColor(int colorRes) {
    // Unlike setButtonLabelColor, this resolves a resource id rather than taking a colour value.
    label.setTextColor(getContext().getColor(colorRes));
  }

  /** The same padding in dp on every side of the inner container. */
  public void setPaddingContainer(int paddingDp) {
    // Converts dp to pixels and truncates. For example, 8 dp at density 2.0 gives 16 px.
    int padding = (int) (paddingDp * getResources().getDisplayMetrics().density);
    container.setPadding(padding, padding, padding, padding);
  }

  /**
   * Both views get the minimum so the visible container fills the height that the outer view
   * reserves.
   */
  public void setMinHeight(int minHeight) {
    setMinimumHeight(minHeight);
    container.setMinimumHeight(minHeight);
  }

  public void setButtonIcon(int resource) {
    if (resource == 0) {
      icon.setVisibility(View.GONE);
    } else {
      icon.setVisibility(View.VISIBLE);
    }

    // A resource of 0 also clears the image.
    icon.setImageResource(resource);
  }

  /**
   * Takes a colour resource id. The container's background must be a GradientDrawable or the cast
   * throws.
   */
  public void setBackgroundCol(int backgroundCol) {

    ((GradientDrawable) container.getBackground())
        .setColor(getResources().getColor(backgroundCol));
  }

  /**
   * Overrides View.setBackgroundColor but tints the inner container instead of colouring this
   * view.
   */
  @Override
  public void setBackgroundColor(int backgroundCol) {
    container.setBackgroundTintList(ColorStateList.valueOf(backgroundCol));
  }

  public void setBackgroundTint(int backgroundcolor) {
    ViewCompat.setBackgroundTintList(container, ColorStateList.valueOf(backgroundcolor));
  }

}
