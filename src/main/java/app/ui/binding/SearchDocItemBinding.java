/*
 * Binds the include_item_search_doc layout, rooted in a ConstraintLayout, to a divider, a document
 * icon and name, a play icon and a title container. It also holds a nested OwnerContainerBinding
 * for an included sub-layout. bind resolves the children in order and hands the included view to
 * OwnerContainerBinding.bind, so one call yields bindings for both layouts.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;

public final class SearchDocItemBinding implements ViewBinding {
    /**
     * container and rootView hold the same ConstraintLayout, the view passed to bind. It is
     * exposed publicly as container, and getRoot returns it as well.
     */
    public final ConstraintLayout container;
    public final View divider;
    public final ImageView docIcon;
    public final TextView docName;
    public final ImageView iconPlay;
    /**
     * Binding of the child layout found under ownerContainer, built by bind before the outer
     * binding exists.
     */
    public final OwnerContainerBinding ownerContainer;
    private final ConstraintLayout rootView;
    public final LinearLayout titleContainer;

    private SearchDocItemBinding(ConstraintLayout rootView, View view, ImageView imageView, TextView textView, ImageView imageView2, OwnerContainerBinding ownerContainerBinding, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.divider = view;
        this.docIcon = imageView;
        this.docName = textView;
        this.iconPlay = imageView2;
        this.ownerContainer = ownerContainerBinding;
        this.container = constraintLayout;
        this.titleContainer = linearLayout;
    }

    public static SearchDocItemBinding bind(View view) {
        int id = R.id.divider;
        View viewFindViewById = ViewBindings.findChildViewById(view, R.id.divider);
        if (viewFindViewById != null) {
            id = R.id.doc_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.doc_icon);
            if (imageView != null) {
                id = R.id.doc_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.doc_name);
                if (textView != null) {
                    id = R.id.icon_play;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_play);
                    if (imageView2 != null) {
                        id = R.id.ownerContainer;
                        // The included layout is found as a plain View and then bound through
                        // OwnerContainerBinding.bind. Any exception that call raises propagates
                        // out of this bind unchanged, rather than through the throw below.
                        View viewFindViewById2 = ViewBindings.findChildViewById(view, R.id.ownerContainer);
                        if (viewFindViewById2 != null) {
                            OwnerContainerBinding ownerContainerBindingBind = OwnerContainerBinding.bind(viewFindViewById2);
                            // The root cast happens before titleContainer is looked up. A root
                            // that is not a ConstraintLayout therefore throws ClassCastException
                            // even when titleContainer is missing.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            id = R.id.titleContainer;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.titleContainer);
                            if (linearLayout != null) {
                                return new SearchDocItemBinding(constraintLayout, viewFindViewById, imageView, textView, imageView2, ownerContainerBindingBind, constraintLayout, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false and adds the view to viewGroup only when z is true, before
     * bind runs.
     */
    public static SearchDocItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.include_item_search_doc, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
