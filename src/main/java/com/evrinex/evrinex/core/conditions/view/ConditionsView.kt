/*
 * Shows a Conditions value as a list in a RecyclerView, with section headers drawn by an item
 * decoration that carries an uppercased, translated "or" label. A caller passes Conditions to
 * setConditions, the injected ConditionItemMapper turns them into ListItem rows, and
 * bindConditions hands those rows both to the ConditionGroupAdapter and to a new
 * SectionHeaderDecoration. The adapter is attached once during construction, while the decoration
 * is rebuilt on every bind so that only the latest list's headers are drawn.
 */
package com.evrinex.evrinex.core.conditions.view

import conditions.ListItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.melaleuca.cn.R
import com.evrinex.core.conditions.Conditions
import com.evrinex.data.translate.manager.TranslationsManager
import app.conditions.ConditionItemMapper
import app.decoration.SectionHeaderDecoration
import app.ui.binding.ConditionsViewBinding
import conditions.ui.ConditionGroupAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class ConditionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Both dependencies are resolved through Koin, which the KoinComponent interface allows for a
     * view that is not created by Koin.
     */
    private val translationsManager: TranslationsManager by inject()
    private val conditionsUtils: ConditionItemMapper by inject()


    /**
     * First touched in init through attachAdapter, so this one adapter instance serves every later
     * bind.
     */
    private val conditionGroupAdapter 		by lazy { createConditionGroupAdapter() }
    /**
     * Looked up and uppercased on first bind, then reused, so a later change to the translation is
     * not seen by this view.
     */
    private val labelOr 					by lazy { uppercaseLabelOr() }

    /**
     * Remembers the decoration added by the last bind so it can be removed before the next one is
     * added; it is null until the first bind.
     */
    private var conditionsDecoration 		: SectionHeaderDecoration? = null
    private lateinit var binding 			: ConditionsViewBinding


    init {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Passing this as the parent attaches the inflated children directly to this
        // ConstraintLayout.
        binding = ConditionsViewBinding.inflate(LayoutInflater.from(context), this)
        attachAdapter()
    }

    //******************************************************************************************************************
    //******************************************** DATA BINDER - CONDITIONS ********************************************
    //******************************************************************************************************************

    private fun bindConditions(conditions: List<ListItem>) {
        // The new list goes to the adapter, and the old header decoration is then replaced,
        // because each decoration is built around one fixed items list.
        binding.recyclerView.let { rv ->
            conditionGroupAdapter.submitList(conditions)
            // Without this removal, headers computed for an earlier list would keep drawing over
            // the new rows.
            conditionsDecoration?.let { rv.removeItemDecoration(it) }
            conditionsDecoration = SectionHeaderDecoration(
                context = rv.context,
                text = labelOr,
                items = conditions,
                styleId = R.style.TextStyle_Heading5
            )
            conditionsDecoration?.let { rv.addItemDecoration(it) }
        }
    }

    //******************************************************************************************************************
    //******************************************** DATA BINDER - CONDITIONS ********************************************
    //******************************************************************************************************************

    private fun createConditionGroupAdapter() = ConditionGroupAdapter()

    private fun uppercaseLabelOr() = translationsManager.getTranslationValueByKey(R.string.label_or).uppercase()

    private fun attachAdapter() {
        binding.recyclerView.adapter = conditionGroupAdapter
    }

    //******************************************************************************************************************
    //******************************************** VIEW MODIFIERS ******************************************************
    //******************************************************************************************************************

    fun setConditions(conditions: Conditions) {
        // Each call maps the whole Conditions value again and replaces both the list and its
        // headers.
        bindConditions(conditionsUtils.buildConditionItems(conditions))
    }
    //******************************************************************************************************************
    //******************************************** VIEW MODIFIERS ******************************************************
    //******************************************************************************************************************
}
