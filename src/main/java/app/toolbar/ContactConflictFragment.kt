/*
 * Shows one contact taken from the fragment arguments and asks whether to override its data or
 * keep the existing data. onViewCreated calls bindContent, which sets translated labels, binds the
 * avatar, type badge and name, and wires both buttons. A click starts that button's loading state
 * and passes the contact to onContactSelected, with true for override and false for keep;
 * subclasses handle the choice and may call stopButtonLoading.
 */
package app.toolbar

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.contacts.mapping.ColorStyle
import app.ui.binding.ContactFragmentBinding
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import app.util.setOnSafeClick
import app.ext.loadThumbnail

open class ContactConflictFragment : Fragment() {

    protected lateinit var binding: ContactFragmentBinding

    protected val translations by inject<TranslationsManager>()

    private val configurationsManager by inject<ConfigurationsManager>()

    /**
     * Read lazily on first use in bindContact. Missing arguments, a missing "contact_extra" entry
     * or, below API 33, a value of another type all throw IllegalArgumentException.
     */
    private val contact: ContactUIModel by lazy {
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("contact_extra", ContactUIModel::class.java)
            } else {
                arguments.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
            }
        } ?: throw IllegalArgumentException("Contact is not provided")
    }

    private val configuration by lazy { configurationsManager.configuration }

    /**
     * Null when no configuration is loaded, in which case the colours and the default avatar get
     * null parameters.
     */
    private val parameters by lazy {
        with(configuration?.config) {
            this?.parameters
        }
    }

    private val thumbor: Thumbor by inject()

    private val defaultAvatarUrl: String?
        get() = parameters?.torveFenUserDefaultAvatar?.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the first call inflates; later calls return the same root, keeping earlier bindings
        // and listeners.
        if (!::binding.isInitialized) binding = ContactFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent()
    }

    private fun bindContact() {
        // The configured default avatar is used only when the contact's avatar is null.
        binding.ivContactAvatar.loadThumbnail(contact.avatar ?: defaultAvatarUrl, thumbor)
        binding.tvContactType.text = contact.contactType?.title
        contact.contactType?.style?.let { bindContactType(it) }
        // Shown only when the type has a style; a null type clears the text and hides the badge.
        binding.tvContactType.isVisible = contact.contactType?.style != null
        binding.tvContactName.text = contact.fullName
    }

    /**
     * Builds a rounded badge background whose radius and stroke width come from dimensions. The
     * text uses the style's accent colour, the fill its text colour and the stroke its background
     * colour.
     */
    private fun bindContactType(style: ColorStyle) {
        binding.tvContactType.also { tv ->
            val radius = tv.resources.getDimension(R.dimen.opp_contact_type_radius)
            val strokeSize = tv.resources.getDimension(R.dimen.opp_man_stroke_size)

            with(tv.context) {
                tv.setTextColor(style.getAccentColor(this, parameters))
            }
            val shaleShape = ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, radius).build()
            val shapeDrawable = MaterialShapeDrawable(shaleShape)
            shapeDrawable.strokeWidth = strokeSize

            with(tv.context) {
                shapeDrawable.fillColor = ColorStateList.valueOf(style.getTextColor(this, parameters))
            }
            with(tv.context) {
                shapeDrawable.strokeColor = ColorStateList.valueOf(style.getBackgroundColor(this, parameters))
            }
            tv.background = shapeDrawable
        }
    }

    protected fun stopButtonLoading() {
        binding.btnOverrideContact.stopLoading()
        binding.btnKeepData.stopLoading()
    }

    /**
     * Empty here; override is true from the override button and false from the keep button.
     */
    protected open fun onContactSelected(contact: ContactUIModel, override: Boolean) {
    }

    protected open fun bindContent() {
        with(binding) {
            tvSelectedContact.text = translations.getTranslatedValue(R.string.label_selected_contact)
            btnOverrideContact.text = translations.getTranslatedValue(R.string.button_override_contact_info)
            btnKeepData.text = translations.getTranslatedValue(R.string.button_keep_existing_contact_info)

            // bindContact triggers the lazy contact read, so a missing contact throws here.
            bindContact()

            btnOverrideContact.setOnSafeClick {
                btnOverrideContact.startLoading()
                onContactSelected(contact, true)
            }
            btnKeepData.setOnSafeClick {
                btnKeepData.startLoading()
                onContactSelected(contact, false)
            }
        }
    }
}
