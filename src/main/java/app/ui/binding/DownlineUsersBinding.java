/*
 * Binds the eighteen required child views of the fragment_downline_users layout, rooted in a
 * LinearLayout, to public final fields. These are an app bar and toolbar, a search view, a chip
 * group with four chips, a horizontal scroller, the user list, a loader and its container, and an
 * empty-state block. inflate builds the view tree and passes it to bind. bind resolves every id in
 * sequence and either returns a binding with every field set or throws, so no binding it creates
 * holds a null field. getRoot returns the same LinearLayout that bind received.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class DownlineUsersBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    /**
     * Filled from the view with id chFilters; the field name differs from that id.
     */
    public final ChipGroup chipGroupFilters;
    /**
     * The four chips are resolved in the order enrollerName, enrollerStatus, sortBy, userStatus.
     * They are passed positionally to the constructor in that same order.
     */
    public final TorveFenChip chipEnrollerName;
    public final TorveFenChip chipEnrollerStatus;
    public final TorveFenChip chipSortBy;
    public final TorveFenChip chipUserStatus;
    public final HorizontalScrollView filterContainer;
    public final ImageView ivInfo;
    public final AppCompatImageView ivNoContent;
    public final LinearLayout llEmptyState;
    /**
     * Same object as the view passed to bind. It is private and reachable only through getRoot,
     * which returns it as a LinearLayout.
     */
    private final LinearLayout rootView;
    public final ProgressBar loader;
    public final RelativeLayout loaderContainer;
    public final RecyclerView rvUsers;
    public final TorveFenSearchView search;
    public final Toolbar toolbar;
    public final TranslatableCompatTextView tvNoResults;
    public final TranslatableCompatTextView tvSubtitle;
    public final TranslatableCompatTextView tvTitle;

    /**
     * Only bind calls this. The argument order must match bind's final call; the four TorveFenChip
     * parameters share a type, so swapping two would compile and silently wire the wrong chip.
     */
    private DownlineUsersBinding(LinearLayout rootView, AppBarLayout appBarLayout, ChipGroup chipGroup, TorveFenChip torveFenChip, TorveFenChip torveFenChip2, TorveFenChip torveFenChip3, TorveFenChip torveFenChip4, HorizontalScrollView horizontalScrollView, ImageView imageView, AppCompatImageView appCompatImageView, LinearLayout linearLayout, ProgressBar progressBar, RelativeLayout relativeLayout, RecyclerView recyclerView, TorveFenSearchView torveFenSearchView, Toolbar toolbar, TranslatableCompatTextView translatableCompatTextView, TranslatableCompatTextView translatableCompatTextView2, TranslatableCompatTextView translatableCompatTextView3) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.chipGroupFilters = chipGroup;
        this.chipEnrollerName = torveFenChip;
        this.chipEnrollerStatus = torveFenChip2;
        this.chipSortBy = torveFenChip3;
        this.chipUserStatus = torveFenChip4;
        this.filterContainer = horizontalScrollView;
        this.ivInfo = imageView;
        this.ivNoContent = appCompatImageView;
        this.llEmptyState = linearLayout;
        this.loader = progressBar;
        this.loaderContainer = relativeLayout;
        this.rvUsers = recyclerView;
        this.search = torveFenSearchView;
        this.toolbar = toolbar;
        this.tvNoResults = translatableCompatTextView;
        this.tvSubtitle = translatableCompatTextView2;
        this.tvTitle = translatableCompatTextView3;
    }

    /**
     * Walks the ids in a fixed order, each lookup nested inside the previous one's success, so the
     * first missing view stops the walk. id always holds the id being tried, which lets the single
     * throw at the end report it. For example, if the four chips resolve but filterContainer is
     * absent, id equals R.id.filterContainer and the message carries its
     * package:id/filterContainer resource name. A view found under the right id but of another
     * class raises ClassCastException at its cast instead of this NullPointerException.
     */
    public static DownlineUsersBinding bind(View view) {
        int id = R.id.app_bar_layout;
        // app_bar_layout uses an underscore id, unlike the others. Both references to it here must
        // change together with the layout id.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.chFilters;
            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chFilters);
            if (chipGroup != null) {
                id = R.id.chipEnrollerName;
                TorveFenChip torveFenChip = (TorveFenChip) ViewBindings.findChildViewById(view, R.id.chipEnrollerName);
                if (torveFenChip != null) {
                    id = R.id.chipEnrollerStatus;
                    TorveFenChip torveFenChip2 = (TorveFenChip) ViewBindings.findChildViewById(view, R.id.chipEnrollerStatus);
                    if (torveFenChip2 != null) {
                        id = R.id.chipSortBy;
                        TorveFenChip torveFenChip3 = (TorveFenChip) ViewBindings.findChildViewById(view, R.id.chipSortBy);
                        if (torveFenChip3 != null) {
                            id = R.id.chipUserStatus;
                            TorveFenChip torveFenChip4 = (TorveFenChip) ViewBindings.findChildViewById(view, R.id.chipUserStatus);
                            if (torveFenChip4 != null) {
                                id = R.id.filterContainer;
                                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.filterContainer);
                                if (horizontalScrollView != null) {
                                    id = R.id.ivInfo;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivInfo);
                                    if (imageView != null) {
                                        id = R.id.ivNoContent;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivNoContent);
                                        if (appCompatImageView != null) {
                                            id = R.id.llEmptyState;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llEmptyState);
                                            if (linearLayout != null) {
                                                id = R.id.loader;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loader);
                                                if (progressBar != null) {
                                                    id = R.id.loaderContainer;
                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loaderContainer);
                                                    if (relativeLayout != null) {
                                                        id = R.id.rvUsers;
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvUsers);
                                                        if (recyclerView != null) {
                                                            id = R.id.search;
                                                            TorveFenSearchView torveFenSearchView = (TorveFenSearchView) ViewBindings.findChildViewById(view, R.id.search);
                                                            if (torveFenSearchView != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    id = R.id.tvNoResults;
                                                                    TranslatableCompatTextView translatableCompatTextView = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNoResults);
                                                                    if (translatableCompatTextView != null) {
                                                                        id = R.id.tvSubtitle;
                                                                        TranslatableCompatTextView translatableCompatTextView2 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
                                                                        if (translatableCompatTextView2 != null) {
                                                                            id = R.id.tvTitle;
                                                                            TranslatableCompatTextView translatableCompatTextView3 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                            if (translatableCompatTextView3 != null) {
                                                                                // Reached only when all eighteen lookups succeed.
                                                                                // The root itself is never looked up by id; only its
                                                                                // LinearLayout type is relied on, through this cast.
                                                                                return new DownlineUsersBinding((LinearLayout) view, appBarLayout, chipGroup, torveFenChip, torveFenChip2, torveFenChip3, torveFenChip4, horizontalScrollView, imageView, appCompatImageView, linearLayout, progressBar, relativeLayout, recyclerView, torveFenSearchView, toolbar, translatableCompatTextView, translatableCompatTextView2, translatableCompatTextView3);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id here is the lookup that returned null, and getResourceName turns it into the readable
        // name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false, so viewGroup, if given, only supplies layout params. The
     * view is attached by hand when z is true, and z true with a null viewGroup fails on addView.
     * addView runs before bind, so a bind failure leaves the view already added to viewGroup.
     */
    public static DownlineUsersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_downline_users, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
