/*
 * Resolves three TextViews (tvEditAbout, tvAboutTitle, tvAboutText) from a root view the caller
 * has already inflated. No inflate method is offered, so the caller owns inflation and attachment.
 * bind either returns a complete holder or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact about header (layout item_contact_about_header).
 */
public final class ItemAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEditAbout;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvAboutText;

  private ItemAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEditAbout, @NonNull TextView tvAboutTitle, @NonNull TextView tvAboutText) {
    this.rootView = rootView;
    this.tvEditAbout = tvEditAbout;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAboutText = tvAboutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutBinding bind(@NonNull View rootView) {
    // Lookups run tvEditAbout, tvAboutTitle, tvAboutText. The first one not found skips the rest
    // and is the one reported.
    int id;
    missingId: {
      id = R.id.tvEditAbout;
      TextView tvEditAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAbout == null) {
        break missingId;
      }

      id = R.id.tvAboutTitle;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tvAboutText;
      TextView tvAboutText = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutText == null) {
        break missingId;
      }

      // Casting to LinearLayout means the bound root must be of that type.
      return new ItemAboutBinding((LinearLayout) rootView, tvEditAbout, tvAboutTitle, tvAboutText);
    }
    // For example, a root holding tvEditAbout but not tvAboutTitle yields a name ending in
    // id/tvAboutTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
