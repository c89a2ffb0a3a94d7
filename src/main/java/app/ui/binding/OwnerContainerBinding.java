/*
 * Gives typed access to the root and the company image, owner image and owner text views of
 * layout_owner_container. Inflating returns a detached root that is added to the parent only on
 * request. bind treats the root itself as llOwner and looks up the other three views as children.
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
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_owner_container (res/layout/layout_owner_container.xml); every field is set once, in bind.
 */
public final class OwnerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOwner;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final ImageView ivOwner;

  @NonNull
  public final TextView tvOwner;

  private OwnerContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOwner, @NonNull ImageView ivCompany, @NonNull ImageView ivOwner, @NonNull TextView tvOwner) {
    this.rootView = rootView;
    this.llOwner = llOwner;
    this.ivCompany = ivCompany;
    this.ivOwner = ivOwner;
    this.tvOwner = tvOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it for layout params.
    // Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.layout_owner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llOwner is the root view itself and is not looked up, so llOwner and getRoot() return the
      // same object. Because this cast runs before any lookup, a root that is not a LinearLayout
      // throws ClassCastException at once.
      LinearLayout llOwner = (LinearLayout) rootView;

      // Only these three lookups set id, so a missing-view exception can name only ivCompany,
      // ivOwner or tvOwner.
      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.ivOwner;
      ImageView ivOwner = ViewBindings.findChildViewById(rootView, id);
      if (ivOwner == null) {
        break missingId;
      }

      id = R.id.tvOwner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as llOwner.
      return new OwnerContainerBinding((LinearLayout) rootView, llOwner, ivCompany, ivOwner, tvOwner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
