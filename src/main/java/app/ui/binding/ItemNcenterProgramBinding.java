/*
 * Wraps one inflated item_ncenter_program row in an object whose final fields point at each view:
 * a LinearLayout root holding a SwipeLayout, icons, text fields, and delete and mark-as-read
 * areas. Callers either inflate the layout through one of the three inflate overloads, all of
 * which end in bind, or hand an already inflated root straight to bind. bind resolves every id in
 * a fixed order. It builds the object only when all thirteen child views are found, and otherwise
 * throws naming the first id that was missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter program (layout item_ncenter_program).
 */
public final class ItemNcenterProgramBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; this is the inflated LinearLayout that bind was
   * given, and every public field below is found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final ImageView ivProgram;

  @NonNull
  public final ImageView ivProgramStatus;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Named after its field, not its id: this is the view with id notification_container, just as
   * layoutDelete comes from delete_button and layoutRead from mark_as_read_button.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutDelete;

  @NonNull
  public final View layoutRead;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvTimeAgo;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ItemNcenterProgramBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull ImageView ivProgram, @NonNull ImageView ivProgramStatus, @NonNull ImageView ivStatus, @NonNull View layoutContent, @NonNull View layoutDelete, @NonNull View layoutRead, @NonNull TextView tvChannelName, @NonNull TextView tvDelete, @NonNull TextView tvLabel, @NonNull TextView tvProgramTitle, @NonNull TextView tvRead, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.ivProgram = ivProgram;
    this.ivProgramStatus = ivProgramStatus;
    this.ivStatus = ivStatus;
    this.layoutContent = layoutContent;
    this.layoutDelete = layoutDelete;
    this.layoutRead = layoutRead;
    this.tvChannelName = tvChannelName;
    this.tvDelete = tvDelete;
    this.tvLabel = tvLabel;
    this.tvProgramTitle = tvProgramTitle;
    this.tvRead = tvRead;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static ItemNcenterProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root can get layout params, and attachment is done
   * here by addView; attachToParent true with a null parent therefore ends in a
   * NullPointerException from parent.addView.
   */
  @NonNull
  public static ItemNcenterProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ncenter_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root goes through the same checks as a root supplied by a caller, so inflating a
    // layout that lacks one of the ids fails here.
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemNcenterProgramBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Each lookup stores its id in id before searching, so at the break id holds the id that failed.
   * For example, if swipeLayout is found but ivProgram is not, id is R.id.ivProgram, the remaining
   * eleven lookups are skipped and the message names ivProgram.
   */
  @NonNull
  public static ItemNcenterProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.ivProgram;
      ImageView ivProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivProgram == null) {
        break missingId;
      }

      id = R.id.ivProgramStatus;
      ImageView ivProgramStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramStatus == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      View layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      View layoutRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutRead == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a root of another type
      // passes the id checks and then fails with a ClassCastException.
      return new ItemNcenterProgramBinding((LinearLayout) rootView, swipeLayout, ivProgram, ivProgramStatus, ivStatus, layoutContent, layoutDelete, layoutRead, tvChannelName, tvDelete, tvLabel, tvProgramTitle, tvRead, tvTimeAgo);
    }
    // Reached only through a break; getResourceName turns the int id into a name of the form
    // package:id/entry, e.g. ending in id/tvTimeAgo, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
