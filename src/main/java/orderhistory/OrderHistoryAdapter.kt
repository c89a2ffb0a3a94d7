/*
 * Shows orders as rows, plus a load-more row, with each order row tinted by its status. The
 * adapter picks a holder type from isLoader and binds order rows through OrderViewHolder. On
 * partial rebinds it takes the new item from the diff payload instead of from currentList. Status
 * colors come from configuration parameters passed to parseColorParameter, with color resources as
 * defaults, and each holder resolves them once on first use. Order dates arrive as yyyy-MM-dd
 * strings and are reformatted with the configured pattern and locale.
 */
package orderhistory

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.setTint
import app.loadmore.LoadMoreButtonViewHolder
import app.ui.binding.ItemOrderHistoryBinding
import app.util.DrawableUtils
import app.util.clipToRoundedCorners
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.orders.model.Order
import com.evrinex.core.orders.model.OrderStatus
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import orders.OrderListItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryAdapter(
    private val onItemClick: (Order) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<OrderListItem, RecyclerView.ViewHolder>(OrderDiffCallback()), KoinComponent {

    /**
     * getItemViewType returns these ordinals and onCreateViewHolder indexes values() with them, so
     * both must keep using the same enum.
     */
    private enum class ViewType{ ORDER_HISTORY_ITEM, LOADER}

    private val translationsManager: TranslationsManager by inject()

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Resolved once on first access and may be null; holders then pass null parameters to
     * parseColorParameter along with the resource default.
     */
    private val parameters by lazy {
        configurationsManager.configuration?.config?.parameters
    }


    private val isoDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    /**
     * Pattern and locale are read on first use and kept for the adapter's lifetime, so later
     * configuration changes are not applied.
     */
    private val configDateFormat by lazy {
        SimpleDateFormat(configurationsManager.getDateFormat(), translationsManager.getParsedLocale())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        bindOrderItem(item, holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // The change payload is the new list item; bind it directly.
        val item = payloads.lastOrNull() as? OrderListItem
        if (item != null) {
            bindOrderItem(item, holder)
        } else{
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun bindOrderItem(item: OrderListItem, holder: RecyclerView.ViewHolder) {
        when(holder) {
            is OrderViewHolder -> {
                // Loader rows take no data here; their click action was fixed when the holder was
                // created.
                item.order?.let { holder.bind(it) }
            }
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is an ordinal from getItemViewType, so for example 1 maps back to LOADER.
        return when (ViewType.values()[viewType]) {
            ViewType.ORDER_HISTORY_ITEM -> OrderViewHolder(
                inflater.inflate(R.layout.item_order_history, parent, false)
            )
            // The trailing lambda is the holder's click action, which forwards to onLoadMore.
            ViewType.LOADER -> LoadMoreButtonViewHolder(
                inflater.inflate(R.layout.item_order_history_loading, parent, false),
            ) { onLoadMore.invoke() }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Reads the same current list that the full bind uses, so the type matches the item later
        // bound.
        val product = getItem(position)
        return if (product.isLoader) ViewType.LOADER.ordinal
        else ViewType.ORDER_HISTORY_ITEM.ordinal
    }


    /**
     * Declared inner so it can reach onItemClick, the configuration parameters and the shared date
     * formats.
     */
    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemOrderHistoryBinding.bind(itemView)

        private val pointSeparator by lazy {
            itemView.context.getString(R.string.point_separator)
        }
        private val neutral500Color by lazy {
            ContextCompat.getColor(itemView.context, R.color.n500)
        }
        private val neutral900Color by lazy {
            ContextCompat.getColor(itemView.context, R.color.n900)
        }
        private val neutralBackground by lazy {
            // Each background is its color at 10% opacity, drawn behind an icon tinted with the
            // full color.
            DrawableUtils.withAlpha(neutral900Color, 0.1f)
        }
        /**
         * The configured success color is parsed with success_color as its default; the other
         * status colors follow the same pattern.
         */
        private val success500Color by lazy {
            parameters?.colorSuccess.parseColorParameter(
                itemView.context,
                R.color.success_color
            )
        }
        private val success600Color by lazy {
            parameters?.colorSuccess600.parseColorParameter(
                itemView.context,
                R.color.success600
            )
        }
        private val successBackground by lazy {
            DrawableUtils.withAlpha(success500Color, 0.1f)
        }
        private val error500Color by lazy {
            parameters?.colorError.parseColorParameter(itemView.context, R.color.error500)
        }
        private val error600Color by lazy {
            parameters?.colorError600.parseColorParameter(itemView.context, R.color.error600)
        }
        private val error500Background by lazy {
            DrawableUtils.withAlpha(error500Color, 0.1f)
        }
        private val warning500Color by lazy {
            parameters?.colorWarning.parseColorParameter(itemView.context, R.color.warning500)
        }
        private val warning600Color by lazy {
            parameters?.colorWarning600.parseColorParameter(itemView.context, R.color.warning600)
        }
        private val warningBackground by lazy {
            DrawableUtils.withAlpha(warning500Color, 0.1f)
        }

        /**
         * Labels do not depend on the order, so they are set once per holder rather than on every
         * bind.
         */
        init {
            with(binding) {
                ivOrderIcon.clipToRoundedCorners(DrawableUtils.dp(4))
                dateRow.label.setTranslated(R.string.company_mel_widget_order_date, -1)
                pointsRow.label.setTranslated(R.string.company_mel_widget_points, -1)
                savingsRow.label.setTranslated(R.string.company_mel_widget_member_savings, -1)
            }
        }

        fun bind(order: Order) {
            with(binding) {
                // Replaced on each bind so that a recycled row reports the order it currently
                // shows.
                root.setOnSafeClick { onItemClick(order) }
                bindStatus(order)
                tvOrderNumber.text = "#${order.orderNumber}"
                btnOrderTotal.apply {
                    text = order.orderTotal
                    // A null or blank total hides the button entirely instead of leaving an empty
                    // one.
                    isVisible = !order.orderTotal.isNullOrBlank()
                }
                // A missing or malformed date fails inside runCatching and yields null text, which
                // clears the value instead of crashing.
                dateRow.value.text = order.orderDate
                    .let { runCatching { isoDateFormat.parse(it) }.getOrNull() }
                    ?.let { configDateFormat.format(it).lowercase() }
                pointsRow.value.text = order.totalPoints.toString()
                savingsRow.value.text = order.memberSavings
                // showPoints is nullable, and only true shows the points row and its divider.
                setPointsVisible(order.showPoints == true)

            }
        }

        private fun bindStatus(order: Order) {
            binding.ivOrderIcon.let {
                // NEW, SHIPPED, NON_SHIPPABLE and LOADED share the success look, PENDING uses
                // warning, CANCELLED and RETURNED use error, and every other status falls to
                // neutral.
                when (order.orderStatus) {
                    OrderStatus.NEW, OrderStatus.SHIPPED, OrderStatus.NON_SHIPPABLE, OrderStatus.LOADED -> {
                        it.setBackgroundColor(successBackground)
                        it.setTint(success500Color)
                        bindOrderText(order, success600Color)
                    }

                    OrderStatus.PENDING -> {
                        it.setBackgroundColor(warningBackground)
                        it.setTint(warning500Color)
                        bindOrderText(order, warning600Color)
                    }

                    OrderStatus.CANCELLED, OrderStatus.RETURNED -> {
                        it.setBackgroundColor(error500Background)
                        it.setTint(error500Color)
                        bindOrderText(order, error600Color)
                    }

                    else -> {
                        it.setBackgroundColor(neutralBackground)
                        it.setTint(neutral900Color)
                        bindOrderText(order, neutral900Color)
                    }
                }
            }
        }

        /**
         * Each span covers just the text appended for it: the start is captured before append and
         * the end is the new length. For example, a status of 7 characters spans 0 to 7, and a
         * 3-character separator then spans 7 to 10.
         */
        private fun bindOrderText(order: Order, statusColor: Int) {
            binding.tvOrderStatus.text = SpannableStringBuilder().apply {
                val statusSpanColor = ForegroundColorSpan(statusColor)
                // This local shadows the builder's length, so current ends must be read as
                // this.length.
                var length = length
                append(order.orderStatusDisplay ?: "")
                setSpan(statusSpanColor, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // The separator and subtype appear only for a non-blank subtype; the subtype is
                // always warning-colored, whatever the status color.
                if (!order.orderSubType.isNullOrBlank()) {
                    val defaultColorSpan = ForegroundColorSpan(neutral500Color)
                    length = this.length
                    append(pointSeparator)
                    setSpan(defaultColorSpan, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    val orderSubTypeSpanColor = ForegroundColorSpan(warning600Color)
                    length = this.length
                    append(order.orderSubType)
                    setSpan(orderSubTypeSpanColor, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let(::SpannedString)
        }


        /**
         * The divider is toggled along with the points row so that no separator is left dangling
         * when points are hidden.
         */
        private fun setPointsVisible(visible: Boolean) {
            with(binding) {
                pointsRow.root.isVisible = visible
                divider2.isVisible = visible
            }
        }
    }
}
