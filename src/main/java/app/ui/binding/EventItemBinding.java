/*
 * Binds an event list item: a ConstraintLayout root with two ShapeableImageViews and two
 * TextViews, all required. bind looks each one up by ID in order, throws NullPointerException
 * naming the first missing one, and otherwise hands them to the private constructor. There is no
 * inflate method, so the layout is inflated elsewhere and its root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class EventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivEventCover;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvEventTime;

  private EventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ShapeableImageView ivEventCover,
      @NonNull TextView tvEventName, @NonNull TextView tvEventTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEventCover = ivEventCover;
    this.tvEventName = tvEventName;
    this.tvEventTime = tvEventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that after a break it identifies the absent view. For
    // example, it holds R.id.tvEventName when the avatar and cover were found but the name text
    // view was not.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEventCover;
      ShapeableImageView ivEventCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEventCover == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvEventTime;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // ConstraintLayout causes ClassCastException rather than the missing-view error.
      return new EventItemBinding((ConstraintLayout) rootView, ivAvatar, ivEventCover, tvEventName,
          tvEventTime);
    }
    // The exception type is NullPointerException even though nothing null was dereferenced; it
    // only reports the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
