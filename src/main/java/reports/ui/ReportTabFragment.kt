/*
 * Displays one report tab by hosting a WidgetsFragment in a child container and passing it the
 * tab's location from the fragment arguments. onCreate registers the child result listener before
 * any child is added. onViewCreated binds the layout and inserts the widgets fragment. Each result
 * then switches between the widgets container and an empty-state message.
 */
package reports.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.report.model.ReportTab
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import app.ui.binding.MenuReportBinding
import app.mediapicker.BaseScreen

class ReportTabFragment : BaseScreen(R.layout.layout_fragment_menu_report) {
    private lateinit var binding: MenuReportBinding
    val configuration: Configuration? by lazy {
        configurationsManager.configuration
    }

    @get:ColorInt
    private val secondaryColor: Int by lazy {
        // Uses the configured secondary color string when one is present, and otherwise the
        // brand_secondary resource. Color.parseColor throws IllegalArgumentException on an
        // unparseable string.
        configuration?.config?.parameters?.colorSecondary?.value?.let {
            Color.parseColor(it)
        } ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private val reportTab: ReportTab? by lazy {
        // API 33 and later use the typed getParcelable overload, and older versions use a safe
        // cast. In both cases a missing or wrongly typed argument yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "report_tab_extra",
                ReportTab::class.java
            )
        } else {
            @Suppress("DEPRECATION") (arguments?.getParcelable<Parcelable>("report_tab_extra") as? ReportTab)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener("widgets_fragment_result_key", this) { key, bundle ->
            onWidgetsResult(key, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MenuReportBinding.bind(view)
        binding.appBarLayout.visibility = View.GONE
        with(binding) {
            tvEmptyWidgets.setTranslated(R.string.msg_sorry_widgets_were_found, -1)
        }
        showWidgets()
    }


    private fun onWidgetsResult(key: String, bundle: Bundle) {
        // A result bundle without the flag counts as empty, which shows the message and hides the
        // container.
        val isEmpty = bundle.getBoolean("widgets_is_empty_extra", true)
        binding.fragmentContainerWidgets.visibility =
            if (isEmpty) View.GONE else View.VISIBLE
        binding.tvEmptyWidgets.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun showWidgets() {
        binding.fragmentContainerWidgets.visibility = View.VISIBLE
        // replace removes any child already in the container, so repeated calls do not stack
        // widget fragments. If the tab argument is absent, the location passed is null.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerWidgets,
                WidgetsFragment::class.java,
                bundleOf(
                    "widget_location_extra" to reportTab?.location
                ),
                null
            )
            .commit()
    }
}
