/*
 * Binds fifteen child views of item_widget_custom_attribute_leaders into fields named by single
 * letters, so the link between ids and fields appears only in bind. inflate builds the tree and
 * passes it to bind, and the two-argument inflate also attaches it to the given parent. bind looks
 * up the ids in a fixed order, from title through overflowText. It constructs the binding only
 * when all fifteen are found, and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget custom attribute leaders (layout item_widget_custom_attribute_leaders).
 */
public final class CALeadersWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills these fields from ids as follows: r from title, f from descriptionWebView, e from
   * descriptionProgress, j from progressContainer, h from iconContainer, i from icon, k from
   * valueText, c from progressBar.
   */
  @NonNull
  public final TextView r;

  @NonNull
  public final WebView f;

  @NonNull
  public final ProgressBar e;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final FrameLayout h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final TextView k;

  @NonNull
  public final ProgressBar c;

  /**
   * The remaining fields are filled from these ids: l from participantsHeader, g from toggleText,
   * b from toggleArrow, n from participantsList, o from overflowRow, p from overflowIcon, q from
   * overflowText.
   */
  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TranslatableCompatTextView g;

  @NonNull
  public final ImageView b;

  @NonNull
  public final RecyclerView n;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final ImageView p;

  @NonNull
  public final TextView q;

  /**
   * The parameters follow the lookup order in bind, not alphabetical order, and the call at the
   * end of bind must match it. Several parameters share a type: e and c are both ProgressBar; r, k
   * and q are TextView; j, l and o are LinearLayout; i, b and p are ImageView. Swapping two of the
   * same type would still compile but put views in the wrong fields.
   */
  private CALeadersWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView r, @NonNull WebView f, @NonNull ProgressBar e, @NonNull LinearLayout j, @NonNull FrameLayout h, @NonNull ImageView i, @NonNull TextView k, @NonNull ProgressBar c, @NonNull LinearLayout l, @NonNull TranslatableCompatTextView g, @NonNull ImageView b, @NonNull RecyclerView n, @NonNull LinearLayout o, @NonNull ImageView p, @NonNull TextView q) {
    this.rootView = rootView;
    this.r = r;
    this.f = f;
    this.e = e;
    this.j = j;
    this.h = h;
    this.i = i;
    this.k = k;
    this.c = c;
    this.l = l;
    this.g = g;
    this.b = b;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CALeadersWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CALeadersWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root is returned for bind, then adds it to parent
    // only when attachToParent is true. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_widget_custom_attribute_leaders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CALeadersWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToParent is always true here, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CALeadersWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup that failed. For example, if there is no view under
    // descriptionWebView, the message names that id and none of the thirteen later ids are
    // searched.
    missingId: {
      id = R.id.title;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.descriptionProgress;
      ProgressBar e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.participantsHeader;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TranslatableCompatTextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.toggleArrow;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.participantsList;
      RecyclerView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.overflowRow;
      LinearLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.overflowIcon;
      ImageView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.overflowText;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      // The arguments are passed in exactly the constructor's parameter order. The root must be a
      // LinearLayout, or the cast throws ClassCastException.
      return new CALeadersWidgetBinding((LinearLayout) rootView, r, f, e, j, h, i, k, c, l, g, b, n, o, p, q);
    }
    // getResourceName converts the numeric id of the failed lookup into its package-qualified
    // resource name, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
