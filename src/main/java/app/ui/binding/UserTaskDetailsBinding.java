/*
 * Wraps the activity_user_task_details layout, whose root must be a FrameLayout, and exposes three
 * nested bindings beside a button and two frame containers. Inflation always goes through the
 * three-argument inflate, which inflates without attaching, adds the root to the parent if asked
 * and then calls bind. bind looks up six ids in a fixed order. For the first three it passes the
 * found view to that nested binding's own bind before moving to the next id, and it reaches the
 * private constructor only when every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

public final class UserTaskDetailsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Produced by AvailableBinding.bind from the view with id userTaskDetailsAvailable; the next two
   * fields are made the same way from their own ids.
   */
  @NonNull
  public final AvailableBinding userTaskDetailsAvailable;

  @NonNull
  public final UnavailablePreviewBinding userTaskDetailsUnavailable;

  @NonNull
  public final TaskStatusLayoutBinding statusLayout;

  @NonNull
  public final MaterialButton btnTaskFlow;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final FrameLayout savingRootView;

  private UserTaskDetailsBinding(@NonNull FrameLayout rootView, @NonNull AvailableBinding userTaskDetailsAvailable, @NonNull UnavailablePreviewBinding userTaskDetailsUnavailable, @NonNull TaskStatusLayoutBinding statusLayout, @NonNull MaterialButton btnTaskFlow, @NonNull FrameLayout fullscreenContainer, @NonNull FrameLayout savingRootView) {
    this.rootView = rootView;
    this.userTaskDetailsAvailable = userTaskDetailsAvailable;
    this.userTaskDetailsUnavailable = userTaskDetailsUnavailable;
    this.statusLayout = statusLayout;
    this.btnTaskFlow = btnTaskFlow;
    this.fullscreenContainer = fullscreenContainer;
    this.savingRootView = savingRootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTaskDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.userTaskDetailsAvailable;
      View userTaskDetailsAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (userTaskDetailsAvailableView == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so if it throws, the remaining ids in this
      // method are never checked.
      AvailableBinding userTaskDetailsAvailable = AvailableBinding.bind(userTaskDetailsAvailableView);

      id = R.id.userTaskDetailsUnavailable;
      View userTaskDetailsUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (userTaskDetailsUnavailableView == null) {
        break missingId;
      }
      UnavailablePreviewBinding userTaskDetailsUnavailable = UnavailablePreviewBinding.bind(userTaskDetailsUnavailableView);

      id = R.id.statusLayout;
      View statusLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (statusLayoutView == null) {
        break missingId;
      }
      TaskStatusLayoutBinding statusLayout = TaskStatusLayoutBinding.bind(statusLayoutView);

      id = R.id.btnTaskFlow;
      // The generic lookup result is cast to MaterialButton on assignment, so a view of another
      // class under this id throws ClassCastException instead of leaving through missingId.
      MaterialButton btnTaskFlow = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskFlow == null) {
        break missingId;
      }

      id = R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.savingRootView;
      FrameLayout savingRootView = ViewBindings.findChildViewById(rootView, id);
      if (savingRootView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a FrameLayout; any other root type throws
      // ClassCastException here after all lookups passed.
      return new UserTaskDetailsBinding((FrameLayout) rootView, userTaskDetailsAvailable, userTaskDetailsUnavailable, statusLayout, btnTaskFlow, fullscreenContainer, savingRootView);
    }
    // Reached only by a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
