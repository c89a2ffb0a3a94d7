/*
 * Renders the top of a contact details screen: an avatar thumbnail, the full name, a loading
 * shimmer and a horizontal list of type and title chips. setContactDetails is the entry point. It
 * picks the avatar URL, toggles the shimmer and, once the contact is no longer a loader, rebuilds
 * the chip list through the adapter set up during init. The configuration is read once, lazily,
 * and shared by the adapter and the default-avatar lookup.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.details.compounds

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.setShimmerActive
import app.ui.binding.ContactDetailsHeaderBinding
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.squareup.pollexor.Thumbor
import app.ext.loadThumbnail
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import contact.params.ui.ContactParamsAdapter
import ui.model.ContactDisplayItem

class ContactDetailsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), KoinComponent {

    private var contactMethodCallback: ((ContactDisplayItem) -> Unit)? = null

    private val configurationManager: ConfigurationsManager by inject()

    /**
     * Read on first access and then cached, so this view never sees later changes to the manager's
     * configuration.
     */
    private val configuration: Configuration? by lazy {
        configurationManager.configuration
    }

    /**
     * First touched by setupParamsList during init, so it takes the configuration snapshot at
     * construction time.
     */
    private val paramsAdapter: ContactParamsAdapter by lazy {
        ContactParamsAdapter(configuration)
    }

    private val thumbor: Thumbor by inject()

    private val binding: ContactDetailsHeaderBinding

    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        // Inflates with this view as the parent. It must run before setupParamsList, which reads
        // binding.
        binding = ContactDetailsHeaderBinding.inflate(LayoutInflater.from(context), this)
        setupParamsList()
    }

    private fun addSpacingDecoration(view: RecyclerView, dimenId: Int) {
        // The count check keeps repeated calls from stacking a second spacer on the list.
        if (view.itemDecorationCount == 0) {
            val spaceDimension: Int = resources.getDimension(dimenId).toInt()
            view.addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL).apply {
                    // A blank drawable of spaceDimension by spaceDimension serves as the gap
                    // between horizontal items.
                    setDrawable(GradientDrawable().apply {
                        setSize(spaceDimension, spaceDimension)
                    })
                }
            )
        }
    }

    private fun setupParamsList() {
        with(binding.rvContactParams) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = paramsAdapter
            addSpacingDecoration(
                view = this,
                dimenId = R.dimen.opp_man_default_item_offset
            )
        }
    }

    /**
     * Yields null when any link in the configuration chain is missing.
     */
    private fun getUserDefaultAvatar() =
        configuration?.config?.parameters?.torveFenUserDefaultAvatar?.value

    private fun setupContactParams(contact: ContactUIModel) {
        val params = mutableListOf<ContactDisplayItem>()
        // A type chip is added only when the type has a style, and it comes first. Then one chip
        // follows per label title, in order, with null titles shown as empty text. For example, a
        // styled type with titles [a, null] gives three items.
        contact.contactType?.let { type ->
            type.style?.let { style ->
                params.add(
                    ContactDisplayItem.TypeLabel(
                        contactType = type.title,
                        contactTypeStyle = style
                    )
                )
            }
        }
        contact.labelTitles?.forEach { title ->
            params.add(ContactDisplayItem.TitleLabel(title = title.orEmpty()))
        }
        paramsAdapter.submitList(params)
        // Hides the strip entirely when there are no chips, so it takes no space.
        binding.rvContactParams.isVisible = params.isNotEmpty()
    }

    fun setContactDetails(contact: ContactUIModel) {
        with(binding) {
            // A null or blank avatar falls back to the configured default avatar, which may itself
            // be null.
            ivAvatar.loadThumbnail(
                url = contact.avatar?.let { image ->
                    if (image.isBlank()) null else image
                } ?: getUserDefaultAvatar(),
                thumbor = thumbor
            )
            tvUserName.text = contact.fullName
            shimmer.root.setShimmerActive(contact.isLoader)

            // While loading, the chip list keeps its previous contents and visibility.
            if (!contact.isLoader) {
                setupContactParams(contact)
            }
        }
    }

    fun setOnContactMethodClicked(callback: (ContactDisplayItem) -> Unit) {
        contactMethodCallback = callback
    }

}
