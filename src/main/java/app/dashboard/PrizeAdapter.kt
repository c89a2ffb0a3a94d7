/*
 * Lists Prize entries in either a square or a row layout, chosen once by the square flag. Both
 * holders share BasePrizeViewHolder.bind, which loads the prize image, sets the title and wires a
 * click that is debounced for one second. Subclasses supply only the image, title and click target
 * views, and the row holder also shows an optional comment. Updates are diffed with the nested
 * PrizeDiffCallback.
 */
package app.dashboard

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PrizeItemBinding
import app.ui.binding.PrizeSquareBinding
import app.ui.listeners.ImageLoadListener
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.Prize
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback as loadImageWithListener
import org.koin.core.component.KoinComponent

class PrizeAdapter(
    private val square: Boolean = false,
    private var onItemClick: ((prize: Prize) -> Unit)? = null
) : ListAdapter<Prize, PrizeAdapter.BasePrizeViewHolder>(PrizeDiffCallback()), KoinComponent {

    /**
     * Every row gets the same holder type, so viewType is unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePrizeViewHolder {
        return if (square) {
            PrizeSquareViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_prize_square, parent, false)
            )
        } else {
            PrizeItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_prize, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: BasePrizeViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    abstract inner class BasePrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected abstract fun getImageView(): ImageView
        protected abstract fun getTitleView(): TextView
        protected abstract fun getClickTarget(): View

        /**
         * Overrides must call super so the image, title and click listener are set.
         */
        open fun bind(prize: Prize, onItemClick: ((prize: Prize) -> Unit)?) {

            loadImageWithListener(
                prize.prizeImageUrl,
                getImageView(),
                getImageView().width,
                getImageView().height,
                object : ImageLoadListener {
                    // On a failed load the default prize drawable is shown instead.
                    override fun onError(e: Exception?) {
                        getImageView().setImageResource(R.drawable.ic_prize_default)
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                    }
                }
            )

            getTitleView().text = prize.prizeDesc

            // The listener is replaced on each bind, so a recycled holder reports the prize it
            // currently shows.
            getClickTarget().setOnClickListener {
                onClickDebounced(onItemClick, prize, it)
            }
        }

        // Disables the view for a second so repeated taps are ignored
        private fun onClickDebounced(
            onItemClick: ((prize: Prize) -> Unit)?,
            prize: Prize,
            view: View
        ) {
            // Only a tap on an enabled view reaches the callback, and the view then stays disabled
            // until the posted re-enable runs. Example: taps at 0 ms and 400 ms invoke onItemClick
            // once, and the view is enabled again 1000 ms after the first tap.
            if (view.isEnabled) {
                view.isEnabled = false
                onItemClick?.invoke(prize)
            }

            // A re-enable is posted on the main looper for every call, 1000 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                reenableClick(view)
            }, 1000)
        }

        private fun reenableClick(view: View) {
            view.isEnabled = true
        }
    }

    inner class PrizeItemViewHolder(itemView: View) : BasePrizeViewHolder(itemView) {
        private val binding = PrizeItemBinding.bind(itemView)

        /**
         * JvmName renames the generated getter so it does not clash with the getImageView()
         * override of the same JVM signature.
         */
        @get:JvmName("getImageViewProp")
        private val imageView: ImageView by lazy {
            binding.prizeImage
        }
        private val descriptionView: TranslatableCompatTextView by lazy {
            binding.prizeTitle
        }

        /**
         * The row layout uses the image itself as the click target.
         */
        private val clickableImage: ImageView by lazy {
            getImageView()
        }

        override fun getImageView(): ImageView = imageView
        override fun getTitleView(): TranslatableCompatTextView = descriptionView
        override fun getClickTarget(): ImageView = clickableImage

        override fun bind(prize: Prize, onItemClick: ((prize: Prize) -> Unit)?) {
            super.bind(prize, onItemClick)

            binding.prizeCommentText.text = prize.prizeComment
            // The comment line is hidden when prizeComment is null, empty or only whitespace.
            binding.prizeCommentText.visibility = if (!prize.prizeComment.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    inner class PrizeSquareViewHolder(itemView: View) : BasePrizeViewHolder(itemView) {
        private val binding = PrizeSquareBinding.bind(itemView)

        @get:JvmName("getImageViewProp")
        private val imageView: ImageView by lazy {
            binding.prizeImage
        }
        private val descriptionView: TranslatableCompatTextView by lazy {
            binding.prizeTitle
        }
        /**
         * The square layout makes the whole card clickable.
         */
        private val clickableView: View by lazy {
            itemView
        }

        override fun getImageView(): ImageView = imageView
        override fun getTitleView(): TranslatableCompatTextView = descriptionView
        override fun getClickTarget(): View = clickableView
    }

    /**
     * Matches prizes by full equality and compares contents by prizeCode.
     */
    class PrizeDiffCallback : DiffUtil.ItemCallback<Prize>() {
        override fun areItemsTheSame(oldItem: Prize, newItem: Prize): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Prize, newItem: Prize): Boolean {
            return oldItem.prizeCode == newItem.prizeCode
        }
    }

}
