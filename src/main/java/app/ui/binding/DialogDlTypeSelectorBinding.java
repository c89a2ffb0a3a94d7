/*
 * Gives typed access to the dialog_dl_type_selector layout: a title TextView, a MaterialButton, a
 * TranslatableMaterialButton and a RadioGroup, all under a LinearLayout root. Callers either
 * inflate the layout through one of three overloads or hand an existing view to bind. Both routes
 * pass through bind, which checks the four ids in order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog dl type selector (layout dialog_dl_type_selector).
 */
public final class DialogDlTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are read directly by callers. Each is set once in the constructor from a
   * lookup that bind has already checked for null.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final TranslatableMaterialButton seeAllButton;

  @NonNull
  public final RadioGroup typeGroup;

  private DialogDlTypeSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull MaterialButton applyButton, @NonNull TranslatableMaterialButton seeAllButton, @NonNull RadioGroup typeGroup) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.applyButton = applyButton;
    this.seeAllButton = seeAllButton;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add it somewhere itself.
   */
  @NonNull
  public static DialogDlTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDlTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, even when attachToParent is true. The manual addView below keeps the returned
    // view equal to the new root instead of parent.
    View root = inflater.inflate(R.layout.dialog_dl_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DialogDlTypeSelectorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogDlTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure path. A null lookup breaks out with id still holding
    // that view's id, and only a full pass over all four ids reaches the return.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.applyButton;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableMaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      // Checked last. When several views are missing, the message names the earliest one in this
      // order, for example titleText rather than typeGroup.
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      return new DialogDlTypeSelectorBinding((LinearLayout) rootView, titleText, applyButton, seeAllButton, typeGroup);
    }
    // getResourceName gives the package:type/name form of the id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
