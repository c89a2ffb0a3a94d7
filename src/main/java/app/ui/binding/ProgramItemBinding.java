/*
 * Binds the item_program_progress_row layout: a cover image, a progress bar, an arrow icon, two
 * text views and a divider under a LinearLayout root. inflate builds the tree and passes its root
 * to bind, which resolves the six views in a fixed order and throws naming the first id it cannot
 * find. The public fields keep their single-letter names, and each is filled from one id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item program progress row (layout item_program_progress_row).
 */
public final class ProgramItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ProgressBar e;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final View b;

  private ProgramItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView d, @NonNull ProgressBar e, @NonNull ImageView c, @NonNull TextView f, @NonNull TextView g, @NonNull View b) {
    this.rootView = rootView;
    this.d = d;
    this.e = e;
    this.c = c;
    this.f = f;
    this.g = g;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but is not attached to here, so the root itself is returned.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_program_progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegates with attach forced on, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    // Lookups fill the fields in this order: d from programCover, e from programProgress, c from
    // arrowIcon, f from progressText, g from programTitle, b from divider. id is always the one
    // being tried.
    int id;
    missingId: {
      id = R.id.programCover;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.programProgress;
      ProgressBar e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.programTitle;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.divider;
      // b is typed as View, so only the absence of divider can break here.
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order d, e, c, f, g, b rather than the field
      // declaration order.
      return new ProgramItemBinding((LinearLayout) rootView, d, e, c, f, g, b);
    }
    // If progressText were absent, three lookups succeed, id is progressText, and the message ends
    // in id/progressText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
