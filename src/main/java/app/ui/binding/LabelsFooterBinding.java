/*
 * Binds an inflated footer view, whose root must be a LinearLayout, to its label row and three
 * translatable text views. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so every field is non-null once built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class LabelsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final TranslatableCompatTextView tvCopyright;

  @NonNull
  public final TranslatableCompatTextView tvPrivacy;

  @NonNull
  public final TranslatableCompatTextView tvTerms;

  private LabelsFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLabels,
      @NonNull TranslatableCompatTextView tvCopyright,
      @NonNull TranslatableCompatTextView tvPrivacy, @NonNull TranslatableCompatTextView tvTerms) {
    this.rootView = rootView;
    this.llLabels = llLabels;
    this.tvCopyright = tvCopyright;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelsFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Unlike the views in the other bind methods that equal their root, llLabels is found by id
    // below the root, so it is a separate view from rootView. id is reassigned before each lookup
    // for the error message.
    missingId: {
      id = R.id.llLabels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, R.id.llLabels);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TranslatableCompatTextView tvCopyright = ViewBindings.findChildViewById(rootView, R.id.tvCopyright);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TranslatableCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, R.id.tvPrivacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TranslatableCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, R.id.tvTerms);
      if (tvTerms == null) {
        break missingId;
      }

      return new LabelsFooterBinding((LinearLayout) rootView, llLabels, tvCopyright, tvPrivacy,
          tvTerms);
    }
    // Only a break reaches this line. The missing id becomes a name such as one ending in
    // ":id/tvTerms" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
