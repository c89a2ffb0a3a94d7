/*
 * Inflates or wraps layout_media_selector and exposes its title button, options RecyclerView,
 * cancel card and cancel button. inflate creates the view detached, adds it to the parent on
 * request and hands it to bind. bind resolves the four children in order and throws for the first
 * missing id. Both tvTitle and tvCancel are typed TranslatableCompatButton, not text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_media_selector (res/layout/layout_media_selector.xml); every field is set once, in bind.
 */
public final class MediaSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton tvTitle;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final MaterialCardView cardCancel;

  @NonNull
  public final TranslatableCompatButton tvCancel;

  /**
   * Private constructor; only bind creates instances.
   */
  private MediaSelectorBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton tvTitle, @NonNull RecyclerView rvOptions, @NonNull MaterialCardView cardCancel, @NonNull TranslatableCompatButton tvCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvOptions = rvOptions;
    this.cardCancel = cardCancel;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached with no container, so no parent layout params are applied and the caller must add
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root rather than parent,
    // which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.layout_media_selector, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is tvTitle, rvOptions, cardCancel, tvCancel. For example, with rvOptions
    // and tvCancel both absent, the message names rvOptions.
    missingId: {
      id = R.id.tvTitle;
      TranslatableCompatButton tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.cardCancel;
      MaterialCardView cardCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardCancel == null) {
        break missingId;
      }

      // The lookup searches the root's descendants, not just its direct children, so nesting
      // tvCancel inside cardCancel does not affect this call.
      id = R.id.tvCancel;
      TranslatableCompatButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new MediaSelectorBinding((LinearLayout) rootView, tvTitle, rvOptions, cardCancel, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
