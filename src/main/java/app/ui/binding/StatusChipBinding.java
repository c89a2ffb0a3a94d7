/*
 * Binds the container, background image, icon and title of a status chip. The only inflate here
 * adds layout_status_chip into the given parent and then binds the parent itself, so the parent
 * becomes the binding's root. bind resolves the four ids in order and throws on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_status_chip (res/layout/layout_status_chip.xml); every field is set once, in bind.
 */
public final class StatusChipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivWhiteBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TranslatableCompatTextView title;

  private StatusChipBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container, @NonNull ImageView ivWhiteBg, @NonNull ImageView icon, @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.ivWhiteBg = ivWhiteBg;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusChipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check fails fast with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this form attaches the inflated content to it, which is why bind
    // receives parent rather than the return value. bind then casts parent to RelativeLayout, so
    // callers must pass one.
    inflater.inflate(R.layout.layout_status_chip, parent);
    return bind(parent);
  }

  @NonNull
  public static StatusChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivWhiteBg;
      ImageView ivWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWhiteBg == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups pass.
      return new StatusChipBinding((RelativeLayout) rootView, container, ivWhiteBg, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
