/*
 * Binds the three TextViews and three LinearLayouts of view_dl_bottom_action_menu into final
 * fields. Three factory methods lead to bind: the no-parent inflate, the general inflate, and a
 * two-argument inflate that always attaches to the given parent. bind checks the six ids in the
 * same order the fields are declared. It builds the instance only when all six are found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of view dl bottom action menu (layout view_dl_bottom_action_menu).
 */
public final class BottomActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSendToContact;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvDownload;

  /**
   * llShare, llDownload and llSendToContact are looked up separately from the tv fields with
   * similar names, and each one is required on its own.
   */
  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llSendToContact;

  private BottomActionMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSendToContact, @NonNull TextView tvShare, @NonNull TextView tvDownload, @NonNull LinearLayout llShare, @NonNull LinearLayout llDownload, @NonNull LinearLayout llSendToContact) {
    this.rootView = rootView;
    this.tvSendToContact = tvSendToContact;
    this.tvShare = tvShare;
    this.tvDownload = tvDownload;
    this.llShare = llShare;
    this.llDownload = llDownload;
    this.llSendToContact = llSendToContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, then adds it to parent
    // only if asked. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_dl_bottom_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static BottomActionMenuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToParent is always true here, so parent must not be null. addView places the new root
    // after the parent's existing children.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BottomActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // At the first missing view, control leaves this block with id set to that view's id. For
    // example, without llShare the message names llShare's id, and llDownload and llSendToContact
    // are never searched.
    missingId: {
      id = R.id.tvSendToContact;
      TextView tvSendToContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSendToContact == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llSendToContact;
      LinearLayout llSendToContact = ViewBindings.findChildViewById(rootView, id);
      if (llSendToContact == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout or the cast
      // fails.
      return new BottomActionMenuBinding((LinearLayout) rootView, tvSendToContact, tvShare, tvDownload, llShare, llDownload, llSendToContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
