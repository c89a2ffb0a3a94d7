/*
 * Binds the views of the dialog_share_dl_item layout to typed public fields: button, layout,
 * image, list, shimmer, search and text views under a LinearLayout root. inflate builds the tree
 * from that layout and passes the new root to bind. bind resolves thirty IDs one after another,
 * and gives up at the first one that cannot be found. Only when every lookup succeeds does it call
 * the private constructor, which stores the results. A caller therefore either gets an instance
 * whose fields are all non-null, or a NullPointerException that names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;

public final class DialogShareDlItemBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout only after all thirty lookups, so a root of another class fails late, with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, assigned once in the constructor and final. It is never null,
   * because bind throws before construction if its lookup fails.
   */
  @NonNull
  public final ProgressButton btnCopyContent;

  /**
   * The one MaterialButton among the four button fields; the other three are ProgressButton.
   */
  @NonNull
  public final MaterialButton btnCopyInternal;

  @NonNull
  public final ProgressButton btnCopyPublic;

  @NonNull
  public final ProgressButton btnShareVia;

  /**
   * Both ConstraintLayout fields are nested containers found by ID. They are separate from the
   * LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout clInternalLink;

  @NonNull
  public final ConstraintLayout clPublicLink;

  /**
   * The four ImageView fields come from four distinct IDs, and bind checks them in the order they
   * are declared here.
   */
  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPublicLink;

  @NonNull
  public final ImageView ivSendToContact;

  /**
   * Six LinearLayout fields follow, each found by its own ID under the root. None of them is the
   * root itself.
   */
  @NonNull
  public final LinearLayout llContactLoader;

  @NonNull
  public final LinearLayout llContacts;

  @NonNull
  public final LinearLayout llCopyContent;

  @NonNull
  public final LinearLayout llCopyPublicLink;

  @NonNull
  public final LinearLayout llSendToContact;

  @NonNull
  public final LinearLayout llShareVia;

  /**
   * Only the view is bound here. This class sets no adapter or layout manager on it, so callers
   * must supply them before it shows items.
   */
  @NonNull
  public final RecyclerView rvContacts;

  /**
   * A ShimmerFrameLayout from the Facebook Shimmer library. It is bound like the other views, and
   * this class starts or stops nothing on it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContacts;

  /**
   * Declared with the project's own TorveFenSearchView type, so the view under
   * R.id.svContactSearch must be of that class or a subclass.
   */
  @NonNull
  public final TorveFenSearchView svContactSearch;

  /**
   * Eleven TextView fields follow, and bind checks them last. A missing one is reported only if
   * every view checked before it was found.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContactEmpty;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvCopyContent;

  @NonNull
  public final TextView tvCopyLinkDescription;

  @NonNull
  public final TextView tvCopyPublicLink;

  @NonNull
  public final TextView tvInternalLink;

  @NonNull
  public final TextView tvInternalLinkDescription;

  @NonNull
  public final TextView tvPublicLink;

  @NonNull
  public final TextView tvShareVia;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type (three
   * ProgressButton, several LinearLayout, eleven TextView). An argument swapped in the call from
   * bind would still compile and would quietly bind the wrong view.
   */
  private DialogShareDlItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton btnCopyContent, @NonNull MaterialButton btnCopyInternal,
      @NonNull ProgressButton btnCopyPublic, @NonNull ProgressButton btnShareVia,
      @NonNull ConstraintLayout clInternalLink, @NonNull ConstraintLayout clPublicLink,
      @NonNull ImageView ivApp, @NonNull ImageView ivArrow, @NonNull ImageView ivPublicLink,
      @NonNull ImageView ivSendToContact, @NonNull LinearLayout llContactLoader,
      @NonNull LinearLayout llContacts, @NonNull LinearLayout llCopyContent,
      @NonNull LinearLayout llCopyPublicLink, @NonNull LinearLayout llSendToContact,
      @NonNull LinearLayout llShareVia, @NonNull RecyclerView rvContacts,
      @NonNull ShimmerFrameLayout shimmerContacts, @NonNull TorveFenSearchView svContactSearch,
      @NonNull TextView tvCancel, @NonNull TextView tvContactEmpty,
      @NonNull TextView tvContactTitle, @NonNull TextView tvCopyContent,
      @NonNull TextView tvCopyLinkDescription, @NonNull TextView tvCopyPublicLink,
      @NonNull TextView tvInternalLink, @NonNull TextView tvInternalLinkDescription,
      @NonNull TextView tvPublicLink, @NonNull TextView tvShareVia, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCopyContent = btnCopyContent;
    this.btnCopyInternal = btnCopyInternal;
    this.btnCopyPublic = btnCopyPublic;
    this.btnShareVia = btnShareVia;
    this.clInternalLink = clInternalLink;
    this.clPublicLink = clPublicLink;
    this.ivApp = ivApp;
    this.ivArrow = ivArrow;
    this.ivPublicLink = ivPublicLink;
    this.ivSendToContact = ivSendToContact;
    this.llContactLoader = llContactLoader;
    this.llContacts = llContacts;
    this.llCopyContent = llCopyContent;
    this.llCopyPublicLink = llCopyPublicLink;
    this.llSendToContact = llSendToContact;
    this.llShareVia = llShareVia;
    this.rvContacts = rvContacts;
    this.shimmerContacts = shimmerContacts;
    this.svContactSearch = svContactSearch;
    this.tvCancel = tvCancel;
    this.tvContactEmpty = tvContactEmpty;
    this.tvContactTitle = tvContactTitle;
    this.tvCopyContent = tvCopyContent;
    this.tvCopyLinkDescription = tvCopyLinkDescription;
    this.tvCopyPublicLink = tvCopyPublicLink;
    this.tvInternalLink = tvInternalLink;
    this.tvInternalLinkDescription = tvInternalLinkDescription;
    this.tvPublicLink = tvPublicLink;
    this.tvShareVia = tvShareVia;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent here, so callers pass null and false explicitly when the
   * root should stay detached.
   */
  @NonNull
  public static DialogShareDlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the inflater returns the layout root itself. Attaching is done
    // separately with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_dl_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareDlItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that once the block is left by a break the
    // failure message can name the ID that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and leave the block at the first null. If both btnCopyContent
      // and tvTitle were absent, only btnCopyContent would be reported.
      id = R.id.btnCopyContent;
      // The lookup result is cast to the declared type at assignment. A view with this ID but
      // another class throws ClassCastException instead of reaching the missing-ID error. The same
      // rule holds for the ProgressButton, MaterialButton and TorveFenSearchView lookups below.
      ProgressButton btnCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyContent == null) {
        break missingId;
      }

      id = R.id.btnCopyInternal;
      MaterialButton btnCopyInternal = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyInternal == null) {
        break missingId;
      }

      id = R.id.btnCopyPublic;
      ProgressButton btnCopyPublic = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPublic == null) {
        break missingId;
      }

      id = R.id.btnShareVia;
      ProgressButton btnShareVia = ViewBindings.findChildViewById(rootView, id);
      if (btnShareVia == null) {
        break missingId;
      }

      id = R.id.clInternalLink;
      ConstraintLayout clInternalLink = ViewBindings.findChildViewById(rootView, id);
      if (clInternalLink == null) {
        break missingId;
      }

      id = R.id.clPublicLink;
      ConstraintLayout clPublicLink = ViewBindings.findChildViewById(rootView, id);
      if (clPublicLink == null) {
        break missingId;
      }

      id = R.id.ivApp;
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPublicLink;
      ImageView ivPublicLink = ViewBindings.findChildViewById(rootView, id);
      if (ivPublicLink == null) {
        break missingId;
      }

      id = R.id.ivSendToContact;
      ImageView ivSendToContact = ViewBindings.findChildViewById(rootView, id);
      if (ivSendToContact == null) {
        break missingId;
      }

      id = R.id.llContactLoader;
      LinearLayout llContactLoader = ViewBindings.findChildViewById(rootView, id);
      if (llContactLoader == null) {
        break missingId;
      }

      id = R.id.llContacts;
      LinearLayout llContacts = ViewBindings.findChildViewById(rootView, id);
      if (llContacts == null) {
        break missingId;
      }

      id = R.id.llCopyContent;
      LinearLayout llCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (llCopyContent == null) {
        break missingId;
      }

      id = R.id.llCopyPublicLink;
      LinearLayout llCopyPublicLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyPublicLink == null) {
        break missingId;
      }

      id = R.id.llSendToContact;
      LinearLayout llSendToContact = ViewBindings.findChildViewById(rootView, id);
      if (llSendToContact == null) {
        break missingId;
      }

      id = R.id.llShareVia;
      LinearLayout llShareVia = ViewBindings.findChildViewById(rootView, id);
      if (llShareVia == null) {
        break missingId;
      }

      // The RecyclerView is found like any other view. Nothing about its contents is checked here.
      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.shimmerContacts;
      ShimmerFrameLayout shimmerContacts = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContacts == null) {
        break missingId;
      }

      // The last lookup with a project-specific type. After it, only plain TextView lookups
      // remain.
      id = R.id.svContactSearch;
      TorveFenSearchView svContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (svContactSearch == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContactEmpty;
      TextView tvContactEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmpty == null) {
        break missingId;
      }

      id = R.id.tvContactTitle;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tvCopyContent;
      TextView tvCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyContent == null) {
        break missingId;
      }

      id = R.id.tvCopyLinkDescription;
      TextView tvCopyLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLinkDescription == null) {
        break missingId;
      }

      id = R.id.tvCopyPublicLink;
      TextView tvCopyPublicLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPublicLink == null) {
        break missingId;
      }

      id = R.id.tvInternalLink;
      TextView tvInternalLink = ViewBindings.findChildViewById(rootView, id);
      if (tvInternalLink == null) {
        break missingId;
      }

      id = R.id.tvInternalLinkDescription;
      TextView tvInternalLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInternalLinkDescription == null) {
        break missingId;
      }

      id = R.id.tvPublicLink;
      TextView tvPublicLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicLink == null) {
        break missingId;
      }

      id = R.id.tvShareVia;
      TextView tvShareVia = ViewBindings.findChildViewById(rootView, id);
      if (tvShareVia == null) {
        break missingId;
      }

      // Final lookup. Passing it means all thirty IDs resolved, and control falls through to the
      // constructor call.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. The cast of rootView
      // happens here, after every child lookup has succeeded.
      return new DialogShareDlItemBinding((LinearLayout) rootView, btnCopyContent, btnCopyInternal,
          btnCopyPublic, btnShareVia, clInternalLink, clPublicLink, ivApp, ivArrow, ivPublicLink,
          ivSendToContact, llContactLoader, llContacts, llCopyContent, llCopyPublicLink,
          llSendToContact, llShareVia, rvContacts, shimmerContacts, svContactSearch, tvCancel,
          tvContactEmpty, tvContactTitle, tvCopyContent, tvCopyLinkDescription, tvCopyPublicLink,
          tvInternalLink, tvInternalLinkDescription, tvPublicLink, tvShareVia, tvTitle);
    }
    // Reached only through a break. id still holds the failed ID, which
    // getResources().getResourceName turns into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
