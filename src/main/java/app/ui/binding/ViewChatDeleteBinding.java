/*
 * Binds dialog_chat_delete, giving typed access to a ProgressButton, a MaterialButton, an avatar
 * ImageView and a description TextView under a LinearLayout root. The inflate overloads all route
 * to the three-argument one, which inflates without attaching, calls addView if asked and passes
 * the root to bind. bind resolves btnDelete, btnCancel, ivContactAvatar and contactDescriptionView
 * in that order and throws on the first one it cannot find.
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
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog chat delete (layout dialog_chat_delete).
 */
public final class ViewChatDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnDelete;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView ivContactAvatar;

  @NonNull
  public final TextView contactDescriptionView;

  /**
   * Private, so bind is the only way to obtain an instance, and every field it stores was checked
   * for null first.
   */
  private ViewChatDeleteBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton btnDelete, @NonNull MaterialButton btnCancel, @NonNull ImageView ivContactAvatar, @NonNull TextView contactDescriptionView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnCancel = btnCancel;
    this.ivContactAvatar = ivContactAvatar;
    this.contactDescriptionView = contactDescriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; it has no parent until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ViewChatDeleteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewChatDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      // The found view is cast to ProgressButton on assignment; a different class under btnDelete
      // throws ClassCastException rather than the missing-id exception.
      ProgressButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ivContactAvatar;
      ImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.contactDescriptionView;
      TextView contactDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (contactDescriptionView == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is only cast here, so it must be a
      // LinearLayout.
      return new ViewChatDeleteBinding((LinearLayout) rootView, btnDelete, btnCancel, ivContactAvatar, contactDescriptionView);
    }
    // Example: with btnDelete and btnCancel present but ivContactAvatar absent, id is
    // R.id.ivContactAvatar and the message is the fixed prefix plus that id's
    // package:id/ivContactAvatar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
