/*
 * Turns the activity_other_flag_reason layout into typed references. bind finds
 * flagReasonMessageEditor, then the views under sendMessageContainer and toolbarLayout, and wraps
 * each of the last two in its own nested binding. inflate builds the tree and feeds its top view
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_other_flag_reason layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityOtherFlagReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText flagReasonMessageEditor;

  /**
   * Nested binding made from the view under R.id.sendMessageContainer, not that view itself.
   */
  @NonNull
  public final SendMessageContainerBinding sendMessageContainer;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityOtherFlagReasonBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText flagReasonMessageEditor, @NonNull SendMessageContainerBinding sendMessageContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.flagReasonMessageEditor = flagReasonMessageEditor;
    this.sendMessageContainer = sendMessageContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherFlagReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherFlagReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand so root stays the layout's top view; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_other_flag_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherFlagReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flagReasonMessageEditor;
      TextInputEditText flagReasonMessageEditor = ViewBindings.findChildViewById(rootView, id);
      if (flagReasonMessageEditor == null) {
        break missingId;
      }

      id = R.id.sendMessageContainer;
      View sendMessageContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageContainer_ == null) {
        break missingId;
      }
      // This nested bind runs before toolbarLayout is looked up, so it is already built, and then
      // discarded, when that later lookup fails.
      SendMessageContainerBinding sendMessageContainer = SendMessageContainerBinding.bind(sendMessageContainer_);

      id = R.id.toolbarLayout;
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayout_);

      // Needs a LinearLayout root; another root type throws ClassCastException after all three
      // lookups pass.
      return new ActivityOtherFlagReasonBinding((LinearLayout) rootView, flagReasonMessageEditor, sendMessageContainer, toolbarLayout);
    }
    // Example: with toolbarLayout missing, id holds R.id.toolbarLayout when the block breaks, so
    // the message names it even though the two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
