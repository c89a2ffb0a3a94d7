/*
 * Binds an email entry screen layout with a ConstraintLayout root, collecting twelve required
 * views found by ID. One of them, the footer, is stored as a nested FooterBinding rather than as a
 * plain View. bind looks the views up in declaration order and builds the nested footer binding as
 * soon as the footer view is found. It throws with the first missing view's resource name;
 * otherwise it returns a binding whose fields are all non-null. Only bind is offered, so the
 * caller inflates the layout first and passes its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class EmailInputBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TranslatableCompatButton btnContinue;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * Typed as FooterBinding rather than View: bind wraps the found footer view before storing it,
   * so the footer view itself is not kept in a field of this class.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ShimmerFrameLayout sflLoader;

  @NonNull
  public final Space space;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final RWTextInputLayout tilEmail;

  @NonNull
  public final TranslatableCompatTextView tvEmail;

  @NonNull
  public final TranslatableCompatTextView tvLabel;

  private EmailInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TranslatableCompatButton btnContinue, @NonNull TextInputEditText etEmail,
      @NonNull FooterBinding footer, @NonNull ImageView ivCover, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llRoot, @NonNull ShimmerFrameLayout sflLoader, @NonNull Space space,
      @NonNull NestedScrollView svContent, @NonNull RWTextInputLayout tilEmail,
      @NonNull TranslatableCompatTextView tvEmail, @NonNull TranslatableCompatTextView tvLabel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etEmail = etEmail;
    this.footer = footer;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.llRoot = llRoot;
    this.sflLoader = sflLoader;
    this.space = space;
    this.svContent = svContent;
    this.tilEmail = tilEmail;
    this.tvEmail = tvEmail;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    // id is written before every lookup so that, after a break, it identifies whichever view
    // returned null; the lines after the block turn it into a resource name.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TranslatableCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.footer;
      // Looked up as a plain View and kept only long enough to build the nested binding on the
      // next line.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs before ivCover and the remaining lookups, so anything this call throws surfaces
      // before those views are checked.
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.sflLoader;
      ShimmerFrameLayout sflLoader = ViewBindings.findChildViewById(rootView, id);
      if (sflLoader == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      RWTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TranslatableCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TranslatableCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after every lookup and the footer binding have succeeded, so a root
      // of another type gives ClassCastException rather than the missing-view error.
      return new EmailInputBinding((ConstraintLayout) rootView, btnContinue, etEmail,
          footerBinding, ivCover, ivLogo, llRoot, sflLoader, space, svContent, tilEmail, tvEmail,
          tvLabel);
    }
    // For example, if tilEmail is absent, id still holds R.id.tilEmail here, the message names
    // that resource, and tvEmail and tvLabel are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
