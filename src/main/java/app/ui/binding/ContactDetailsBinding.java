/*
 * Gives typed access to eight child views of the contact details layout, whose root is a
 * FrameLayout. Both inflate overloads end in bind. bind looks up each id in a fixed order. It
 * builds an instance holding all eight views, or throws for the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of the contact details screen (layout fragment_contact_details).
 */
public final class ContactDetailsBinding implements ViewBinding {
  /**
   * The root typed as FrameLayout. bind casts the given root to this class, so a root of any other
   * class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView rvContactDetails;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageView ivEdit;
  @NonNull
  public final ImageView ivFavorite;
  @NonNull
  public final View stubView;
  @NonNull
  public final LinearLayout rootAddNote;
  @NonNull
  public final EditText etNote;
  @NonNull
  public final ImageView ivSend;
  /**
   * Private, so instances come only from bind after every lookup has succeeded. The constructor
   * stores the references without checking them.
   */
  private ContactDetailsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContactDetails, @NonNull Toolbar toolbar, @NonNull ImageView ivEdit, @NonNull ImageView ivFavorite, @NonNull View stubView, @NonNull LinearLayout rootAddNote, @NonNull EditText etNote, @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.rvContactDetails = rvContactDetails;
    this.toolbar = toolbar;
    this.ivEdit = ivEdit;
    this.ivFavorite = ivFavorite;
    this.stubView = stubView;
    this.rootAddNote = rootAddNote;
    this.etNote = etNote;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params from the XML root's layout
    // attributes, and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the new root itself is
    // returned for bind. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_contact_details, parent, false);
    // Calls addView on parent directly, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. If both ivEdit and etNote are absent, only ivEdit is reported,
    // and views already found are dropped.
    missingId: {
      id = R.id.rvContactDetails;
      RecyclerView rvContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvContactDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.stubView;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.rootAddNote;
      LinearLayout rootAddNote = ViewBindings.findChildViewById(rootView, id);
      if (rootAddNote == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ContactDetailsBinding((FrameLayout) rootView, rvContactDetails, toolbar, ivEdit, ivFavorite, stubView, rootAddNote, etNote, ivSend);
    }
    // getResourceName gives the id in its "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
