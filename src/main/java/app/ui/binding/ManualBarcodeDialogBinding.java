/*
 * Binds the manual barcode entry dialog. It holds a top bar, close controls, a scroll view, a code
 * input field and its RWTextInputLayout, a search button, a progress bar, a barcode image and a
 * TorveFenToastableLayout. inflate inflates R.layout.dialog_manual_barcode and hands the root to
 * bind. bind resolves ten children in a fixed order and either builds the binding or throws with
 * the resource name of the first missing ID. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

public final class ManualBarcodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSearch;

  /**
   * A ConstraintLayout like the root, but a separate child view found by R.id.clTopBar.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivClose;

  /**
   * Uses the same ID name as LevelAchievedPopupBinding.ivCloseOverlay; each binding searches only
   * its own root, so the two do not collide.
   */
  @NonNull
  public final ShapeableImageView ivCloseOverlay;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final RWTextInputLayout tilCode;

  private ManualBarcodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSearch, @NonNull ConstraintLayout clTopBar,
      @NonNull TextInputEditText etCode, @NonNull ImageView ivBarcode, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivCloseOverlay, @NonNull ProgressBar pbLoader,
      @NonNull ScrollView scroll, @NonNull TorveFenToastableLayout swipeToast,
      @NonNull RWTextInputLayout tilCode) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.clTopBar = clTopBar;
    this.etCode = etCode;
    this.ivBarcode = ivBarcode;
    this.ivClose = ivClose;
    this.ivCloseOverlay = ivCloseOverlay;
    this.pbLoader = pbLoader;
    this.scroll = scroll;
    this.swipeToast = swipeToast;
    this.tilCode = tilCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualBarcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching separately keeps root as the inflated
    // dialog view instead of the parent.
    View root = inflater.inflate(R.layout.dialog_manual_barcode, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualBarcodeDialogBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, which is what the exception reports after a break.
    int id;
    missingId: {
      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.clTopBar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseOverlay;
      ShapeableImageView ivCloseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOverlay == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.tilCode;
      RWTextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      // Argument order must match the constructor. ivBarcode and ivClose are both ImageView, so
      // swapping them would compile yet bind each field to the other view.
      return new ManualBarcodeDialogBinding((ConstraintLayout) rootView, btnSearch, clTopBar,
          etCode, ivBarcode, ivClose, ivCloseOverlay, pbLoader, scroll, swipeToast, tilCode);
    }
    // Only the first missing view is reported. For example, if etCode and pbLoader are both
    // absent, the message names etCode, because it is searched first and the block is left there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
