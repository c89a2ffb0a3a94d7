/*
 * Inflates or wraps item_language and resolves its radio button and two text views into final
 * fields. The one-argument inflate passes a null parent to the three-argument one. That overload
 * inflates without attaching, adds the root to the parent only on request, and then calls bind.
 * bind is also the entry point for a root that other code inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_language (res/layout/item_language.xml); every field is set once, in bind.
 */
public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbLanguage;

  @NonNull
  public final TextView tvLangValue;

  @NonNull
  public final TextView tvNativeValue;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbLanguage, @NonNull TextView tvLangValue, @NonNull TextView tvNativeValue) {
    this.rootView = rootView;
    this.rbLanguage = rbLanguage;
    this.tvLangValue = tvLangValue;
    this.tvNativeValue = tvNativeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for LayoutParams. With attachToParent true the root is added
   * through addView, so parent must be non-null then.
   */
  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rbLanguage, then tvLangValue, then tvNativeValue. Each lookup searches the root's
   * descendants and never matches the root itself.
   */
  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbLanguage;
      RadioButton rbLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rbLanguage == null) {
        break missingId;
      }

      id = R.id.tvLangValue;
      TextView tvLangValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLangValue == null) {
        break missingId;
      }

      id = R.id.tvNativeValue;
      TextView tvNativeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeValue == null) {
        break missingId;
      }

      // Casting needs the root to be a LinearLayout, otherwise ClassCastException.
      return new LanguageItemBinding((LinearLayout) rootView, rbLanguage, tvLangValue, tvNativeValue);
    }
    // For example, if only tvNativeValue is absent, the first two lookups succeed, id is left at
    // tvNativeValue, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
