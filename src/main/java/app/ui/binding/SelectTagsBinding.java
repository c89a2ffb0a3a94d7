/*
 * Binds a tag selection fragment layout rooted in a ConstraintLayout. It holds a tag list, back
 * and done text views, a no-tags message, a select-tags label, a title and a divider. inflate
 * builds it from the layout and calls bind, which can also bind a view inflated elsewhere. The
 * private constructor runs only after all seven lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class SelectTagsBinding implements ViewBinding {
  /**
   * Named root here rather than rootView; getRoot returns it, and it is the same object bind was
   * given.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvNoTags;

  @NonNull
  public final TranslatableCompatTextView tvSelectTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from the id vDivider1, not vDivider, so renaming either side must keep bind's lookup in
   * step.
   */
  @NonNull
  public final View vDivider;

  private SelectTagsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvTags,
      @NonNull TextView tvBack, @NonNull TextView tvDone, @NonNull TextView tvNoTags,
      @NonNull TranslatableCompatTextView tvSelectTags, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.root = root;
    this.rvTags = rvTags;
    this.tvBack = tvBack;
    this.tvDone = tvDone;
    this.tvNoTags = tvNoTags;
    this.tvSelectTags = tvSelectTags;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The local named root is the inflated view, separate from the field. Since inflation never
   * attaches, attaching is done by addView, which requires a non-null parent when attachToParent
   * is true.
   */
  @NonNull
  public static SelectTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If, for instance, tvNoTags is absent, the rvTags, tvBack and tvDone views already found are
   * discarded, and the message names tvNoTags.
   */
  @NonNull
  public static SelectTagsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvNoTags;
      TextView tvNoTags = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTags == null) {
        break missingId;
      }

      id = R.id.tvSelectTags;
      TranslatableCompatTextView tvSelectTags = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider1;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type surfaces as ClassCastException, not
      // as the missing-view message.
      return new SelectTagsBinding((ConstraintLayout) rootView, rvTags, tvBack, tvDone, tvNoTags,
          tvSelectTags, tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
