/*
 * Inflates or wraps sheet_media_picker, exposing the actions RecyclerView, the cancel text and the
 * card around it. All inflation goes through the three-argument inflate, which inflates detached,
 * optionally attaches and calls bind. bind checks rvActions, tvCancel and cvCancel in that order
 * and throws for the first one absent. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet media picker (layout sheet_media_picker).
 */
public final class MediaPickerSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final TranslatableCompatTextView tvCancel;

  @NonNull
  public final CardView cvCancel;

  /**
   * Private; bind is the only caller, after all three lookups succeed.
   */
  private MediaPickerSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvActions, @NonNull TranslatableCompatTextView tvCancel, @NonNull CardView cvCancel) {
    this.rootView = rootView;
    this.rvActions = rvActions;
    this.tvCancel = tvCancel;
    this.cvCancel = cvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached sheet with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the sheet's root; inflating with attachToRoot
    // true would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.sheet_media_picker, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static MediaPickerSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as passing true, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MediaPickerSheetBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited at the first null lookup, so id always identifies the view reported in
    // the exception.
    missingId: {
      id = R.id.rvActions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      // tvCancel is looked up before cvCancel, so if both are missing only tvCancel is named.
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

      return new MediaPickerSheetBinding((LinearLayout) rootView, rvActions, tvCancel, cvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
