/*
 * Wraps an inflated create_discussion_step2 layout and exposes five of its child views as typed
 * final fields. Callers either use one of the two inflate methods, which both end in bind, or pass
 * an already inflated root to bind directly. bind looks up each id under the root in a fixed
 * order. It builds the binding only when every lookup succeeds, so a constructed instance never
 * holds a null view. The root must be a LinearLayout, because bind casts it before calling the
 * private constructor.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the create_discussion_step2 layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CreateDiscussionStep2Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatEditText content;

  @NonNull
  public final TranslatableCompatButton nextButton;

  @NonNull
  public final TranslatableCompatEditText title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  private CreateDiscussionStep2Binding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatEditText content, @NonNull TranslatableCompatButton nextButton, @NonNull TranslatableCompatEditText title, @NonNull MaterialToolbar toolbar, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.content = content;
    this.nextButton = nextButton;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDiscussionStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDiscussionStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because with true, LayoutInflater.inflate would return the
    // parent instead of the new root, and bind would search the wrong view. The parent is still
    // passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.create_discussion_step2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDiscussionStep2Binding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it is the id that came back null.
    int id;
    missingId: {
      id = R.id.content;
      TranslatableCompatEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TranslatableCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all five
      // views were found.
      return new CreateDiscussionStep2Binding((LinearLayout) rootView, content, nextButton, title, toolbar, toolbarTitle);
    }
    // Worked case: content, nextButton and title are found but toolbar is not, so id is
    // R.id.toolbar and the message ends with its full resource name, in the form
    // package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
