/*
 * Binds the sheet_contact_preview layout, giving typed access to ten child views under a
 * LinearLayout root. These include a ProgressBar, a NestedScrollView, a GalraLinView, a nested
 * LinearLayout, two ImageViews and a MaterialToolbar. The inflate overloads create the layout and
 * hand it to bind. bind resolves the ids one by one, builds the holder only when all ten are
 * present, and otherwise throws naming the first missing id. Every field is final and set once by
 * the private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.galralin.GalraLinView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet contact preview (layout sheet_contact_preview).
 */
public final class DialogSaleGalraLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final NestedScrollView svPreviewRoot;

  @NonNull
  public final GalraLinView galraLin;

  @NonNull
  public final LinearLayout llContactInfo;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView cancelText;

  /**
   * Eleven positional parameters. The call in bind must list the views in exactly this order,
   * because several share a type (four TextViews, two ImageViews) and a swap would still compile.
   */
  private DialogSaleGalraLinBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView btnNext, @NonNull NestedScrollView svPreviewRoot, @NonNull GalraLinView galraLin, @NonNull LinearLayout llContactInfo, @NonNull TextView contactNameText, @NonNull ImageView ivAvatar, @NonNull ImageView ivFavorite, @NonNull MaterialToolbar toolbar, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.btnNext = btnNext;
    this.svPreviewRoot = svPreviewRoot;
    this.galraLin = galraLin;
    this.llContactInfo = llContactInfo;
    this.contactNameText = contactNameText;
    this.ivAvatar = ivAvatar;
    this.ivFavorite = ivFavorite;
    this.toolbar = toolbar;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaleGalraLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleGalraLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is sheet_contact_preview. Any id removed from or renamed in that layout
    // must also change in bind, or bind will throw at runtime.
    View root = inflater.inflate(R.layout.sheet_contact_preview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here; the one-argument
      // inflate always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DialogSaleGalraLinBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogSaleGalraLinBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order. For example, if progressBar and btnNext are found but
    // svPreviewRoot is not, id holds R.id.svPreviewRoot at the break and the message names it.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.svPreviewRoot;
      // Every lookup starts from rootView, not from the container that holds the view in the
      // layout, so views nested inside svPreviewRoot or llContactInfo are still found by their own
      // ids.
      NestedScrollView svPreviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (svPreviewRoot == null) {
        break missingId;
      }

      id = R.id.galraLin;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id that is not a GalraLinView throws ClassCastException instead of breaking
      // out.
      GalraLinView galraLin = ViewBindings.findChildViewById(rootView, id);
      if (galraLin == null) {
        break missingId;
      }

      id = R.id.llContactInfo;
      LinearLayout llContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (llContactInfo == null) {
        break missingId;
      }

      id = R.id.contactNameText;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Only reached after all ten non-null checks pass.
      return new DialogSaleGalraLinBinding((LinearLayout) rootView, progressBar, btnNext, svPreviewRoot, galraLin, llContactInfo, contactNameText, ivAvatar, ivFavorite, toolbar, cancelText);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
