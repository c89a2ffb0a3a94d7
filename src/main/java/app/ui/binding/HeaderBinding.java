/*
 * Wraps an inflated item_ncenter_header row that holds a MaterialButton and a label. bind builds
 * the instance only after both views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter header (layout item_ncenter_header).
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton headerButton;

  /**
   * Looked up with R.id.title, not with an id named after this field. Renaming that id in the
   * layout means changing the lookup in bind.
   */
  @NonNull
  public final TextView headerLabel;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton headerButton, @NonNull TextView headerLabel) {
    this.rootView = rootView;
    this.headerButton = headerButton;
    this.headerLabel = headerLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the new LinearLayout, not the parent, is what bind receives. Attaching
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ncenter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // headerButton is checked first, so if both views are missing the message names headerButton.
    missingId: {
      id = R.id.headerButton;
      MaterialButton headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new HeaderBinding((LinearLayout) rootView, headerButton, headerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
