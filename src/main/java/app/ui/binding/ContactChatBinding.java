/*
 * Binds the fragment_contact_chat layout to typed fields. inflate creates the tree and hands its
 * root to bind. bind resolves twelve child views by id in a fixed order, and turns the included
 * chatEmpty and chatLoading views into their own binding objects as it goes. It then wraps
 * everything around the ConstraintLayout root. A missing child stops the lookup at once and raises
 * a NullPointerException carrying that child's resource name. Because the constructor is private
 * and only reached after every check, each public field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.chat.compound.MessageInputView;

public final class ContactChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnScrollBottom;

  /**
   * A nested binding made by ChatEmptyBinding.bind on the view with id chatEmpty, rather than the
   * raw View, so callers reach its children through it.
   */
  public final ChatEmptyBinding chatEmpty;

  public final ChatLoadingBinding chatLoading;

  /**
   * Declared as MessageInputView, so the view under inputView must be that class or a subclass for
   * the lookup's cast to succeed.
   */
  public final MessageInputView inputView;

  public final ShapeableImageView ivAvatar;

  public final ImageView ivCredits;

  public final LinearLayout llContact;

  public final LinearLayout llCredits;

  public final RecyclerView rvMessages;

  public final MaterialToolbar toolbar;

  public final TextView tvCredits;

  public final TextView tvFullName;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is null
   * here.
   */
  private ContactChatBinding(ConstraintLayout rootView, MaterialButton btnScrollBottom,
      ChatEmptyBinding chatEmpty, ChatLoadingBinding chatLoading, MessageInputView inputView,
      ShapeableImageView ivAvatar, ImageView ivCredits, LinearLayout llContact,
      LinearLayout llCredits, RecyclerView rvMessages, MaterialToolbar toolbar, TextView tvCredits,
      TextView tvFullName) {
    this.rootView = rootView;
    this.btnScrollBottom = btnScrollBottom;
    this.chatEmpty = chatEmpty;
    this.chatLoading = chatLoading;
    this.inputView = inputView;
    this.ivAvatar = ivAvatar;
    this.ivCredits = ivCredits;
    this.llContact = llContact;
    this.llCredits = llCredits;
    this.rvMessages = rvMessages;
    this.toolbar = toolbar;
    this.tvCredits = tvCredits;
    this.tvFullName = tvFullName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContactChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout's root; with attachToParent true it is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_contact_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactChatBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btnScrollBottom;
      // findChildViewById is generic, so the assignment itself casts; a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      MaterialButton btnScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollBottom == null) {
        break missingId;
      }

      id = R.id.chatEmpty;
      View chatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (chatEmpty == null) {
        break missingId;
      }
      // Any exception from ChatEmptyBinding.bind propagates from here, before the ids after this
      // point are looked up.
      ChatEmptyBinding binding_chatEmpty = ChatEmptyBinding.bind(chatEmpty);

      id = R.id.chatLoading;
      View chatLoading = ViewBindings.findChildViewById(rootView, id);
      if (chatLoading == null) {
        break missingId;
      }
      // Like chatEmpty, the included view is wrapped right away, so the field holds a
      // ChatLoadingBinding rather than a plain View.
      ChatLoadingBinding binding_chatLoading = ChatLoadingBinding.bind(chatLoading);

      id = R.id.inputView;
      MessageInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCredits;
      ImageView ivCredits = ViewBindings.findChildViewById(rootView, id);
      if (ivCredits == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llCredits;
      LinearLayout llCredits = ViewBindings.findChildViewById(rootView, id);
      if (llCredits == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; another root type throws ClassCastException here,
      // after all twelve lookups succeeded.
      return new ContactChatBinding((ConstraintLayout) rootView, btnScrollBottom, binding_chatEmpty,
          binding_chatLoading, inputView, ivAvatar, ivCredits, llContact, llCredits, rvMessages,
          toolbar, tvCredits, tvFullName);
    }
    // Only the break paths reach this line, so id holds the first id that was not found; with both
    // toolbar and tvCredits absent, toolbar is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
