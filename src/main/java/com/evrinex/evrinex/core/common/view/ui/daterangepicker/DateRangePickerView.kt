/*
 * A FrameLayout that shows a weekday header above a scrolling list of months from minDate to
 * maxDate, and lets the user pick a start and end date. Each change of selection, whether by
 * tapping or by setting selectedRange, rebuilds the full month list from the current bounds and
 * selection and submits it to the MonthAdapter. Changes of locale or style are also passed to the
 * adapter. Setting minDate, maxDate or maxRangeLength takes effect only at the next rebuild.
 */
package com.evrinex.evrinex.core.common.view.ui.daterangepicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.daterange.DateRangePickerStyle
import app.daterange.MonthAdapter
import app.daterange.MonthItem
import com.melaleuca.cn.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

class DateRangePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var selectedStart: LocalDate? = null
    private var selectedEnd: LocalDate? = null

    private val adapter by lazy { createAdapter() }

    var maxRangeLength: Long? = null
    var minDate: LocalDate = LocalDate.now().minusYears(2)
    var maxDate: LocalDate = LocalDate.now().plusYears(1)
    var locale: Locale = Locale.getDefault()
        set(value) {
            field = value
            setupDaysHeader(requireViewById<LinearLayout>(R.id.daysHeader))
            adapter.locale = value
            // Holders take the locale only when created, so they are rebuilt as for a new style.
            adapter.setStyle(style)
        }
    var style: DateRangePickerStyle = DateRangePickerStyle()
        set(value) {
            field = value
            adapter.setStyle(value)
        }

    /**
     * With only a start picked, the getter pairs the start with itself. Assigning null clears both
     * ends, and the setter does not reorder a reversed pair.
     */
    var selectedRange: Pair<LocalDate, LocalDate>?
        get() = selectedStart?.let { start ->
            start to (selectedEnd ?: start)
        }
        set(range) {
            selectedStart = range?.first
            selectedEnd = range?.second
            adapter.submitMonths(getMonthsWithDays())
        }

    private fun createAdapter() = MonthAdapter(locale, style, ::onDateSelected)

    /**
     * Taps cycle through three states: the first sets the start, the second sets the end (swapping
     * if it is earlier), and the third starts over. For example, taps on 10 Mar, 5 Mar and 20 Mar
     * give start 10, then 5–10, then start 20 with no end. Tapping the start date again gives a
     * one-day range.
     */
    private fun onDateSelected(date: LocalDate) {
        when {
            selectedStart == null -> selectedStart = date
            selectedEnd == null -> {
                if (date.isBefore(selectedStart!!)) {
                    selectedEnd = selectedStart
                    selectedStart = date
                } else {
                    selectedEnd = date
                }
            }

            else -> {
                selectedStart = date
                selectedEnd = null
            }
        }

        adapter.submitMonths(getMonthsWithDays())
    }

    private fun getMonthsWithDays(): List<MonthItem> {
        val months = mutableListOf<MonthItem>()
        // Steps through first-of-month dates, with both ends included. So minDate 15 Jun 2023 and
        // maxDate 3 Feb 2024 yield nine months, and if minDate's month is after maxDate's the list
        // is empty.
        var current = minDate.withDayOfMonth(1)

        val end = maxDate.withDayOfMonth(1)

        while (current <= end) {
            val month = YearMonth.from(current)

            months.add(
                MonthItem(month, selectedStart, selectedEnd,
                    maxRangeLength, maxDate, minDate))

            current = current.plusMonths(1)
        }

        return months
    }

    private fun setupDaysHeader(
        daysHeader: LinearLayout,
    ) {
        // Clearing first stops a later call from the locale setter from adding a second set of
        // seven labels.
        daysHeader.removeAllViews()
        val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek

        // Create days of week list starting from the locale's first day of week
        val allDays = DayOfWeek.values().toList()
        val startIndex = allDays.indexOf(firstDayOfWeek)
        // Rotates the Monday-first enum order. With Sunday as the first day, startIndex is 6 and
        // the order becomes Sun, Mon … Sat.
        val orderedDays = allDays.subList(startIndex, allDays.size) + allDays.subList(0, startIndex)

        orderedDays.forEach { dayOfWeek ->
            val tv = TextView(context).apply {
                // Zero width with weight 1 splits the row into seven equal columns.
                layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                text = dayOfWeek.getDisplayName(TextStyle.NARROW, locale)
                gravity = Gravity.CENTER
                TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body2_bold)
            }
            daysHeader.addView(tv)
        }
    }

    private fun scrollToCurrentMonth(months: List<MonthItem>, recyclerView: RecyclerView) {
        val today = LocalDate.now()
        val index = months.indexOfFirst {
            it.month.month == today.month && it.month.year == today.year
        }
        // Nothing scrolls when today's month lies outside minDate..maxDate.
        if (index >= 0) recyclerView.scrollToPosition(index)
    }

    /**
     * Kotlin runs property initializers and init blocks in text order, so locale, style and the
     * date bounds already hold their values when the lazy adapter is first created here.
     */
    init {
        // Inflate XML layout into this view
        LayoutInflater.from(context).inflate(R.layout.date_range_picker_view, this, true)

        val daysHeader: LinearLayout = requireViewById<LinearLayout>(R.id.daysHeader)
        setupDaysHeader(daysHeader)

        val recyclerView: RecyclerView = requireViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null

        val months = getMonthsWithDays()
        // The scroll runs in the callback given with this first list rather than straight after
        // the call.
        adapter.submitMonthsWithCallback(months) {
            scrollToCurrentMonth(months, recyclerView)
        }
    }
}
