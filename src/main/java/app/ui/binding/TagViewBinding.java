/*
 * Gives typed access to a tag section's label, edit and no-tags texts and its RecyclerView, all
 * beneath a LinearLayout root. The inflate overloads all funnel into the three-argument one, which
 * inflates the layout, attaches it if asked, and hands the root to bind. bind finds the four views
 * in order and fails on the first one absent, so a returned binding always has every field set.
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
 * Binds the views of the digital-library tag block (layout layout_tag_view).
 */
public final class TagViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTagsLabel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvNoTags;

  @NonNull
  public final RecyclerView rvTags;

  private TagViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTagsLabel, @NonNull TextView tvEdit,
      @NonNull TextView tvNoTags, @NonNull RecyclerView rvTags) {
    this.rootView = rootView;
    this.tvTagsLabel = tvTagsLabel;
    this.tvEdit = tvEdit;
    this.tvNoTags = tvNoTags;
    this.rvTags = rvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned root is the new view itself; passing parent
   * still lets the inflater build layout params for it. When attachToParent is true, parent must
   * be non-null or addView throws.
   */
  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Lookups run in field order: tvTagsLabel, tvEdit, tvNoTags, rvTags. Only the first absent view
   * is reported, and the root must itself be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static TagViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTagsLabel;
      TextView tvTagsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsLabel == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvNoTags;
      TextView tvNoTags = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTags == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      return new TagViewBinding((LinearLayout) rootView, tvTagsLabel, tvEdit, tvNoTags, rvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
