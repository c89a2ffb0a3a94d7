/*
 * Holds typed references to the views of the fragment_contact_chat_list layout. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up ten required children by
 * id, one after another, and hands them with the root to the private constructor. The first id
 * that is not found ends the chain with a NullPointerException naming that id. The finished object
 * never changes, and getRoot returns the view that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;

public final class ContactChatListBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is reached through getRoot rather than
     * a public field.
     */
    private final ConstraintLayout rootView;

    /**
     * Built by ChatsEmptyBinding.bind from the child with id chatsEmpty, so that nested layout's
     * own required views are checked as this binding is made.
     */
    public final ChatsEmptyBinding chatsEmpty;

    public final ChatsLoadingBinding chatsLoading;

    public final FrameLayout flProgress;

    public final ImageView ivAdd;

    public final ImageView ivInfo;

    /**
     * Backed by the child with id pbProgress, not by an id matching the field name.
     */
    public final ProgressBar progressBar;

    public final RecyclerView rvChats;

    public final TorveFenSearchView searchView;

    public final MaterialToolbar toolbar;

    public final TextView tvCancelSearch;

    /**
     * Called only from bind, which has already rejected every null, so every field here is
     * non-null.
     */
    private ContactChatListBinding(ConstraintLayout paramConstraintLayout, ChatsEmptyBinding paramChatsEmptyBinding, ChatsLoadingBinding paramChatsLoadingBinding, FrameLayout paramFrameLayout, ImageView paramImageView1, ImageView paramImageView2, ProgressBar paramProgressBar, RecyclerView paramRecyclerView, TorveFenSearchView paramTorveFenSearchView, MaterialToolbar paramMaterialToolbar, TextView paramTextView) {
        this.rootView = paramConstraintLayout;
        this.chatsEmpty = paramChatsEmptyBinding;
        this.chatsLoading = paramChatsLoadingBinding;
        this.flProgress = paramFrameLayout;
        this.ivAdd = paramImageView1;
        this.ivInfo = paramImageView2;
        this.progressBar = paramProgressBar;
        this.rvChats = paramRecyclerView;
        this.searchView = paramTorveFenSearchView;
        this.toolbar = paramMaterialToolbar;
        this.tvCancelSearch = paramTextView;
    }

    public static ContactChatListBinding bind(View paramView) {
        // i always holds the id being looked up, so the throw after the nested ifs can name the
        // one that failed. For example, with ivInfo absent, i is R.id.ivInfo when control falls
        // through.
        int i = R.id.chatsEmpty;
        View view = ViewBindings.findChildViewById(paramView, i);
        if (view != null) {
            // The nested binding is built at once, so its bind can throw for a missing inner view
            // before any of the later ids here are checked.
            ChatsEmptyBinding chatsEmptyBinding = ChatsEmptyBinding.bind(view);
            i = R.id.chatsLoading;
            view = ViewBindings.findChildViewById(paramView, i);
            if (view != null) {
                ChatsLoadingBinding chatsLoadingBinding = ChatsLoadingBinding.bind(view);
                i = R.id.flProgress;
                // Each cast needs the found view to be that class or a subclass, otherwise a
                // ClassCastException is raised instead of the missing-view message.
                FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(paramView, i);
                if (frameLayout != null) {
                    i = R.id.ivAdd;
                    ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                    if (imageView1 != null) {
                        i = R.id.ivInfo;
                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                        if (imageView2 != null) {
                            i = R.id.pbProgress;
                            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(paramView, i);
                            if (progressBar != null) {
                                i = R.id.rvChats;
                                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(paramView, i);
                                if (recyclerView != null) {
                                    i = R.id.searchView;
                                    TorveFenSearchView torveFenSearchView = (TorveFenSearchView)ViewBindings.findChildViewById(paramView, i);
                                    if (torveFenSearchView != null) {
                                        i = R.id.toolbar;
                                        MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(paramView, i);
                                        if (materialToolbar != null) {
                                            i = R.id.tvCancelSearch;
                                            TextView textView = (TextView)ViewBindings.findChildViewById(paramView, i);
                                            // The root is cast to ConstraintLayout only after all
                                            // ten lookups succeed.
                                            if (textView != null)
                                                return new ContactChatListBinding((ConstraintLayout)paramView, chatsEmptyBinding, chatsLoadingBinding, frameLayout, imageView1, imageView2, progressBar, recyclerView, torveFenSearchView, materialToolbar, textView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ContactChatListBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for it
        // without attaching the view yet.
        View view = paramLayoutInflater.inflate(R.layout.fragment_contact_chat_list, paramViewGroup, false);
        // A true flag needs a non-null paramViewGroup. The view is added before bind runs, so it
        // stays attached even if bind then throws.
        if (paramBoolean)
            paramViewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
