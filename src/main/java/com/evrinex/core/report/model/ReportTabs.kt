/*
 * A report page's title and the tabs it shows.
 */
package com.evrinex.core.report.model

data class ReportTabs(
    val title: String?,
    val reportTabs: List<ReportTab>
)
