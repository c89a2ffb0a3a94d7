/*
 * Inflates the empty-feed message layout, or wraps one already inflated, and exposes its title and
 * message text views. All three inflate overloads end in bind. bind finds both ids under the
 * LinearLayout root and throws NullPointerException naming the first one absent. FeedsBinding also
 * calls this bind on its emptyState view, so the check runs whenever a FeedsBinding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item feeds empty (layout item_feeds_empty).
 */
public final class FeedsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView emptyTitle;

  @NonNull
  public final TranslatableCompatTextView emptyMessage;

  private FeedsEmptyBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView emptyTitle, @NonNull TranslatableCompatTextView emptyMessage) {
    this.rootView = rootView;
    this.emptyTitle = emptyTitle;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feeds_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FeedsEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FeedsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets both lookups share one error path; leaving it by break skips the
    // return below.
    missingId: {
      id = R.id.emptyTitle;
      TranslatableCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TranslatableCompatTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; the same holds for the emptyState view that FeedsBinding
      // passes in.
      return new FeedsEmptyBinding((LinearLayout) rootView, emptyTitle, emptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
