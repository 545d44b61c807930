/*
 * Wraps the image-and-text content layout, exposing its image loader, title and body text, two
 * lists, a contextual text input and a content container. Construction goes through bind, reached
 * from either inflate overload. bind resolves the seven child views by id in declaration order and
 * throws on the first one absent, so no holder is built with a missing view.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.ContextualTextInputView;
import com.lorberia.thrive.common.ui.view.ImageLoaderView;

/**
 * Binds the views of R.layout.fragment_content_image_text.
 */
public final class FragmentContentImageTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageLoaderView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final RecyclerView rvDropDown;

  @NonNull
  public final ContextualTextInputView contextualTextInput;

  /**
   * Held as a plain View, so only View methods are available on it without a further cast,
   * whatever widget the layout declares under this id.
   */
  @NonNull
  public final View contentLL;

  @NonNull
  public final TextView tvContent;

  public FragmentContentImageTextBinding(@NonNull FrameLayout rootView, @NonNull ImageLoaderView ivImage, @NonNull TextView tvTitle, @NonNull RecyclerView rvActions, @NonNull RecyclerView rvDropDown, @NonNull ContextualTextInputView contextualTextInput, @NonNull View contentLL, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.rvActions = rvActions;
    this.rvDropDown = rvDropDown;
    this.contextualTextInput = contextualTextInput;
    this.contentLL = contentLL;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no container layout params
    // until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_image_text, parent, false);
    // Attaching is done here by hand because the inflater was told false; a null parent with
    // attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentImageTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched for,
    // which skips all remaining lookups.
    missingId: {
      id = R.id.ivImage;
      ImageLoaderView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvActions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rvDropDown;
      RecyclerView rvDropDown = ViewBindings.findChildViewById(rootView, id);
      if (rvDropDown == null) {
        break missingId;
      }

      id = R.id.contextualTextInput;
      ContextualTextInputView contextualTextInput = ViewBindings.findChildViewById(rootView, id);
      if (contextualTextInput == null) {
        break missingId;
      }

      id = R.id.contentLL;
      View contentLL = ViewBindings.findChildViewById(rootView, id);
      if (contentLL == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All seven views are present here; the root must be a FrameLayout for this cast to succeed.
      return new FragmentContentImageTextBinding((FrameLayout) rootView, ivImage, tvTitle, rvActions, rvDropDown, contextualTextInput, contentLL, tvContent);
    }
    // Turns the numeric id into its full resource name for the message; this local variable may
    // share the label's name because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
