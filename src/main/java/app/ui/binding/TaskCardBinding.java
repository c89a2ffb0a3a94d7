/*
 * Exposes the thirty views of a task card under a LinearLayout root: cover and progress
 * background, three status containers with a status icon, program title, title and summary, the
 * points block with its star and points images, a time row with its icons and text, three tag
 * texts plus a more-tags text, and the action text with button and expand images. The class has no
 * inflate method, so callers inflate the card themselves and pass its root to bind. bind fetches
 * each view in declaration order and throws naming the first one not found, so a returned binding
 * never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class TaskCardBinding implements ViewBinding {
  /**
   * The view bind received, distinct from cardRoot, which is a child LinearLayout found by id
   * beneath it; getRoot returns this one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * cardRoot must be a descendant of the root, since findChildViewById searches the root's
   * children and their subtrees but never matches the root view itself; the root and cardRoot are
   * therefore always two different views.
   */
  @NonNull
  public final LinearLayout cardRoot;

  /**
   * The element with id clickArea must be a FrameLayout or subclass; the generic lookup in bind is
   * cast at the assignment, so any other type throws ClassCastException there.
   */
  @NonNull
  public final FrameLayout clickArea;

  @NonNull
  public final ImageView taskCardCover;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View progressBackground;

  /**
   * featuredRoot, archivedRoot and lockedRoot are three separate containers, all bound
   * unconditionally; the binding sets no visibility, so which of them shows is left to the code
   * using it.
   */
  @NonNull
  public final LinearLayout featuredRoot;

  @NonNull
  public final LinearLayout archivedRoot;

  @NonNull
  public final LinearLayout lockedRoot;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TranslatableCompatTextView taskProgramTitle;

  @NonNull
  public final TranslatableCompatTextView taskTitle;

  @NonNull
  public final TranslatableCompatTextView taskSummary;

  @NonNull
  public final LinearLayout taskPointsContainer;

  /**
   * singleStar and multipleStars are both always bound, side by side; nothing here chooses between
   * them.
   */
  @NonNull
  public final ImageView singleStar;

  @NonNull
  public final ImageView multipleStars;

  @NonNull
  public final ImageView pointsIcon;

  @NonNull
  public final TranslatableCompatTextView taskPoints;

  /**
   * timeRoot groups dueIcon, timeIcon, timeText, dotImage and recurringArrowsImage by name only;
   * each is looked up from the card root, so moving one out of timeRoot in the layout does not
   * break bind.
   */
  @NonNull
  public final LinearLayout timeRoot;

  @NonNull
  public final ImageView dueIcon;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TranslatableCompatTextView timeText;

  @NonNull
  public final ImageView dotImage;

  @NonNull
  public final ImageView recurringArrowsImage;

  @NonNull
  public final LinearLayout tagsRoot;

  /**
   * Exactly three tag slots plus moreTag are fixed fields, so showing more tags as individual
   * views would need new views in the layout and new lookups in bind.
   */
  @NonNull
  public final TranslatableCompatTextView tag1;

  @NonNull
  public final TranslatableCompatTextView tag2;

  @NonNull
  public final TranslatableCompatTextView tag3;

  @NonNull
  public final TranslatableCompatTextView moreTag;

  @NonNull
  public final TranslatableCompatTextView actionText;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final ImageView expandIcon;

  private TaskCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardRoot, @NonNull FrameLayout clickArea, @NonNull ImageView taskCardCover, @NonNull View progressBackground, @NonNull LinearLayout featuredRoot, @NonNull LinearLayout archivedRoot, @NonNull LinearLayout lockedRoot, @NonNull ImageView statusIcon, @NonNull TranslatableCompatTextView taskProgramTitle, @NonNull TranslatableCompatTextView taskTitle, @NonNull TranslatableCompatTextView taskSummary, @NonNull LinearLayout taskPointsContainer, @NonNull ImageView singleStar, @NonNull ImageView multipleStars, @NonNull ImageView pointsIcon, @NonNull TranslatableCompatTextView taskPoints, @NonNull LinearLayout timeRoot, @NonNull ImageView dueIcon, @NonNull ImageView timeIcon, @NonNull TranslatableCompatTextView timeText, @NonNull ImageView dotImage, @NonNull ImageView recurringArrowsImage, @NonNull LinearLayout tagsRoot, @NonNull TranslatableCompatTextView tag1, @NonNull TranslatableCompatTextView tag2, @NonNull TranslatableCompatTextView tag3, @NonNull TranslatableCompatTextView moreTag, @NonNull TranslatableCompatTextView actionText, @NonNull ImageView buttonImage, @NonNull ImageView expandIcon) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.clickArea = clickArea;
    this.taskCardCover = taskCardCover;
    this.progressBackground = progressBackground;
    this.featuredRoot = featuredRoot;
    this.archivedRoot = archivedRoot;
    this.lockedRoot = lockedRoot;
    this.statusIcon = statusIcon;
    this.taskProgramTitle = taskProgramTitle;
    this.taskTitle = taskTitle;
    this.taskSummary = taskSummary;
    this.taskPointsContainer = taskPointsContainer;
    this.singleStar = singleStar;
    this.multipleStars = multipleStars;
    this.pointsIcon = pointsIcon;
    this.taskPoints = taskPoints;
    this.timeRoot = timeRoot;
    this.dueIcon = dueIcon;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
    this.dotImage = dotImage;
    this.recurringArrowsImage = recurringArrowsImage;
    this.tagsRoot = tagsRoot;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.moreTag = moreTag;
    this.actionText = actionText;
    this.buttonImage = buttonImage;
    this.expandIcon = expandIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs thirty lookups in field order and reports only the first absent id, so adding one view
   * back to the layout can expose the next absent one on the following run.
   */
  @NonNull
  public static TaskCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardRoot;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.clickArea;
      FrameLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.taskCardCover;
      ImageView taskCardCover = ViewBindings.findChildViewById(rootView, id);
      if (taskCardCover == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.featuredRoot;
      LinearLayout featuredRoot = ViewBindings.findChildViewById(rootView, id);
      if (featuredRoot == null) {
        break missingId;
      }

      id = R.id.archivedRoot;
      LinearLayout archivedRoot = ViewBindings.findChildViewById(rootView, id);
      if (archivedRoot == null) {
        break missingId;
      }

      id = R.id.lockedRoot;
      LinearLayout lockedRoot = ViewBindings.findChildViewById(rootView, id);
      if (lockedRoot == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.taskProgramTitle;
      TranslatableCompatTextView taskProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskProgramTitle == null) {
        break missingId;
      }

      // Ids such as taskTitle and pointsIcon also occur in the task row binding; each lookup is
      // scoped to this root's subtree, so the same id in other layouts does not clash, but two
      // views with one id inside this card would resolve to the first in child order.
      id = R.id.taskTitle;
      TranslatableCompatTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskSummary;
      TranslatableCompatTextView taskSummary = ViewBindings.findChildViewById(rootView, id);
      if (taskSummary == null) {
        break missingId;
      }

      id = R.id.taskPointsContainer;
      LinearLayout taskPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskPointsContainer == null) {
        break missingId;
      }

      id = R.id.singleStar;
      ImageView singleStar = ViewBindings.findChildViewById(rootView, id);
      if (singleStar == null) {
        break missingId;
      }

      id = R.id.multipleStars;
      ImageView multipleStars = ViewBindings.findChildViewById(rootView, id);
      if (multipleStars == null) {
        break missingId;
      }

      id = R.id.pointsIcon;
      ImageView pointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointsIcon == null) {
        break missingId;
      }

      id = R.id.taskPoints;
      TranslatableCompatTextView taskPoints = ViewBindings.findChildViewById(rootView, id);
      if (taskPoints == null) {
        break missingId;
      }

      id = R.id.timeRoot;
      LinearLayout timeRoot = ViewBindings.findChildViewById(rootView, id);
      if (timeRoot == null) {
        break missingId;
      }

      id = R.id.dueIcon;
      ImageView dueIcon = ViewBindings.findChildViewById(rootView, id);
      if (dueIcon == null) {
        break missingId;
      }

      id = R.id.timeIcon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.timeText;
      TranslatableCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.dotImage;
      ImageView dotImage = ViewBindings.findChildViewById(rootView, id);
      if (dotImage == null) {
        break missingId;
      }

      id = R.id.recurringArrowsImage;
      ImageView recurringArrowsImage = ViewBindings.findChildViewById(rootView, id);
      if (recurringArrowsImage == null) {
        break missingId;
      }

      id = R.id.tagsRoot;
      LinearLayout tagsRoot = ViewBindings.findChildViewById(rootView, id);
      if (tagsRoot == null) {
        break missingId;
      }

      id = R.id.tag1;
      TranslatableCompatTextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TranslatableCompatTextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TranslatableCompatTextView tag3 = ViewBindings.findChildViewById(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.moreTag;
      TranslatableCompatTextView moreTag = ViewBindings.findChildViewById(rootView, id);
      if (moreTag == null) {
        break missingId;
      }

      id = R.id.actionText;
      TranslatableCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // The root cast runs last, after all thirty lookups; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new TaskCardBinding((LinearLayout) rootView, cardRoot, clickArea, taskCardCover, progressBackground, featuredRoot, archivedRoot, lockedRoot, statusIcon, taskProgramTitle, taskTitle, taskSummary, taskPointsContainer, singleStar, multipleStars, pointsIcon, taskPoints, timeRoot, dueIcon, timeIcon, timeText, dotImage, recurringArrowsImage, tagsRoot, tag1, tag2, tag3, moreTag, actionText, buttonImage, expandIcon);
    }
    // Reached only via break, with id left at the failed lookup; e.g. a card that has tag1 to tag3
    // but lacks moreTag reports an id ending in moreTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
