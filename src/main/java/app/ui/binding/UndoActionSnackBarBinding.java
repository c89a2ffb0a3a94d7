/*
 * Binds a layout rooted in a material card that holds a check mark, a title, a circular progress
 * indicator and an undo button, each as a final field. There is no two-argument inflate, so to
 * attach, a caller uses the three-argument form with attachToParent set to true. Both inflate
 * methods end in bind, which resolves the four children in order and fails on the first one it
 * cannot find, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_undo_action_snack_bar (res/layout/layout_undo_action_snack_bar.xml); every field is set once, in bind.
 */
public final class UndoActionSnackBarBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card itself and bind casts to that type
   * rather than to LinearLayout.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton undoButton;

  private UndoActionSnackBarBinding(@NonNull MaterialCardView rootView, @NonNull ImageView checkMark, @NonNull TextView titleText, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialButton undoButton) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.titleText = titleText;
    this.progressIndicator = progressIndicator;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoActionSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoActionSnackBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false at this call, so the inflater only uses parent to build layout params
    // for the root card.
    View root = inflater.inflate(R.layout.layout_undo_action_snack_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the view is added here exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoActionSnackBarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the view that was missing.
    int id;
    missingId: {
      // The order checkMark, titleText, progressIndicator, undoButton decides which id is reported
      // when several are absent.
      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.undoButton;
      MaterialButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // All four views were found; a root that is not a MaterialCardView fails this cast.
      return new UndoActionSnackBarBinding((MaterialCardView) rootView, checkMark, titleText, progressIndicator, undoButton);
    }
    // Example: if progressIndicator and undoButton are both missing, id is R.id.progressIndicator
    // at the break, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
