/*
 * Binds a task unit card under a LinearLayout root: a status header, title, score and retry count,
 * an expand icon, a content area with a rich description and a nested RecyclerView, a
 * reject-reason block, and four buttons. bind is the only way in. It resolves all twenty-one views
 * one after another in field order and hands them to the private constructor, or stops at the
 * first absent view and throws naming it. Nothing here sets text or visibility, and every one of
 * the twenty-one views is required whether or not a caller shows it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.RichTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

public final class TaskUnitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so whatever widget type carries this id is accepted; the typed fields
   * below instead require a matching class.
   */
  @NonNull
  public final View viewStatusBackground;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TranslatableCompatTextView tvStatus;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final TranslatableCompatTextView tvScore;

  @NonNull
  public final TranslatableCompatTextView tvRetryCount;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RichTextView tvDescription;

  @NonNull
  public final View descriptionBottomDivider;

  @NonNull
  public final RecyclerView rvUnitDetails;

  @NonNull
  public final LinearLayout clRejectReason;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final TranslatableCompatTextView tvRejectLabel;

  @NonNull
  public final TranslatableCompatTextView tvRejectReason;

  @NonNull
  public final TranslatableCompatTextView tvRejectDate;

  @NonNull
  public final TranslatableCompatTextView tvRestartScormMsg;

  @NonNull
  public final TranslatableMaterialButton btnRestartScorm;

  @NonNull
  public final TranslatableMaterialButton btnPreviousCompletions;

  @NonNull
  public final TranslatableMaterialButton btnAction;

  @NonNull
  public final TranslatableMaterialButton btnPrimary;

  /**
   * The constructor only stores references. Its parameter order must match the argument order of
   * the return in bind, because many neighbours share a type, such as tvRejectLabel and
   * tvRejectReason, and a swap would still compile.
   */
  private TaskUnitItemBinding(@NonNull LinearLayout rootView, @NonNull View viewStatusBackground, @NonNull ImageView ivStatus, @NonNull TranslatableCompatTextView tvStatus, @NonNull TranslatableCompatTextView tvTitle, @NonNull TranslatableCompatTextView tvScore, @NonNull TranslatableCompatTextView tvRetryCount, @NonNull ImageView ivExpand, @NonNull LinearLayout llContent, @NonNull RichTextView tvDescription, @NonNull View descriptionBottomDivider, @NonNull RecyclerView rvUnitDetails, @NonNull LinearLayout clRejectReason, @NonNull ImageView ivReject, @NonNull TranslatableCompatTextView tvRejectLabel, @NonNull TranslatableCompatTextView tvRejectReason, @NonNull TranslatableCompatTextView tvRejectDate, @NonNull TranslatableCompatTextView tvRestartScormMsg, @NonNull TranslatableMaterialButton btnRestartScorm, @NonNull TranslatableMaterialButton btnPreviousCompletions, @NonNull TranslatableMaterialButton btnAction, @NonNull TranslatableMaterialButton btnPrimary) {
    this.rootView = rootView;
    this.viewStatusBackground = viewStatusBackground;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvScore = tvScore;
    this.tvRetryCount = tvRetryCount;
    this.ivExpand = ivExpand;
    this.llContent = llContent;
    this.tvDescription = tvDescription;
    this.descriptionBottomDivider = descriptionBottomDivider;
    this.rvUnitDetails = rvUnitDetails;
    this.clRejectReason = clRejectReason;
    this.ivReject = ivReject;
    this.tvRejectLabel = tvRejectLabel;
    this.tvRejectReason = tvRejectReason;
    this.tvRejectDate = tvRejectDate;
    this.tvRestartScormMsg = tvRestartScormMsg;
    this.btnRestartScorm = btnRestartScorm;
    this.btnPreviousCompletions = btnPreviousCompletions;
    this.btnAction = btnAction;
    this.btnPrimary = btnPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskUnitItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The first lookup also exposes a root that is not a ViewGroup: ViewBindings then returns
      // null for every id, and the exception names viewStatusBackground.
      id = R.id.viewStatusBackground;
      View viewStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBackground == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TranslatableCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The declared type is enforced by a cast at this assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TranslatableCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvRetryCount;
      TranslatableCompatTextView tvRetryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryCount == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llContent;
      // Lookups search the whole subtree below the root, so a view nested inside llContent is
      // still found directly from the root.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      RichTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.descriptionBottomDivider;
      View descriptionBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBottomDivider == null) {
        break missingId;
      }

      id = R.id.rvUnitDetails;
      // Only the RecyclerView itself is resolved; its adapter, layout manager and items are left
      // to the caller.
      RecyclerView rvUnitDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvUnitDetails == null) {
        break missingId;
      }

      id = R.id.clRejectReason;
      // clRejectReason is typed LinearLayout, so the element with this id must be a LinearLayout
      // or a subclass of it.
      LinearLayout clRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (clRejectReason == null) {
        break missingId;
      }

      id = R.id.ivReject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.tvRejectLabel;
      TranslatableCompatTextView tvRejectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectLabel == null) {
        break missingId;
      }

      id = R.id.tvRejectReason;
      TranslatableCompatTextView tvRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectReason == null) {
        break missingId;
      }

      id = R.id.tvRejectDate;
      TranslatableCompatTextView tvRejectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectDate == null) {
        break missingId;
      }

      id = R.id.tvRestartScormMsg;
      TranslatableCompatTextView tvRestartScormMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRestartScormMsg == null) {
        break missingId;
      }

      // Order decides which id is reported when several views are absent. With both
      // btnRestartScorm and btnAction missing, the message names btnRestartScorm and the remaining
      // lookups are skipped.
      id = R.id.btnRestartScorm;
      TranslatableMaterialButton btnRestartScorm = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartScorm == null) {
        break missingId;
      }

      id = R.id.btnPreviousCompletions;
      TranslatableMaterialButton btnPreviousCompletions = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousCompletions == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TranslatableMaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      TranslatableMaterialButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout. It is checked only after every
      // child lookup, so a wrong root type surfaces as ClassCastException rather than as a missing
      // id.
      return new TaskUnitItemBinding((LinearLayout) rootView, viewStatusBackground, ivStatus, tvStatus, tvTitle, tvScore, tvRetryCount, ivExpand, llContent, tvDescription, descriptionBottomDivider, rvUnitDetails, clRejectReason, ivReject, tvRejectLabel, tvRejectReason, tvRejectDate, tvRestartScormMsg, btnRestartScorm, btnPreviousCompletions, btnAction, btnPrimary);
    }
    // Runs for any failed lookup, with id holding the last value assigned, which is the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
