/*
 * Binds a layout with a back icon, a cover image, a translatable text view and a translatable
 * button. It has no inflate method, so the caller must already hold the inflated tree and pass its
 * root to bind. bind checks the four children in order and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class UnavailablePreviewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TranslatableCompatTextView unavailableMessageText;

  @NonNull
  public final TranslatableMaterialButton backToHomeButton;

  private UnavailablePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView coverImage, @NonNull TranslatableCompatTextView unavailableMessageText, @NonNull TranslatableMaterialButton backToHomeButton) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.coverImage = coverImage;
    this.unavailableMessageText = unavailableMessageText;
    this.backToHomeButton = backToHomeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnavailablePreviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // btnBack is checked first, so when it is missing the later views are never looked up.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.unavailableMessageText;
      TranslatableCompatTextView unavailableMessageText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableMessageText == null) {
        break missingId;
      }

      id = R.id.backToHomeButton;
      TranslatableMaterialButton backToHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (backToHomeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a LinearLayout,
      // even though every child was found.
      return new UnavailablePreviewBinding((LinearLayout) rootView, btnBack, coverImage, unavailableMessageText, backToHomeButton);
    }
    // Example: if only unavailableMessageText is missing, the first two lookups pass, id is left
    // at R.id.unavailableMessageText, and that name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
