/*
 * Binds a screen whose LinearLayout root holds a toolbar, its title text and an included content
 * layout, and exposes that content through its own nested binding. inflate builds the view tree
 * from activity_task_programs and hands it to bind. bind resolves the included content first, then
 * the toolbar and the title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * The task programs screen: toolbar with its title, and the content holding the programs list.
 */
public final class TaskProgramsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaskProgramsContentBinding content;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  private TaskProgramsBinding(@NonNull LinearLayout rootView, @NonNull TaskProgramsContentBinding content, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the XML root, so the caller
    // supplies them when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view; the add is then done below only on request.
    View root = inflater.inflate(R.layout.activity_task_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskProgramsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content_ = ViewBindings.findChildViewById(rootView, id);
      if (content_ == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is checked. If the included layout lacks
      // recyclerView, its own exception naming recyclerView escapes from here, and the toolbar and
      // title are never looked up.
      TaskProgramsContentBinding content = TaskProgramsContentBinding.bind(content_);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new TaskProgramsBinding((LinearLayout) rootView, content, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
