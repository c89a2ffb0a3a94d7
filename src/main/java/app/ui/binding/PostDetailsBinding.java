/*
 * Inflates the post_details layout, or takes a tree that is already inflated, and stores its
 * eleven named views in final fields so callers can reach them without repeated lookups. Both
 * inflate overloads end in bind. bind checks each id in a fixed order and passes the toolbarLayout
 * subtree to ToolbarBinding.bind. The object cannot change once it is built, and getRoot returns
 * the LinearLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.UndoActionSnackBar;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the post_details layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class PostDetailsBinding implements ViewBinding {
  /**
   * This is the top view of the tree, cast from the argument to bind. The cast runs only after
   * every child lookup has succeeded, so a root of another type fails with ClassCastException at
   * that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton btnSend;

  @NonNull
  public final LinearLayout clInput;

  @NonNull
  public final LinearLayout clReply;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvPostDetails;

  /**
   * This field holds a nested binding, not a view. ToolbarBinding.bind builds it from the view
   * found under R.id.toolbarLayout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TranslatableCompatTextView tvCancel;

  @NonNull
  public final TranslatableCompatTextView tvReplyingTo;

  @NonNull
  public final UndoActionSnackBar undoSnackBar;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind has already
   * checked that every argument was found.
   */
  private PostDetailsBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton btnSend, @NonNull LinearLayout clInput, @NonNull LinearLayout clReply, @NonNull TextInputEditText etMessage, @NonNull ImageView ivAvatar, @NonNull ProgressBar pbLoader, @NonNull RecyclerView rvPostDetails, @NonNull ToolbarBinding toolbarLayout, @NonNull TranslatableCompatTextView tvCancel, @NonNull TranslatableCompatTextView tvReplyingTo, @NonNull UndoActionSnackBar undoSnackBar) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clInput = clInput;
    this.clReply = clReply;
    this.etMessage = etMessage;
    this.ivAvatar = ivAvatar;
    this.pbLoader = pbLoader;
    this.rvPostDetails = rvPostDetails;
    this.toolbarLayout = toolbarLayout;
    this.tvCancel = tvCancel;
    this.tvReplyingTo = tvReplyingTo;
    this.undoSnackBar = undoSnackBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no LayoutParams for the root from its layout
    // attributes, so whoever adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false. The root still gets layout params
   * generated from parent, and the call returns the new root instead of parent, which is what bind
   * needs. With attachToParent true, parent must be non-null because parent.addView is called
   * directly.
   */
  @NonNull
  public static PostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null. The labelled block's break skips the
   * constructor call and leaves id holding the id that failed. Example: if clReply is absent,
   * btnSend and clInput are found, id is R.id.clReply at the break, and the exception names that
   * resource.
   */
  @NonNull
  public static PostDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSend;
      TranslatableCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clInput;
      LinearLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.clReply;
      LinearLayout clReply = ViewBindings.findChildViewById(rootView, id);
      if (clReply == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvPostDetails;
      RecyclerView rvPostDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvPostDetails == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The included layout is fetched as a plain View because only its subtree matters here. Any
      // exception that ToolbarBinding.bind throws propagates out of this method unchanged, before
      // tvCancel is looked up.
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

      id = R.id.tvCancel;
      TranslatableCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvReplyingTo;
      TranslatableCompatTextView tvReplyingTo = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyingTo == null) {
        break missingId;
      }

      id = R.id.undoSnackBar;
      UndoActionSnackBar undoSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (undoSnackBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. The cast to LinearLayout comes
      // last, so a root of the wrong type shows up as ClassCastException rather than as a missing
      // view.
      return new PostDetailsBinding((LinearLayout) rootView, btnSend, clInput, clReply, etMessage, ivAvatar, pbLoader, rvPostDetails, toolbarLayout, tvCancel, tvReplyingTo, undoSnackBar);
    }
    // getResourceName turns the int id into its package:type/entry form for the message. This line
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
