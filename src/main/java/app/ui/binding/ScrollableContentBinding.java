/*
 * Binds an already inflated content view, since the class offers only bind. bind finds by id the
 * program, title and summary texts, a time-left row with a star icon and days-left text, a tag
 * RecyclerView, and a description WebView, and stores them with the LinearLayout root. The eight
 * lookups run in a fixed order, and the first view not found ends bind with an exception naming
 * its id, so a returned binding has all fields set.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ScrollableContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView tvProgram;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final TranslatableCompatTextView tvSummary;

  @NonNull
  public final LinearLayout llTimeLeftContainer;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TranslatableCompatTextView tvDaysLeft;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final WebView webViewDescription;

  private ScrollableContentBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView tvProgram, @NonNull TranslatableCompatTextView tvTitle, @NonNull TranslatableCompatTextView tvSummary, @NonNull LinearLayout llTimeLeftContainer, @NonNull ImageView ivStar, @NonNull TranslatableCompatTextView tvDaysLeft, @NonNull RecyclerView rvTags, @NonNull WebView webViewDescription) {
    this.rootView = rootView;
    this.tvProgram = tvProgram;
    this.tvTitle = tvTitle;
    this.tvSummary = tvSummary;
    this.llTimeLeftContainer = llTimeLeftContainer;
    this.ivStar = ivStar;
    this.tvDaysLeft = tvDaysLeft;
    this.rvTags = rvTags;
    this.webViewDescription = webViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ScrollableContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvProgram;
      // Searches the children of rootView and below, not rootView itself, and casts the match to
      // TranslatableCompatTextView on assignment.
      TranslatableCompatTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TranslatableCompatTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.llTimeLeftContainer;
      // Found from rootView like the rest; ivStar and tvDaysLeft are also searched from rootView,
      // not from inside this container.
      LinearLayout llTimeLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeLeftContainer == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TranslatableCompatTextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.webViewDescription;
      WebView webViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (webViewDescription == null) {
        break missingId;
      }

      // Reached only when all eight views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ScrollableContentBinding((LinearLayout) rootView, tvProgram, tvTitle, tvSummary, llTimeLeftContainer, ivStar, tvDaysLeft, rvTags, webViewDescription);
    }
    // Example: if tvProgram, tvTitle and tvSummary are found but llTimeLeftContainer is not, the
    // message names llTimeLeftContainer and the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
