/*
 * Gives typed access to the twenty-two required children of the fragment_program_progress layout,
 * whose root is a ConstraintLayout. These are an app bar and toolbar, title and subtitle texts, a
 * filter row with date and status areas and their arrows, three shimmer layouts, the task list and
 * an empty-state group. inflate creates the tree and passes it to bind. bind resolves every id in
 * a fixed order and either returns a binding with all fields set or throws, naming the first
 * absent id. The binding holds references only; showing, hiding or animating these views is left
 * to the code that uses it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class ProgramProgressBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    /**
     * chip1 and chip2 are ShapeableImageView instances, not chip widgets, whatever their names
     * suggest.
     */
    public final ShapeableImageView chip1;
    public final ShapeableImageView chip2;
    public final ConstraintLayout clEmptyState;
    public final ImageView ivDateArrow;
    public final ImageView ivEmpty;
    public final ImageView ivStatusArrow;
    public final LinearLayout llFilters;
    /**
     * loader, sflDate and sflStatus are three distinct ShimmerFrameLayout instances, and bind
     * requires each of them. Because they share one type, swapping two arguments would still
     * compile.
     */
    public final ShimmerFrameLayout loader;
    public final RelativeLayout rlDate;
    public final RelativeLayout rlStatuses;
    public final RecyclerView rvTasks;
    public final ShimmerFrameLayout sflDate;
    public final ShimmerFrameLayout sflStatus;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final TranslatableCompatTextView tvClear;
    public final TranslatableCompatTextView tvDate;
    public final TranslatableCompatTextView tvEmpty;
    /**
     * tvProgramTitle is the only plain TextView. Every other text field is a
     * TranslatableCompatTextView, so it cannot be handled through that subtype.
     */
    public final TextView tvProgramTitle;
    public final TranslatableCompatTextView tvStatus;
    public final TranslatableCompatTextView tvSubtitle;
    public final TranslatableCompatTextView tvTitle;

    /**
     * Parameters follow the field declaration order, and bind passes its locals positionally.
     * Several runs share a type, so a misordered pair still compiles: two ShapeableImageView,
     * three ImageView, two RelativeLayout, three ShimmerFrameLayout and six
     * TranslatableCompatTextView.
     */
    private ProgramProgressBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, ShapeableImageView chip1, ShapeableImageView chip2, ConstraintLayout clEmptyState, ImageView ivDateArrow, ImageView ivEmpty, ImageView ivStatusArrow, LinearLayout llFilters, ShimmerFrameLayout loader, RelativeLayout rlDate, RelativeLayout rlStatuses, RecyclerView rvTasks, ShimmerFrameLayout sflDate, ShimmerFrameLayout sflStatus, Toolbar toolbar, TranslatableCompatTextView tvClear, TranslatableCompatTextView tvDate, TranslatableCompatTextView tvEmpty, TextView tvProgramTitle, TranslatableCompatTextView tvStatus, TranslatableCompatTextView tvSubtitle, TranslatableCompatTextView tvTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.chip1 = chip1;
        this.chip2 = chip2;
        this.clEmptyState = clEmptyState;
        this.ivDateArrow = ivDateArrow;
        this.ivEmpty = ivEmpty;
        this.ivStatusArrow = ivStatusArrow;
        this.llFilters = llFilters;
        this.loader = loader;
        this.rlDate = rlDate;
        this.rlStatuses = rlStatuses;
        this.rvTasks = rvTasks;
        this.sflDate = sflDate;
        this.sflStatus = sflStatus;
        this.toolbar = toolbar;
        this.tvClear = tvClear;
        this.tvDate = tvDate;
        this.tvEmpty = tvEmpty;
        this.tvProgramTitle = tvProgramTitle;
        this.tvStatus = tvStatus;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Resolves ids in the same order as the constructor parameters, each lookup nested in the
     * previous one's success. id is updated before each lookup, so the single throw after the
     * nesting reports the id that returned null. For example, if the first eleven resolve and
     * rvTasks is absent, id is R.id.rvTasks and the message carries its resource name, while
     * sflDate and the later ids are never looked up.
     */
    public static ProgramProgressBinding bind(View view) {
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.chip1;
            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.chip1);
            if (shapeableImageView != null) {
                id = R.id.chip2;
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.chip2);
                if (shapeableImageView2 != null) {
                    id = R.id.clEmptyState;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clEmptyState);
                    if (constraintLayout != null) {
                        id = R.id.ivDateArrow;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivDateArrow);
                        if (imageView != null) {
                            id = R.id.ivEmpty;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivEmpty);
                            if (imageView2 != null) {
                                id = R.id.ivStatusArrow;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStatusArrow);
                                if (imageView3 != null) {
                                    id = R.id.llFilters;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llFilters);
                                    if (linearLayout != null) {
                                        id = R.id.loader;
                                        // Here R.id.loader names a ShimmerFrameLayout, while
                                        // DownlineUsersBinding casts the same id to a ProgressBar.
                                        // Each cast follows its own layout, and a type mismatch
                                        // throws ClassCastException.
                                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.loader);
                                        if (shimmerFrameLayout != null) {
                                            id = R.id.rlDate;
                                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlDate);
                                            if (relativeLayout != null) {
                                                id = R.id.rlStatuses;
                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlStatuses);
                                                if (relativeLayout2 != null) {
                                                    id = R.id.rvTasks;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvTasks);
                                                    if (recyclerView != null) {
                                                        id = R.id.sflDate;
                                                        ShimmerFrameLayout shimmerFrameLayout2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.sflDate);
                                                        if (shimmerFrameLayout2 != null) {
                                                            id = R.id.sflStatus;
                                                            ShimmerFrameLayout shimmerFrameLayout3 = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.sflStatus);
                                                            if (shimmerFrameLayout3 != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    id = R.id.tvClear;
                                                                    TranslatableCompatTextView translatableCompatTextView = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvClear);
                                                                    if (translatableCompatTextView != null) {
                                                                        id = R.id.tvDate;
                                                                        TranslatableCompatTextView translatableCompatTextView2 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDate);
                                                                        if (translatableCompatTextView2 != null) {
                                                                            id = R.id.tvEmpty;
                                                                            TranslatableCompatTextView translatableCompatTextView3 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvEmpty);
                                                                            if (translatableCompatTextView3 != null) {
                                                                                id = R.id.tvProgramTitle;
                                                                                // Cast to TextView rather than
                                                                                // TranslatableCompatTextView, matching the plain
                                                                                // type of the constructor's twentieth parameter.
                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvProgramTitle);
                                                                                if (textView != null) {
                                                                                    id = R.id.tvStatus;
                                                                                    TranslatableCompatTextView translatableCompatTextView4 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvStatus);
                                                                                    if (translatableCompatTextView4 != null) {
                                                                                        id = R.id.tvSubtitle;
                                                                                        TranslatableCompatTextView translatableCompatTextView5 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
                                                                                        if (translatableCompatTextView5 != null) {
                                                                                            id = R.id.tvTitle;
                                                                                            TranslatableCompatTextView translatableCompatTextView6 = (TranslatableCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                                            if (translatableCompatTextView6 != null) {
                                                                                                // Runs only after all twenty-two lookups succeed.
                                                                                                // The root cast requires the view passed to bind to
                                                                                                // be a ConstraintLayout; clEmptyState is a different
                                                                                                // ConstraintLayout found inside it.
                                                                                                return new ProgramProgressBinding((ConstraintLayout) view, appBarLayout, shapeableImageView, shapeableImageView2, constraintLayout, imageView, imageView2, imageView3, linearLayout, shimmerFrameLayout, relativeLayout, relativeLayout2, recyclerView, shimmerFrameLayout2, shimmerFrameLayout3, toolbar, translatableCompatTextView, translatableCompatTextView2, translatableCompatTextView3, textView, translatableCompatTextView4, translatableCompatTextView5, translatableCompatTextView6);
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
                    }
                }
            }
        }
        // Reached when any lookup returned null. id then holds that lookup's id, and
        // getResourceName gives its package:id/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToRoot is false, so viewGroup, when not null, supplies layout params without receiving
     * the view. addView happens only when z is true and runs before bind, so a missing id still
     * leaves the view attached.
     */
    public static ProgramProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_program_progress, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the same ConstraintLayout that bind received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
