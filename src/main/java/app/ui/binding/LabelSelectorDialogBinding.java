/*
 * Inflates or wraps dialog_label_selector and resolves eight views: three text views, a hint text,
 * a RecyclerView, a MaterialCardView with a text, and a text input layout with its edit text.
 * Every inflate path ends in bind. bind checks each id in the order the fields are declared and
 * stops at the first one that is absent, so a partial layout never yields a binding with null
 * fields. getRoot returns the LinearLayout that holds them all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_label_selector (res/layout/dialog_label_selector.xml); every field is set once, in bind.
 */
public final class LabelSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabels;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSelectLabelHint;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MaterialCardView cvNewLabel;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextInputLayout tilNewLabel;

  @NonNull
  public final TextInputEditText etEnterNewLabel;

  private LabelSelectorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabels, @NonNull TextView tvDone, @NonNull TextView tvSelectLabelHint, @NonNull RecyclerView rvContent, @NonNull MaterialCardView cvNewLabel, @NonNull TextView tvNew, @NonNull TextInputLayout tilNewLabel, @NonNull TextInputEditText etEnterNewLabel) {
    this.rootView = rootView;
    this.tvLabels = tvLabels;
    this.tvDone = tvDone;
    this.tvSelectLabelHint = tvSelectLabelHint;
    this.rvContent = rvContent;
    this.cvNewLabel = cvNewLabel;
    this.tvNew = tvNew;
    this.tilNewLabel = tilNewLabel;
    this.etEnterNewLabel = etEnterNewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root then has no LayoutParams and stays detached until the caller
   * adds it somewhere.
   */
  @NonNull
  public static LabelSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's LayoutParams during inflation. When attachToParent is true
   * the root is added with addView, so parent must not be null in that case.
   */
  @NonNull
  public static LabelSelectorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_label_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in field order, and the first null result leaves the labeled block. For
   * example, a missing cvNewLabel stops the search before tvNew, tilNewLabel and etEnterNewLabel
   * are looked up, and the exception names cvNewLabel.
   */
  @NonNull
  public static LabelSelectorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLabels;
      TextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvSelectLabelHint;
      TextView tvSelectLabelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLabelHint == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.cvNewLabel;
      MaterialCardView cvNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (cvNewLabel == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tilNewLabel;
      TextInputLayout tilNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tilNewLabel == null) {
        break missingId;
      }

      id = R.id.etEnterNewLabel;
      TextInputEditText etEnterNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (etEnterNewLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root view itself to
      // be a LinearLayout.
      return new LabelSelectorDialogBinding((LinearLayout) rootView, tvLabels, tvDone, tvSelectLabelHint, rvContent, cvNewLabel, tvNew, tilNewLabel, etEnterNewLabel);
    }
    // Each id is assigned just before its lookup, so here it names the failed one. getResourceName
    // turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
