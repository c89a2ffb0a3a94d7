/*
 * Wraps the item_dashboard_attribute layout, exposing a ShapeableImageView, a second ImageView and
 * two TextViews under a LinearLayout root. The single-argument inflate delegates to the
 * three-argument inflate. That one inflates detached, attaches to the parent if asked, and then
 * hands the root to bind. bind finds the four ids in order and stops at the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

/**
 * One attribute of a dashboard widget: its icon (or a default one), title and count.
 */
public final class DashboardAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires both this view and ivAttr, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final ShapeableImageView ivDefaultIcon;

  @NonNull
  public final ImageView ivAttr;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCount;

  private DashboardAttributeBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivDefaultIcon, @NonNull ImageView ivAttr, @NonNull TextView tvTitle, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivDefaultIcon = ivDefaultIcon;
    this.ivAttr = ivAttr;
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardAttributeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root. Attaching to
    // the parent is left to the addView call below.
    View root = inflater.inflate(R.layout.item_dashboard_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardAttributeBinding bind(@NonNull View rootView) {
    // The last value assigned before a break is the id reported. For example, with ivDefaultIcon
    // and ivAttr present but tvTitle missing, the message names R.id.tvTitle.
    int id;
    missingId: {
      id = R.id.ivDefaultIcon;
      ShapeableImageView ivDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultIcon == null) {
        break missingId;
      }

      id = R.id.ivAttr;
      ImageView ivAttr = ViewBindings.findChildViewById(rootView, id);
      if (ivAttr == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new DashboardAttributeBinding((LinearLayout) rootView, ivDefaultIcon, ivAttr, tvTitle, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
