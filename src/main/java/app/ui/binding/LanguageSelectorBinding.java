/*
 * Inflates or wraps the language_selector layout and resolves its back arrow, language list, save
 * button and title into final fields. Every inflate call goes through bind, so the four ids are
 * checked at creation, and bind alone serves roots inflated elsewhere. A missing id stops the
 * search at that view and throws a NullPointerException built from its resource name. A root of
 * any type other than LinearLayout fails the cast instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the language_selector layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class LanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TranslatableCompatButton saveButton;

  @NonNull
  public final TranslatableCompatTextView title;

  private LanguageSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowBack, @NonNull RecyclerView languageList, @NonNull TranslatableCompatButton saveButton, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.languageList = languageList;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the returned root is detached and has no parent
   * LayoutParams.
   */
  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the new root rather than the parent. It then
   * attaches by hand, which dereferences parent whenever attachToParent is true.
   */
  @NonNull
  public static LanguageSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search order is arrowBack, languageList, saveButton, title. Like the others, title is
   * searched below the root, so an id set on the root itself would not be found.
   */
  @NonNull
  public static LanguageSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.languageList;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TranslatableCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all four lookups returned a view.
      return new LanguageSelectorBinding((LinearLayout) rootView, arrowBack, languageList, saveButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
