/*
 * Binds the four child views of layout_media_picker_sheet: two TranslatableCompatButtons, a
 * RecyclerView and a MaterialCardView. Callers either inflate the layout, optionally adding it to
 * a parent, or call bind on a tree that already exists. bind looks the four ids up in order and
 * builds the instance only when each one is found. Otherwise it throws a NullPointerException
 * naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_media_picker_sheet (res/layout/layout_media_picker_sheet.xml); every field is set once, in bind.
 */
public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton tvTitle;

  @NonNull
  public final RecyclerView rvActions;

  /**
   * cvCancel and tvCancel are looked up independently by their own ids, and both must be present
   * for binding to succeed.
   */
  @NonNull
  public final MaterialCardView cvCancel;

  @NonNull
  public final TranslatableCompatButton tvCancel;

  private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton tvTitle, @NonNull RecyclerView rvActions, @NonNull MaterialCardView cvCancel, @NonNull TranslatableCompatButton tvCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvActions = rvActions;
    this.cvCancel = cvCancel;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false in the inflate call so the layout root, not the parent, is returned and
    // bound. The view is then added by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_media_picker_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run tvTitle, rvActions, cvCancel, tvCancel. A break on any of them skips the
    // rest and keeps that view's id for the error message.
    missingId: {
      id = R.id.tvTitle;
      TranslatableCompatButton tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvActions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.cvCancel;
      MaterialCardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TranslatableCompatButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a requirement of the layout. Any other root type throws
      // ClassCastException here.
      return new BottomSheetBinding((LinearLayout) rootView, tvTitle, rvActions, cvCancel, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
