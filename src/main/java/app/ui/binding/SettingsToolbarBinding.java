/*
 * Gives callers typed, final references to the search button, title and inner layout of a settings
 * toolbar view tree, so the ids are resolved once instead of on each use. Both inflate overloads
 * build layout_settings_toolbar and pass the new view to bind. bind checks each child in a fixed
 * order and only then calls the private constructor, so every instance holds non-null views under
 * a LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_settings_toolbar layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class SettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final LinearLayout toolbarLayout;

  private SettingsToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchButton, @NonNull TranslatableCompatTextView title, @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build layout params from, so the root's
    // layout_width and layout_height attributes have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still holding the lookup that failed. For example, a tree
    // that has searchButton but no title exits at the second check, and the message names title.
    missingId: {
      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new SettingsToolbarBinding((LinearLayout) rootView, searchButton, title, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
