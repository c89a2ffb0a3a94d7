/*
 * Binds the item_ncenter_digest layout to thirteen typed fields under a LinearLayout root,
 * including a SwipeLayout, two MaterialButtons, several ImageViews and TextViews, and two plain
 * Views. The inflate overloads create the layout and pass it to bind, which checks each id in
 * turn. Three fields are looked up under ids that differ from their names: digestContent,
 * deleteButton and readButton. Anyone renaming ids in the layout must therefore check bind, not
 * just the field list.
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
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter digest (layout item_ncenter_digest).
 */
public final class DigestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Looked up by R.id.notification_container, not by an id matching its name. It is typed as plain
   * View, so any view class with that id is accepted.
   */
  @NonNull
  public final View digestContent;

  /**
   * Looked up by R.id.delete_button.
   */
  @NonNull
  public final MaterialButton deleteButton;

  /**
   * Looked up by R.id.mark_as_read_button.
   */
  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView readText;

  /**
   * Typed as plain View like digestContent, so bind places no class requirement on it beyond being
   * a View.
   */
  @NonNull
  public final View digestBackground;

  @NonNull
  public final ImageView digestIcon;

  @NonNull
  public final TextView digestLabel;

  @NonNull
  public final ImageView digestReadMarkIcon;

  @NonNull
  public final TextView digestTimeStamp;

  @NonNull
  public final TextView digestTitle;

  /**
   * The order of the thirteen parameters must match the call in bind. Several neighbours share a
   * type, so a swapped argument would still compile.
   */
  private DigestBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View digestContent, @NonNull MaterialButton deleteButton, @NonNull MaterialButton readButton, @NonNull ImageView authorAvatar, @NonNull TextView deleteText, @NonNull TextView readText, @NonNull View digestBackground, @NonNull ImageView digestIcon, @NonNull TextView digestLabel, @NonNull ImageView digestReadMarkIcon, @NonNull TextView digestTimeStamp, @NonNull TextView digestTitle) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.digestContent = digestContent;
    this.deleteButton = deleteButton;
    this.readButton = readButton;
    this.authorAvatar = authorAvatar;
    this.deleteText = deleteText;
    this.readText = readText;
    this.digestBackground = digestBackground;
    this.digestIcon = digestIcon;
    this.digestLabel = digestLabel;
    this.digestReadMarkIcon = digestReadMarkIcon;
    this.digestTimeStamp = digestTimeStamp;
    this.digestTitle = digestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row root itself. The parent, when given,
    // only supplies layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.item_ncenter_digest, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DigestBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DigestBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the failing view. For example, if
    // swipeLayout is found but notification_container is missing, the message names
    // notification_container, not digestContent.
    missingId: {
      id = R.id.swipeLayout;
      // Typed lookups cast the result on assignment, so a view with this id that is not a
      // SwipeLayout throws ClassCastException rather than reaching the break.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View digestContent = ViewBindings.findChildViewById(rootView, id);
      if (digestContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.readText;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.digestBackground;
      View digestBackground = ViewBindings.findChildViewById(rootView, id);
      if (digestBackground == null) {
        break missingId;
      }

      id = R.id.digestIcon;
      ImageView digestIcon = ViewBindings.findChildViewById(rootView, id);
      if (digestIcon == null) {
        break missingId;
      }

      id = R.id.digestLabel;
      TextView digestLabel = ViewBindings.findChildViewById(rootView, id);
      if (digestLabel == null) {
        break missingId;
      }

      id = R.id.digestReadMarkIcon;
      ImageView digestReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (digestReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.digestTimeStamp;
      TextView digestTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (digestTimeStamp == null) {
        break missingId;
      }

      id = R.id.digestTitle;
      TextView digestTitle = ViewBindings.findChildViewById(rootView, id);
      if (digestTitle == null) {
        break missingId;
      }

      // Only reached once all thirteen lookups have returned non-null.
      return new DigestBinding((LinearLayout) rootView, swipeLayout, digestContent, deleteButton, readButton, authorAvatar, deleteText, readText, digestBackground, digestIcon, digestLabel, digestReadMarkIcon, digestTimeStamp, digestTitle);
    }
    // Uses the layout id's resource name, so the message shows the layout's own name for the view
    // (for example delete_button) and not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
