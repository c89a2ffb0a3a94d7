/*
 * Shows a FAQ list in a RecyclerView as three kinds of rows: FAQ entries, a trailing loader and a
 * closing contact-us block. getItemViewType picks the kind for each FaqListItem, and
 * onCreateViewHolder builds the matching holder. Every user action, and each binding of the
 * loader, is reported only through the onFAQEvent callback. ListAdapter diffs updates with
 * FaqDiffCallback. The loader's shimmer runs only while its view is attached, and the contact
 * block is set up once when it is created and never rebound.
 */
package app.faq

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.faq2.FAQEvent
import app.faq2.FaqListItem
import app.ui.binding.FaqContactUsBinding
import app.ui.binding.FaqItemBinding
import app.ui.binding.FaqLoaderBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.faq.model.FAQ
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FaqAdapter(
    private val onFAQEvent: (FAQEvent) -> Unit
) : ListAdapter<FaqListItem, RecyclerView.ViewHolder>(FaqDiffCallback()) {

    /**
     * These are the view type ids returned by getItemViewType and matched in onCreateViewHolder;
     * any id other than loading or row builds the contact block.
     */
    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_ROW = 1
        private const val VIEW_TYPE_CONTACT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_LOADING -> LoadingViewHolder(FaqLoaderBinding.inflate(inflater, parent, false))
            VIEW_TYPE_ROW -> FaqRowViewHolder(FaqItemBinding.inflate(inflater, parent, false))
            else -> ContactViewHolder(FaqContactUsBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * A loader row sends FAQEvent.Retry each time it is bound, whether or not anything was tapped.
     * Contact rows have no branch because their content is fixed in their init block.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> holder.onRetryClicked()
            is FaqRowViewHolder -> holder.bind((getItem(position) as FaqListItem.FaqRow).faq)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Starting the shimmer on attach and stopping it on detach keeps only on-screen loaders
        // animating.
        if (holder is LoadingViewHolder) {
            holder.setShimmerVisible(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LoadingViewHolder) {
            holder.setShimmerVisible(false)
        }
    }

    /**
     * This when is exhaustive over FaqListItem with no else branch, so a new item kind will not
     * compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        FaqListItem.EndOfListItem -> VIEW_TYPE_CONTACT
        is FaqListItem.FaqRow -> VIEW_TYPE_ROW
        FaqListItem.LoadMoreItem -> VIEW_TYPE_LOADING
    }

    inner class LoadingViewHolder(
        private val binding: FaqLoaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun onRetryClicked() {
            onFAQEvent(FAQEvent.Retry)
        }

        fun setShimmerVisible(enabled: Boolean) {
            binding.root.setShimmerActive(enabled)
        }
    }

    inner class FaqRowViewHolder(
        private val binding: FaqItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun onRowClicked(faq: FAQ) {
            onFAQEvent(FAQEvent.OpenFaq(faq))
        }

        fun bind(item: FAQ) {
            with(binding) {
                title.text = item.title
                divider.isVisible = false
                val children = item.children
                // The counter shows only for a non-null, non-empty children list; for example,
                // three children pass 3 as the count, while null or an empty list hides it.
                if (children != null && children.isNotEmpty()) {
                    childrenCounter.isVisible = true
                    childrenCounter.setTranslated(R.string.label_topics_count, item.children?.size ?: 0)
                } else {
                    childrenCounter.isVisible = false
                }
                // The listener is replaced on every bind, so a recycled holder opens the FAQ it
                // now shows rather than the one it showed before.
                root.setOnClickListener { onRowClicked(item) }
            }
        }
    }

    inner class ContactViewHolder(
        private val binding: FaqContactUsBinding
    ) : RecyclerView.ViewHolder(binding.root), KoinComponent {
        private val configurationsManager: ConfigurationsManager by inject()
        /**
         * The color is resolved lazily, on first use in init, by passing the configuration's
         * colorSecondary, the view's context and R.color.brand_secondary to parseColorParameter.
         */
        private val buttonColor: Int by lazy {
            parseColorParameter(
                configurationsManager.configuration?.config?.parameters?.colorSecondary,
                binding.root.context,
                R.color.brand_secondary
            )
        }


        init {
            with(binding) {
                questionTitle.setTranslated(R.string.label_cant_find_answer, -1)
                contactUsButton.setTranslatedText(R.string.title_navigation_contact, -1)
                val buttonBg = contactUsButton.background
                // mutate() gives this button its own drawable state, so the tint does not spread
                // to other views sharing the same background resource; a null background stays
                // null.
                contactUsButton.background = buttonBg?.mutate()?.also {
                    DrawableUtils.tintDrawable(it, buttonColor, 1)
                }
                iconNotFound.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP)
                contactUsButton.setOnSafeClick {
                    onContactClicked(it)
                }
            }
        }

        private fun onContactClicked(view: View) {
            onFAQEvent(FAQEvent.ContactUs)
        }
    }
}
