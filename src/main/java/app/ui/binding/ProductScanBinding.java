/*
 * Binds the dialog_product_scan layout, whose root is a FrameLayout rather than a LinearLayout, to
 * ten child views that include a ScannerView, a FrameLayout and a ConstraintLayout. The inflate
 * overloads end in bind, which resolves the ids from swipeToast to scannerView in order and throws
 * naming the first one that is absent. getRoot's return type is FrameLayout to match the root
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;
import scanner.ScannerView;

/**
 * Binds the views of dialog product scan (layout dialog_product_scan).
 */
public final class ProductScanBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout whose root has another type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  /**
   * This is a child FrameLayout, separate from the root even though both share the type. It comes
   * from its own lookup under R.id.flLoader.
   */
  @NonNull
  public final FrameLayout flLoader;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final MaterialButton btnManual;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseOverlay;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ScannerView scannerView;

  /**
   * The constructor is private, so only bind creates instances, after every view has been found.
   */
  private ProductScanBinding(@NonNull FrameLayout rootView, @NonNull TorveFenToastableLayout swipeToast, @NonNull FrameLayout flLoader, @NonNull ConstraintLayout clTopBar, @NonNull MaterialButton btnManual, @NonNull ImageView ivClose, @NonNull ImageView ivCloseOverlay, @NonNull LinearLayout llInfo, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ScannerView scannerView) {
    this.rootView = rootView;
    this.swipeToast = swipeToast;
    this.flLoader = flLoader;
    this.clTopBar = clTopBar;
    this.btnManual = btnManual;
    this.ivClose = ivClose;
    this.ivCloseOverlay = ivCloseOverlay;
    this.llInfo = llInfo;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the new root is added to parent after inflation. parent must then
   * be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ProductScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_product_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ProductScanBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ProductScanBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups follow in field order, and id is updated before each one so that a break reports
    // the right id.
    missingId: {
      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout flLoader = ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      id = R.id.clTopBar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.btnManual;
      MaterialButton btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseOverlay;
      ImageView ivCloseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOverlay == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.scannerView;
      // The generic lookup casts the found view to ScannerView at this assignment, so a view of
      // another class with this id throws ClassCastException here.
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child has resolved.
      return new ProductScanBinding((FrameLayout) rootView, swipeToast, flLoader, clTopBar, btnManual, ivClose, ivCloseOverlay, llInfo, tvTitle, tvSubtitle, scannerView);
    }
    // Example: if btnManual is missing, swipeToast, flLoader and clTopBar resolve, id holds
    // R.id.btnManual, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
