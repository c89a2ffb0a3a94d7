/*
 * Wraps the item_rich_text_unit layout, whose root is itself the RichTextView, so bind performs no
 * child lookups and only casts the root; inflate creates that root and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.RichTextView;
import com.melaleuca.cn.R;

public final class RichTextItemBinding implements ViewBinding {
  @NonNull
  private final RichTextView rootView;

  private RichTextItemBinding(@NonNull RichTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RichTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added to parent afterwards, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_rich_text_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextItemBinding bind(@NonNull View rootView) {
    // A root that is not a RichTextView throws ClassCastException; nothing else is checked.
    return new RichTextItemBinding((RichTextView) rootView);
  }
}
