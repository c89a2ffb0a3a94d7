/*
 * Shows one month per row and diffs each submitted MonthItem list, so only months that changed are
 * bound again. Each view holder gets the locale, style and click handler when it is created. The
 * view type is a style counter, so a style change forces new holders to be built.
 */
package app.daterange

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import java.time.LocalDate
import java.util.Locale

internal class MonthAdapter(
    var locale: Locale,
    var style: DateRangePickerStyle,
    private val onDateClick: (LocalDate) -> Unit,
) : ListAdapter<MonthItem, MonthViewHolder>(MonthDiffCallback()) {
    /**
     * This counter goes up on each style change and is used as the view type, so holders built
     * with an older style are not reused.
     */
    private var styleVersion = 0

    override fun getItemViewType(position: Int): Int = styleVersion

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MonthViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.date_range_picker_item_month, parent, false)
        // The holder keeps whatever locale and style are current at the moment it is created.
        return MonthViewHolder(
            itemView = view,
            locale = locale,
            style = style,
            onDateClick = onDateClick,
        )
    }

    override fun onBindViewHolder(
        holder: MonthViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    fun submitMonths(months: List<MonthItem>) = submitList(months)

    /** Shows [months] and runs [onCommitted] once the list holds them. */
    fun submitMonthsWithCallback(months: List<MonthItem>, onCommitted: () -> Unit) =
        submitList(months) { onCommitted() }

    /** Binds every month again, e.g. after the locale changed. */
    @Suppress("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /** Uses [newStyle] from now on and binds every month again. */
    @JvmName("applyStyle")
    fun setStyle(newStyle: DateRangePickerStyle) {
        style = newStyle
        styleVersion++
        refresh()
    }

    private class MonthDiffCallback : DiffUtil.ItemCallback<MonthItem>() {
        /**
         * Months are matched by their YearMonth alone.
         */
        override fun areItemsTheSame(
            oldItem: MonthItem,
            newItem: MonthItem,
        ): Boolean = oldItem.month == newItem.month

        /**
         * This uses data-class equality, so a change in the selection or the limits also rebinds
         * that month.
         */
        override fun areContentsTheSame(
            oldItem: MonthItem,
            newItem: MonthItem,
        ): Boolean = oldItem == newItem
    }
}
