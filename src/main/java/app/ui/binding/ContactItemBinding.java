/*
 * Wraps an already-inflated selectable contact item, a ConstraintLayout with an avatar image, a
 * name text and a MaterialCardView selection indicator. bind is the only way in: it resolves the
 * three ids in that order and throws for the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item selectable contact (layout item_selectable_contact).
 */
public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as MaterialCardView. A view with this id of another class fails with ClassCastException
   * at the lookup, not with the missing-view message.
   */
  @NonNull
  public final MaterialCardView selectionIndicator;

  /**
   * Private, so every instance holds three non-null views found by bind.
   */
  private ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull MaterialCardView selectionIndicator) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is avatarImage, nameText, selectionIndicator. If several are absent, the
    // earliest in that order is the one named.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      MaterialCardView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a ConstraintLayout for the
      // cast.
      return new ContactItemBinding((ConstraintLayout) rootView, avatarImage, nameText, selectionIndicator);
    }
    // id still holds the failed lookup's id here, turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
