/*
 * A compound view that shows a translated labels header and an edit button. Below them it shows
 * either the labels in a wrapping flex layout or an empty-state message. Managers come from Koin,
 * and text and colour are applied once at construction. Callers then push data through setLabels
 * and register the edit action.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.manage.addcontact.compounds.labels

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.AddLabelsBinding
import app.util.parseColorParameter
import com.google.android.flexbox.FlexboxLayoutManager
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import melbeno.LabelAdapter
import labelselection.LabelSelectableUI
import org.koin.core.component.KoinComponent

class AddLabelsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), KoinComponent {

    /**
     * These lazy values still resolve during construction, because init reads the translations and
     * the secondary colour.
     */
    private val configurationManager by lazy { getKoin().get<ConfigurationsManager>() }
    private val translationsManager by lazy { getKoin().get<TranslationsManager>() }
    /**
     * This is null when no configuration is loaded. It is then handed to parseColorParameter
     * together with R.color.brand_secondary.
     */
    private val parameters by lazy { configurationManager.getConfiguration()?.config?.parameters }
    private val labelsAdapter by lazy { LabelAdapter() }
    private val colorSecondary by lazy { parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary) }

    /**
     * Declared above init, so the binding exists before init touches its views.
     */
    private val binding = AddLabelsBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.tvLabels.text = translationsManager.getTranslatedValue(R.string.label_labels)
        binding.btnEdit.text = translationsManager.getTranslatedValue(R.string.button_edit)
        binding.tvLabelsEmpty.text = translationsManager.getTranslatedValue(R.string.label_no_labels)

        binding.rvLabels.apply {
            // The flex layout wraps labels onto new rows. Disabling nested scrolling keeps the
            // list from scrolling apart from its parent.
            layoutManager = FlexboxLayoutManager(context)
            adapter = labelsAdapter
            isNestedScrollingEnabled = false
        }

        binding.btnEdit.setTextColor(colorSecondary)
    }

    fun setLabels(labels: List<LabelSelectableUI>) {
        // An empty list shows only the empty text. Any other list shows only the RecyclerView.
        binding.tvLabelsEmpty.isVisible = labels.isEmpty()
        binding.rvLabels.isVisible = labels.isNotEmpty()

        labelsAdapter.submitList(labels)
    }

    fun setOnEditLabelsClickListener(callback: () -> Unit) {
        // Each call replaces the previous listener.
        binding.btnEdit.setOnClickListener { callback.invoke() }
    }
}
