package app.daterange

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * One month of the range picker: its name, then its days in weeks starting on the locale's first
 * day. Days in the selected range take the style's colours (the two ends the stronger one); days the
 * month item does not allow are dimmed and do not react to taps.
 */
internal class MonthViewHolder(
    itemView: View,
    private val locale: Locale,
    private val style: DateRangePickerStyle,
    private val onDateClick: (LocalDate) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val container = itemView as LinearLayout

    fun bind(item: MonthItem) {
        container.removeAllViews()
        val context = container.context
        container.addView(TextView(context).apply {
            text = "${item.month.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)} ${item.month.year}"
            TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body2_bold)
            setTextColor(style.defaultTextColor)
        })

        val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek
        val first = item.month.atDay(1)
        // Empty cells before day 1 so that it falls under its weekday.
        val leading = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var week: LinearLayout? = null
        val cells = leading + item.month.lengthOfMonth()
        val rows = (cells + 6) / 7
        for (cell in 0 until rows * 7) {
            if (cell % 7 == 0) {
                week = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                container.addView(week)
            }
            val day = cell - leading + 1
            val date = if (day in 1..item.month.lengthOfMonth()) item.month.atDay(day) else null
            week?.addView(dayCell(item, date))
        }
    }

    private fun dayCell(item: MonthItem, date: LocalDate?): TextView = TextView(container.context).apply {
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        gravity = Gravity.CENTER
        if (date == null) return@apply
        text = date.dayOfMonth.toString()
        val isEnd = date == item.selectedStart || date == item.selectedEnd
        val inRange = item.isSelected(date)
        when {
            isEnd -> {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(style.selectedBackgroundColor) }
                setTextColor(style.selectedTextColor)
            }
            inRange -> {
                setBackgroundColor(style.rangeBackgroundColor)
                setTextColor(style.defaultTextColor)
            }
            else -> setTextColor(style.defaultTextColor)
        }
        if (item.isSelectable(date)) {
            setOnClickListener { onDateClick(date) }
        } else {
            alpha = 0.4f
        }
    }
}
