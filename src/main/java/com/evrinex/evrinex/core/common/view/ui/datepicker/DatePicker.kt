package com.evrinex.evrinex.core.common.view.ui.datepicker

/**
 * The birthday picker's year placeholder: a date picked with "no year" carries this year, and a
 * stored date with it is shown without one. A leap year, so 29 February can be picked too.
 */
object DatePicker {
    private const val NO_YEAR = 1904

    fun noYearValue(): Int = NO_YEAR

    /** The year a date without one is set to before it is formatted. */
    fun getDefaultYear(): Int = NO_YEAR
}
