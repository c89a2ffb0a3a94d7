/*
 * Turns a KPI's stored value into display text, rewriting date values only for KPIs whose type is
 * KPI_TYPE_UNKNOWN, while every other type returns its value as is.
 */
package app.util

import app.date.DateUtils
import com.evrinex.core.profile.model.Kpi
import com.evrinex.core.profile.model.KpiType
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class KpiFormatter(
  private val configurationManager: ConfigurationsManager,
  private val translationsManager: TranslationsManager
) {
  fun formatKpiValue(kpi: Kpi): String? {
    return when (kpi.type) {
      KpiType.KPI_TYPE_UNKNOWN -> {
        val pattern = configurationManager.dateTimeFormat
        val datePattern = configurationManager.dateFormat
        // A null value yields null, and a value matching neither pattern below is returned
        // unchanged.
        val value = kpi.value ?: return null
        val dateFormat: DateFormat =
          SimpleDateFormat(pattern, translationsManager.getParsedLocale())
        val simpleDateFormat: DateFormat =
          SimpleDateFormat(datePattern, translationsManager.getParsedLocale())
        var kpiValue = value
        // The date-time pattern is tried before the date-only one, so a value valid under both is
        // handled as a date-time.
        if (DateUtils.isValidDate(value, pattern)) {
          val date = dateFormat.parse(value) ?: return null
          val calendar = Calendar.getInstance()
          calendar.time = date
          // Parsing and then formatting with the same pattern and the translations locale rewrites
          // the text in that pattern's layout.
          kpiValue = dateFormat.format(calendar.time)
        } else if (DateUtils.isValidDate(value, datePattern)) {
          val date = simpleDateFormat.parse(value) ?: return null
          val calendar = Calendar.getInstance()
          calendar.time = date
          kpiValue = simpleDateFormat.format(calendar.time)
        }

        kpiValue
      }

      else -> kpi.value
    }
  }
}
