/*
 * Binds the item_sign_up_cover layout, a LinearLayout root holding two required ImageViews,
 * coverContainer and signUpCover, through inflate and then bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_sign_up_cover layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CoverSignUpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverContainer;

  @NonNull
  public final ImageView signUpCover;

  /**
   * Reached only from bind, after both images were found.
   */
  private CoverSignUpItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverContainer, @NonNull ImageView signUpCover) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.signUpCover = signUpCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverSignUpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverSignUpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is the item's own root; attaching, when
    // requested, is a separate addView on parent.
    View root = inflater.inflate(R.layout.item_sign_up_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverSignUpItemBinding bind(@NonNull View rootView) {
    int id;
    // coverContainer is checked first, so if both images are missing the exception names
    // coverContainer.
    missingId: {
      id = R.id.coverContainer;
      ImageView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.signUpCover;
      ImageView signUpCover = ViewBindings.findChildViewById(rootView, id);
      if (signUpCover == null) {
        break missingId;
      }

      // Both images exist at this point; the cast fails with ClassCastException if the root is not
      // a LinearLayout.
      return new CoverSignUpItemBinding((LinearLayout) rootView, coverContainer, signUpCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the failed id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
