/*
 * Binds a status panel under a LinearLayout root: a status image, two star images, score, title
 * and time texts, and a button. bind is the only way to create it. It resolves the seven views in
 * field order and either returns them together or throws for the first one absent. With no inflate
 * method here, callers pass an already inflated view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

public final class TaskStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivActiveStar;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TranslatableCompatTextView tvScores;

  @NonNull
  public final TranslatableCompatTextView tvStatusTitle;

  @NonNull
  public final TranslatableCompatTextView tvTime;

  @NonNull
  public final TranslatableMaterialButton btnCheckOutMoreTasks;

  /**
   * Private and reached only from bind, so the seven public fields are never null once a binding
   * exists.
   */
  private TaskStatusLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus, @NonNull ImageView ivActiveStar, @NonNull ImageView ivStar, @NonNull TranslatableCompatTextView tvScores, @NonNull TranslatableCompatTextView tvStatusTitle, @NonNull TranslatableCompatTextView tvTime, @NonNull TranslatableMaterialButton btnCheckOutMoreTasks) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivActiveStar = ivActiveStar;
    this.ivStar = ivStar;
    this.tvScores = tvScores;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTime = tvTime;
    this.btnCheckOutMoreTasks = btnCheckOutMoreTasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskStatusLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivStatus;
      // Each lookup searches the children of rootView and their descendants, not rootView itself,
      // so an id placed on the root element is not found. If rootView is not a ViewGroup, every
      // lookup returns null and bind fails on ivStatus.
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivActiveStar;
      ImageView ivActiveStar = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveStar == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvScores;
      TranslatableCompatTextView tvScores = ViewBindings.findChildViewById(rootView, id);
      if (tvScores == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TranslatableCompatTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TranslatableCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.btnCheckOutMoreTasks;
      // The button is checked last; its absence is reported only after the six earlier views were
      // found.
      TranslatableMaterialButton btnCheckOutMoreTasks = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOutMoreTasks == null) {
        break missingId;
      }

      return new TaskStatusLayoutBinding((LinearLayout) rootView, ivStatus, ivActiveStar, ivStar, tvScores, tvStatusTitle, tvTime, btnCheckOutMoreTasks);
    }
    // id still holds the failing lookup's id. For example, R.id.tvTime when the time text is
    // missing, which getResourceName renders with its type as id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
