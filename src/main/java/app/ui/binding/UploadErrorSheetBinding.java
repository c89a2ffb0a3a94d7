/*
 * Binds a sheet layout holding a message text, three translatable text views and a card, all
 * exposed as final fields. Its three inflate overloads share one path: the one-argument form
 * leaves the view detached, the two-argument form attaches it to the parent, and each ends in
 * bind. bind resolves the five children in order and throws naming the first one absent, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet upload error (layout sheet_upload_error).
 */
public final class UploadErrorSheetBinding implements ViewBinding {
  /**
   * The view passed to bind after a cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TranslatableCompatTextView tvRetry;

  @NonNull
  public final TranslatableCompatTextView tvRemove;

  @NonNull
  public final TranslatableCompatTextView tvCancel;

  /**
   * Found by its own id, separately from tvCancel, and required like the other four views.
   */
  @NonNull
  public final CardView cvCancel;

  private UploadErrorSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TranslatableCompatTextView tvRetry, @NonNull TranslatableCompatTextView tvRemove, @NonNull TranslatableCompatTextView tvCancel, @NonNull CardView cvCancel) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvRetry = tvRetry;
    this.tvRemove = tvRemove;
    this.tvCancel = tvCancel;
    this.cvCancel = cvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadErrorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller attaches it wherever the sheet is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadErrorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.sheet_upload_error, parent, false);
    if (attachToParent) {
      // The only attach point, so the view is added at most once; on this branch parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static UploadErrorSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static UploadErrorSheetBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      // Lookups run in field order; a missing tvMessage stops the search before the three text
      // views and the card are checked.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TranslatableCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TranslatableCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TranslatableCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.cvCancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast needs a LinearLayout root.
      return new UploadErrorSheetBinding((LinearLayout) rootView, tvMessage, tvRetry, tvRemove, tvCancel, cvCancel);
    }
    // Example: if tvRemove is the first view not found, id is R.id.tvRemove here, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
