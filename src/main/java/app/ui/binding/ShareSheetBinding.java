/*
 * Gives typed access to the twelve named views of a share sheet layout rooted in a LinearLayout.
 * They are a MaterialCardView, two ShapeableImageViews, an inner LinearLayout, a ProgressBar, a
 * RecyclerView, five TextViews and a plain View. inflate creates the tree and passes its root to
 * bind. bind resolves each ID in field order and either returns a fully populated binding or
 * throws naming the first missing ID. Every field is final and non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

public final class ShareSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvMessage;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivCopy;

  @NonNull
  public final LinearLayout llContactInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvShareMethods;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContentMessage;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as View, so any view class under vDivider satisfies bind.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private so that instances come only from bind, after all twelve lookups have succeeded.
   */
  private ShareSheetBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvMessage,
      @NonNull ShapeableImageView ivAvatar, @NonNull ShapeableImageView ivCopy,
      @NonNull LinearLayout llContactInfo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvShareMethods, @NonNull TextView tvCancel,
      @NonNull TextView tvContactName, @NonNull TextView tvContentMessage,
      @NonNull TextView tvContentTitle, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.cvMessage = cvMessage;
    this.ivAvatar = ivAvatar;
    this.ivCopy = ivCopy;
    this.llContactInfo = llContactInfo;
    this.progressBar = progressBar;
    this.rvShareMethods = rvShareMethods;
    this.tvCancel = tvCancel;
    this.tvContactName = tvContactName;
    this.tvContentMessage = tvContentMessage;
    this.tvContentTitle = tvContentTitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  /**
   * Returns the root typed as LinearLayout, the class the cast in bind guarantees.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent supplies layout params only, and addView below
    // attaches when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_opp_man_sharesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetBinding bind(@NonNull View rootView) {
    // Records the ID being resolved so that, after a break, the thrown message names the missing
    // view.
    int id;
    missingId: {
      // Checks run from cvMessage to vDivider. If, say, progressBar and tvTitle were both absent,
      // the first four lookups pass, the fifth returns null and the message names progressBar
      // only.
      id = R.id.cvMessage;
      MaterialCardView cvMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvMessage == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ShapeableImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.llContactInfo;
      LinearLayout llContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (llContactInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvShareMethods;
      RecyclerView rvShareMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvShareMethods == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContentMessage;
      TextView tvContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMessage == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // after all lookups have passed.
      return new ShareSheetBinding((LinearLayout) rootView, cvMessage, ivAvatar, ivCopy,
          llContactInfo, progressBar, rvShareMethods, tvCancel, tvContactName, tvContentMessage,
          tvContentTitle, tvTitle, vDivider);
    }
    // Reached only through break. The ID is turned into its resource name and reported in a
    // NullPointerException, so a layout missing a view fails here instead of at a later field
    // access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
