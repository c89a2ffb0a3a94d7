/*
 * Gives typed access to the views of the fragment_to_do_item_details layout. inflate builds the
 * tree without attaching it, optionally adds it to the parent, and passes its root to bind. bind
 * resolves thirty-five child views by id, one after another in a fixed order, and only when all
 * are present calls the private constructor with the root cast to ConstraintLayout. The first
 * lookup that returns null ends the search, and the method throws a NullPointerException carrying
 * that id's resource name. A layout change that drops or renames any of these ids therefore fails
 * on the first bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenOutlinedButton;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import app.galralin.GalraLinView;

public final class ToDoItemDetailsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its ConstraintLayout type kept so callers need no cast.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor; since bind only
   * constructs after all thirty-five null checks pass, none of them is null in a returned
   * instance.
   */
  public final AppBarLayout appBarLayout;

  /**
   * Declared as TorveFenOutlinedButton, so the layout must use that class or a subclass under
   * btnBackToList for the lookup's cast to succeed.
   */
  public final TorveFenOutlinedButton btnBackToList;

  public final MaterialButton btnSend;

  public final TorveFenToastableLayout infoSwipe;

  public final ShapeableImageView ivAvatar;

  public final ShapeableImageView ivComplete;

  public final ShapeableImageView ivDecline;

  /**
   * ivEdit and ivInfo are AppCompatImageView while the other icon fields are ShapeableImageView;
   * the layout has to match each declared type or the cast at lookup throws ClassCastException.
   */
  public final AppCompatImageView ivEdit;

  public final ShapeableImageView ivFavorite;

  public final AppCompatImageView ivInfo;

  public final ShapeableImageView ivReminder;

  public final ImageView ivTodoNotFound;

  public final LinearLayout llActions;

  public final LinearLayout llBottomContainer;

  public final LinearLayout llComplete;

  public final LinearLayout llDecline;

  public final LinearLayout llReminder;

  public final LinearLayout llTodoNotFound;

  public final GalraLinView previewScript;

  public final ProgressBar progressBar;

  public final NestedScrollView svInfoContainer;

  /**
   * The view with id svTodoInfo is looked up as a ConstraintLayout, unlike svInfoContainer, which
   * is a NestedScrollView.
   */
  public final ConstraintLayout svTodoInfo;

  /**
   * The androidx.appcompat Toolbar type: a MaterialToolbar, being a subclass, still fits, but a
   * platform android.widget.Toolbar under this id would fail the cast.
   */
  public final Toolbar toolbar;

  public final TextView tvComplete;

  public final TextView tvDecline;

  public final TextView tvExpireAt;

  public final TextView tvMessage;

  public final TextView tvReminder;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final TextView tvTitleToolbar;

  public final TextView tvTodoNotFound;

  public final TextView tvTodoNotFoundMessage;

  public final TextView tvType;

  public final TextView tvUserFullName;

  /**
   * Only bind calls this, with views in field order. Many parameters share the TextView or
   * LinearLayout type, so swapped arguments still compile and would attach a field to the wrong
   * view; keep the parameter, field, assignment and lookup in matching positions when adding one.
   */
  private ToDoItemDetailsBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
      TorveFenOutlinedButton btnBackToList, MaterialButton btnSend, TorveFenToastableLayout infoSwipe,
      ShapeableImageView ivAvatar, ShapeableImageView ivComplete, ShapeableImageView ivDecline,
      AppCompatImageView ivEdit, ShapeableImageView ivFavorite, AppCompatImageView ivInfo,
      ShapeableImageView ivReminder, ImageView ivTodoNotFound, LinearLayout llActions,
      LinearLayout llBottomContainer, LinearLayout llComplete, LinearLayout llDecline,
      LinearLayout llReminder, LinearLayout llTodoNotFound, GalraLinView previewScript,
      ProgressBar progressBar, NestedScrollView svInfoContainer, ConstraintLayout svTodoInfo,
      Toolbar toolbar, TextView tvComplete, TextView tvDecline, TextView tvExpireAt,
      TextView tvMessage, TextView tvReminder, TextView tvSubtitle, TextView tvTitle,
      TextView tvTitleToolbar, TextView tvTodoNotFound, TextView tvTodoNotFoundMessage,
      TextView tvType, TextView tvUserFullName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBackToList = btnBackToList;
    this.btnSend = btnSend;
    this.infoSwipe = infoSwipe;
    this.ivAvatar = ivAvatar;
    this.ivComplete = ivComplete;
    this.ivDecline = ivDecline;
    this.ivEdit = ivEdit;
    this.ivFavorite = ivFavorite;
    this.ivInfo = ivInfo;
    this.ivReminder = ivReminder;
    this.ivTodoNotFound = ivTodoNotFound;
    this.llActions = llActions;
    this.llBottomContainer = llBottomContainer;
    this.llComplete = llComplete;
    this.llDecline = llDecline;
    this.llReminder = llReminder;
    this.llTodoNotFound = llTodoNotFound;
    this.previewScript = previewScript;
    this.progressBar = progressBar;
    this.svInfoContainer = svInfoContainer;
    this.svTodoInfo = svTodoInfo;
    this.toolbar = toolbar;
    this.tvComplete = tvComplete;
    this.tvDecline = tvDecline;
    this.tvExpireAt = tvExpireAt;
    this.tvMessage = tvMessage;
    this.tvReminder = tvReminder;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitleToolbar = tvTitleToolbar;
    this.tvTodoNotFound = tvTodoNotFound;
    this.tvTodoNotFoundMessage = tvTodoNotFoundMessage;
    this.tvType = tvType;
    this.tvUserFullName = tvUserFullName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory that creates views; bind alone works on a tree the caller already built.
   */
  public static ToDoItemDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; attaching is done by hand, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_to_do_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown while the root
    // is already attached to parent.
    return bind(root);
  }

  /**
   * Children are resolved strictly in the order below; the order only decides which id is reported
   * when several are absent.
   */
  public static ToDoItemDetailsBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // The id resource is app_bar_layout, not the field name, and that is the name the exception
      // would carry.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnBackToList;
      TorveFenOutlinedButton btnBackToList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToList == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.infoSwipe;
      // infoSwipe must be an TorveFenToastableLayout. Any other view type with this id fails the
      // implicit cast.
      TorveFenToastableLayout infoSwipe = ViewBindings.findChildViewById(rootView, id);
      if (infoSwipe == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ShapeableImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivDecline;
      ShapeableImageView ivDecline = ViewBindings.findChildViewById(rootView, id);
      if (ivDecline == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ShapeableImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivReminder;
      ShapeableImageView ivReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder == null) {
        break missingId;
      }

      // ivTodoNotFound is declared as a plain ImageView, so any ImageView subclass in the layout
      // is accepted here.
      id = R.id.ivTodoNotFound;
      ImageView ivTodoNotFound = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoNotFound == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llComplete;
      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, id);
      if (llComplete == null) {
        break missingId;
      }

      id = R.id.llDecline;
      LinearLayout llDecline = ViewBindings.findChildViewById(rootView, id);
      if (llDecline == null) {
        break missingId;
      }

      id = R.id.llReminder;
      LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
      if (llReminder == null) {
        break missingId;
      }

      // findViewById-style lookup ignores visibility, so a view the layout starts as gone still
      // passes this check; only removing the id from the layout fails it.
      id = R.id.llTodoNotFound;
      LinearLayout llTodoNotFound = ViewBindings.findChildViewById(rootView, id);
      if (llTodoNotFound == null) {
        break missingId;
      }

      id = R.id.previewScript;
      // previewScript must be a GalraLinView. The layout has to keep that class for
      // this id.
      GalraLinView previewScript = ViewBindings.findChildViewById(rootView, id);
      if (previewScript == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svInfoContainer;
      NestedScrollView svInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (svInfoContainer == null) {
        break missingId;
      }

      id = R.id.svTodoInfo;
      ConstraintLayout svTodoInfo = ViewBindings.findChildViewById(rootView, id);
      if (svTodoInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      id = R.id.tvExpireAt;
      TextView tvExpireAt = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireAt == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleToolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      id = R.id.tvTodoNotFound;
      TextView tvTodoNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoNotFound == null) {
        break missingId;
      }

      id = R.id.tvTodoNotFoundMessage;
      TextView tvTodoNotFoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoNotFoundMessage == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUserFullName;
      TextView tvUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFullName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException, and
      // only after all thirty-five lookups have succeeded.
      return new ToDoItemDetailsBinding((ConstraintLayout) rootView, appBarLayout, btnBackToList,
          btnSend, infoSwipe, ivAvatar, ivComplete, ivDecline, ivEdit, ivFavorite, ivInfo,
          ivReminder, ivTodoNotFound, llActions, llBottomContainer, llComplete, llDecline,
          llReminder, llTodoNotFound, previewScript, progressBar, svInfoContainer, svTodoInfo,
          toolbar, tvComplete, tvDecline, tvExpireAt, tvMessage, tvReminder, tvSubtitle, tvTitle,
          tvTitleToolbar, tvTodoNotFound, tvTodoNotFoundMessage, tvType, tvUserFullName);
    }
    // Only the break paths reach this line, with id left at the failed lookup; if tvExpireAt and
    // tvTitle are both missing, tvExpireAt is checked first and is the one named, as
    // package:id/tvExpireAt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
