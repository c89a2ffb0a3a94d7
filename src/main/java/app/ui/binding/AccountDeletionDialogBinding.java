/*
 * Inflates or wraps the account-deletion dialog layout and keeps typed references to its card and
 * its three text views. inflate builds the view tree from R.layout.layout_account_deletion_dialog
 * and passes its root to bind. bind looks up each child by ID and throws when one is absent, so a
 * returned binding has every field set. The root must be a LinearLayout, or the cast in bind
 * throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class AccountDeletionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TranslatableCompatTextView cancelText;

  @NonNull
  public final TranslatableCompatTextView deleteText;

  @NonNull
  public final TranslatableCompatTextView titleText;

  private AccountDeletionDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull TranslatableCompatTextView cancelText,
      @NonNull TranslatableCompatTextView deleteText,
      @NonNull TranslatableCompatTextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeletionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false still builds layout params for that parent type
    // from the root's layout attributes. Attaching separately keeps root as the inflated view,
    // because inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.layout_account_deletion_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeletionDialogBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it holds the first view that was not found and
    // the later IDs are never searched.
    int id;
    missingId: {
      id = R.id.card_cancel;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TranslatableCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TranslatableCompatTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor is only reached once all four lookups have returned non-null.
      return new AccountDeletionDialogBinding((LinearLayout) rootView, card, cancelText,
          deleteText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
