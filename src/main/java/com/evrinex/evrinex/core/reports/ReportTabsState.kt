package com.evrinex.evrinex.core.reports

import com.evrinex.core.report.model.ReportTabs

/**
 * Lightweight rendering state published by [ReportTabsViewModel].
 *
 *  - `TabsReceived` is the success wrapper carrying the freshly resolved [ReportTabs].
 *  - `Error` carries a free-form failure message bubbled from the use case;
 */
sealed class ReportTabsState {
    /**
     * Successful resolution of tabs.
     *
     * @property tabs Result of the use case.
     */
    data class TabsReceived(val tabs: ReportTabs) : ReportTabsState()

    /**
     * Failure resolution of tabs.
     *
     * @property message Technical information about issue.
     */
    data class Error(val message: String?) : ReportTabsState()
}
