/*
 * Binds a swipeable feed-post row: an outer SwipeLayout, a content area, delete and mark-read
 * buttons each with a label, plus title, status, time, post-title and company views. It looks up
 * the same four IDs as the message-row binding in this package: swipeLayout,
 * notification_container, delete_button and mark_as_read_button. Both layouts must therefore keep
 * those IDs. As with the other classes here, inflate hands the new root to bind, and bind fails on
 * the first of its thirteen IDs that is missing.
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
 * Binds the views of item ncenter new feed post (layout item_ncenter_new_feed_post).
 */
public final class NcenterFeedPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Filled from the notification_container ID. It is typed as plain View, so layout-specific calls
   * need a cast.
   */
  @NonNull
  public final View contentArea;

  @NonNull
  public final ImageView ivNewIcon;

  /**
   * Filled from delete_button, while its label comes from deleteLabel. The button and its text are
   * separate views and must be updated separately.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteLabel;

  /**
   * Filled from mark_as_read_button; its text lives in readLabel.
   */
  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final TextView readLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvTimeAgo;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final ImageView ivCompany;

  /**
   * Private; every argument comes from a lookup in bind that has already been checked for null.
   */
  private NcenterFeedPostBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View contentArea, @NonNull ImageView ivNewIcon, @NonNull MaterialButton deleteButton, @NonNull TextView deleteLabel, @NonNull MaterialButton readButton, @NonNull TextView readLabel, @NonNull TextView tvTitle, @NonNull ImageView ivStatus, @NonNull TextView tvTimeAgo, @NonNull TextView tvPostTitle, @NonNull TextView tvCompanyName, @NonNull ImageView ivCompany) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.contentArea = contentArea;
    this.ivNewIcon = ivNewIcon;
    this.deleteButton = deleteButton;
    this.deleteLabel = deleteLabel;
    this.readButton = readButton;
    this.readLabel = readLabel;
    this.tvTitle = tvTitle;
    this.ivStatus = ivStatus;
    this.tvTimeAgo = tvTimeAgo;
    this.tvPostTitle = tvPostTitle;
    this.tvCompanyName = tvCompanyName;
    this.ivCompany = ivCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NcenterFeedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NcenterFeedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this row's own root. For a list item, that lets
    // the list's adapter, not this method, decide when the row is attached.
    View root = inflater.inflate(R.layout.item_ncenter_new_feed_post, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static NcenterFeedPostBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NcenterFeedPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that was not
      // found.
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The field name contentArea and the ID notification_container differ. Renaming either one
      // does not rename the other.
      id = R.id.notification_container;
      View contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.ivNewIcon;
      ImageView ivNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewIcon == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteLabel;
      TextView deleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteLabel == null) {
        break missingId;
      }

      // If the layout has delete_button but not mark_as_read_button, the exception names
      // mark_as_read_button and none of the later views are searched for.
      id = R.id.mark_as_read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.readLabel;
      TextView readLabel = ViewBindings.findChildViewById(rootView, id);
      if (readLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new NcenterFeedPostBinding((LinearLayout) rootView, swipeLayout, contentArea, ivNewIcon, deleteButton, deleteLabel, readButton, readLabel, tvTitle, ivStatus, tvTimeAgo, tvPostTitle, tvCompanyName, ivCompany);
    }
    // The numeric ID is converted to its package:id/name form only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
