/*
 * Binds the item_consecutive_month_circle_widget layout, the largest set of views here. inflate
 * builds the tree and may add it to a parent, then bind looks up eighteen required children by id
 * in field order before building the binding. There are two groups of views, one for an achieved
 * value and one for a result value, each with a label, value text, linear ProgressBar and
 * CircularProgressIndicator. Alongside them are a title, a WebView and a TextView for the
 * description, a toggle text and arrow, and a participants header and list. The constructor is
 * private, so a binding exists only after all eighteen lookups pass, and none of its fields is
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of item consecutive month circle widget (layout item_consecutive_month_circle_widget).
 */
public final class ConsecutiveMonthCircleBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the inflated root to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TranslatableCompatTextView monthAchievedLabel;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView monthAchievedValue;

  @NonNull
  public final ProgressBar monthAchievedProgressBar;

  @NonNull
  public final ImageView monthAchievedIcon;

  /**
   * CircleImageView from the circleimageview library; bind only requires that the id exists and
   * that the view is of this type.
   */
  @NonNull
  public final CircleImageView circularIcon;

  @NonNull
  public final CircularProgressIndicator monthAchievedCircleProgress;

  @NonNull
  public final TranslatableCompatTextView monthResultLabel;

  @NonNull
  public final TextView monthResultValue;

  @NonNull
  public final ProgressBar monthResultProgressBar;

  @NonNull
  public final CircularProgressIndicator monthResultCircleProgress;

  @NonNull
  public final TextView monthResultName;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final ImageView toggleArrow;

  /**
   * Plain View type, so any widget with id participantsHeader satisfies bind.
   */
  @NonNull
  public final View participantsHeader;

  @NonNull
  public final RecyclerView participantsList;

  /**
   * Private and reached only from bind; arguments are stored as given, in the same order bind
   * passes them.
   */
  private ConsecutiveMonthCircleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TranslatableCompatTextView monthAchievedLabel, @NonNull WebView descriptionWebView, @NonNull TextView descriptionText, @NonNull TextView monthAchievedValue, @NonNull ProgressBar monthAchievedProgressBar, @NonNull ImageView monthAchievedIcon, @NonNull CircleImageView circularIcon, @NonNull CircularProgressIndicator monthAchievedCircleProgress, @NonNull TranslatableCompatTextView monthResultLabel, @NonNull TextView monthResultValue, @NonNull ProgressBar monthResultProgressBar, @NonNull CircularProgressIndicator monthResultCircleProgress, @NonNull TextView monthResultName, @NonNull TextView toggleText, @NonNull ImageView toggleArrow, @NonNull View participantsHeader, @NonNull RecyclerView participantsList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.monthAchievedLabel = monthAchievedLabel;
    this.descriptionWebView = descriptionWebView;
    this.descriptionText = descriptionText;
    this.monthAchievedValue = monthAchievedValue;
    this.monthAchievedProgressBar = monthAchievedProgressBar;
    this.monthAchievedIcon = monthAchievedIcon;
    this.circularIcon = circularIcon;
    this.monthAchievedCircleProgress = monthAchievedCircleProgress;
    this.monthResultLabel = monthResultLabel;
    this.monthResultValue = monthResultValue;
    this.monthResultProgressBar = monthResultProgressBar;
    this.monthResultCircleProgress = monthResultCircleProgress;
    this.monthResultName = monthResultName;
    this.toggleText = toggleText;
    this.toggleArrow = toggleArrow;
    this.participantsHeader = participantsHeader;
    this.participantsList = participantsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsecutiveMonthCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent to supply layout params; the caller attaches getRoot
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsecutiveMonthCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the widget's own root. addView then
    // attaches it if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_consecutive_month_circle_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ConsecutiveMonthCircleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Convenience path that always attaches, so parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ConsecutiveMonthCircleBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eighteen lookups so the error path can name whichever one
    // broke out.
    int id;
    // Labeled block: a break jumps past the return to the exception code. The block cannot
    // complete normally, because its last statement returns.
    missingId: {
      id = R.id.titleText;
      // findChildViewById searches below rootView and returns null when nothing carries the id. A
      // view found with the wrong type fails at this assignment with ClassCastException rather
      // than taking the break.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.monthAchievedLabel;
      TranslatableCompatTextView monthAchievedLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthAchievedLabel == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.monthAchievedValue;
      TextView monthAchievedValue = ViewBindings.findChildViewById(rootView, id);
      if (monthAchievedValue == null) {
        break missingId;
      }

      id = R.id.monthAchievedProgressBar;
      ProgressBar monthAchievedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (monthAchievedProgressBar == null) {
        break missingId;
      }

      id = R.id.monthAchievedIcon;
      ImageView monthAchievedIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthAchievedIcon == null) {
        break missingId;
      }

      id = R.id.circularIcon;
      // A plain ImageView with id circularIcon is not enough; the assignment cast requires the
      // CircleImageView type.
      CircleImageView circularIcon = ViewBindings.findChildViewById(rootView, id);
      if (circularIcon == null) {
        break missingId;
      }

      id = R.id.monthAchievedCircleProgress;
      // The two circle indicators have distinct ids. A layout with monthAchievedCircleProgress but
      // without monthResultCircleProgress still fails, later in the sequence.
      CircularProgressIndicator monthAchievedCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (monthAchievedCircleProgress == null) {
        break missingId;
      }

      id = R.id.monthResultLabel;
      TranslatableCompatTextView monthResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthResultLabel == null) {
        break missingId;
      }

      id = R.id.monthResultValue;
      TextView monthResultValue = ViewBindings.findChildViewById(rootView, id);
      if (monthResultValue == null) {
        break missingId;
      }

      id = R.id.monthResultProgressBar;
      ProgressBar monthResultProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (monthResultProgressBar == null) {
        break missingId;
      }

      id = R.id.monthResultCircleProgress;
      CircularProgressIndicator monthResultCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (monthResultCircleProgress == null) {
        break missingId;
      }

      id = R.id.monthResultName;
      TextView monthResultName = ViewBindings.findChildViewById(rootView, id);
      if (monthResultName == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.toggleArrow;
      ImageView toggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (toggleArrow == null) {
        break missingId;
      }

      id = R.id.participantsHeader;
      View participantsHeader = ViewBindings.findChildViewById(rootView, id);
      if (participantsHeader == null) {
        break missingId;
      }

      id = R.id.participantsList;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several arguments share a type
      // (TextView, ProgressBar, CircularProgressIndicator), so a swap would still compile and bind
      // the wrong views to fields.
      return new ConsecutiveMonthCircleBinding((LinearLayout) rootView, titleText, monthAchievedLabel, descriptionWebView, descriptionText, monthAchievedValue, monthAchievedProgressBar, monthAchievedIcon, circularIcon, monthAchievedCircleProgress, monthResultLabel, monthResultValue, monthResultProgressBar, monthResultCircleProgress, monthResultName, toggleText, toggleArrow, participantsHeader, participantsList);
    }
    // For example, if only toggleArrow is absent, fifteen lookups succeed, id holds
    // R.id.toggleArrow at the break, and the message ends with ":id/toggleArrow".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. The lookups after it never run, so adding that view
    // may expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
