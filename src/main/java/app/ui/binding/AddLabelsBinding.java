/*
 * Gives typed access to view_add_labels: a LinearLayout root with three TextViews and a
 * RecyclerView. The inflate overloads create and optionally attach the tree, then bind resolves
 * the four children in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of view add labels (layout view_add_labels).
 */
public final class AddLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabels;

  /**
   * Declared as TextView, so the view under this id may be any TextView subclass, Button included.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView tvLabelsEmpty;

  @NonNull
  public final RecyclerView rvLabels;

  private AddLabelsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabels, @NonNull TextView btnEdit, @NonNull TextView tvLabelsEmpty, @NonNull RecyclerView rvLabels) {
    this.rootView = rootView;
    this.tvLabels = tvLabels;
    this.btnEdit = btnEdit;
    this.tvLabelsEmpty = tvLabelsEmpty;
    this.rvLabels = rvLabels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root comes back detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.view_add_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static AddLabelsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shorthand for attachToParent true, so parent is required and the root becomes its last
    // child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AddLabelsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw with id still set to that lookup's id; the order
    // tvLabels, btnEdit, tvLabelsEmpty, rvLabels decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.tvLabels;
      TextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvLabelsEmpty;
      TextView tvLabelsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelsEmpty == null) {
        break missingId;
      }

      id = R.id.rvLabels;
      RecyclerView rvLabels = ViewBindings.findChildViewById(rootView, id);
      if (rvLabels == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, for example when given
      // another layout's root.
      return new AddLabelsBinding((LinearLayout) rootView, tvLabels, btnEdit, tvLabelsEmpty, rvLabels);
    }
    // Reached only after a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
