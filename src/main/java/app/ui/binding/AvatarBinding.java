/*
 * Wraps an inflated avatar layout whose root is a LinearLayout, exposing an image, a back button,
 * a change-photo image, a shimmer container and a name text as final fields. Callers either go
 * through inflate, which builds the view tree and then calls bind, or pass an already inflated
 * root straight to bind. bind finds the five children in a fixed order and builds the instance
 * only when all of them are present.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the avatar layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class AvatarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TranslatableCompatButton backButton;

  @NonNull
  public final ImageView changePhotoFab;

  @NonNull
  public final ShimmerFrameLayout disabledScreen;

  @NonNull
  public final TranslatableCompatTextView fullName;

  private AvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull TranslatableCompatButton backButton, @NonNull ImageView changePhotoFab, @NonNull ShimmerFrameLayout disabledScreen, @NonNull TranslatableCompatTextView fullName) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.changePhotoFab = changePhotoFab;
    this.disabledScreen = disabledScreen;
    this.fullName = fullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater create layout params of the
    // parent's type without attaching; attachment happens below only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, and the code after the block reports that one. For example, if backButton is absent,
    // avatarImage was already found and id equals R.id.backButton.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backButton;
      TranslatableCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.changePhotoFab;
      ImageView changePhotoFab = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoFab == null) {
        break missingId;
      }

      id = R.id.disabledScreen;
      ShimmerFrameLayout disabledScreen = ViewBindings.findChildViewById(rootView, id);
      if (disabledScreen == null) {
        break missingId;
      }

      id = R.id.fullName;
      TranslatableCompatTextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new AvatarBinding((LinearLayout) rootView, avatarImage, backButton, changePhotoFab, disabledScreen, fullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
