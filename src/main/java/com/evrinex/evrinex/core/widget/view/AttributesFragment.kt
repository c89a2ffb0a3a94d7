package com.evrinex.evrinex.core.widget.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.attributes.AttributeListType
import app.attributes.AttributesAdapter
import app.mediapicker.BaseScreen
import app.ui.binding.FragmentAttributesBinding
import app.profile.InfoBottomSheetDialog
import app.util.addDivider
import app.util.dpToPx
import app.util.formatAttributeValue
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import org.koin.android.ext.android.inject

/**
 * `AttributesFragment` is a `Fragment` that displays a list of attributes for a given profile. It
 * handles different attribute types, such as URLs, phone numbers, and general text attributes,
 * opening them accordingly.
 */
class AttributesFragment : BaseScreen(R.layout.fragment_attributes) {
    /**
     * View binding for the `FragmentAttributesBinding` layout.
     */
    private lateinit var binding: FragmentAttributesBinding

    /**
     * `CurrentProfileManager` instance injected by Koin for managing the current user's profile.
     */
    private val profileManager: CurrentProfileManager by inject()

    /**
     * Lazy-initialized property for the `Widget.UserInfoWidget`, which contains the widget data.
     */
    private val widget: Widget.UserInfoWidget? by lazy {
        // On API 33+ the type-checked getParcelable is used; older versions read the untyped
        // parcelable and safe-cast it, so a missing or differently typed "widget_extra" yields
        // null rather than throwing.
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("widget_extra", Widget.UserInfoWidget::class.java)
            } else {
                bundle.getParcelable<Parcelable>("widget_extra") as? Widget.UserInfoWidget
            }
        }
    }

    /**
     * Lazy-initialized property for the `Profile`, which can be passed as an argument or retrieved
     * from `CurrentProfileManager`.
     */
    private val profile: Profile? by lazy {
        // Falls back to the current user when there are no arguments or "profile_extra" is absent
        // or not a Profile.
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("profile_extra", Profile::class.java)
            } else {
                bundle.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        } ?: profileManager.getCurrentUser()
    }

    /**
     * Lazy-initialized `AttributesAdapter` to handle the list of attributes. It's configured with a
     * click listener that calls `openAttribute`.
     */
    private val adapter: AttributesAdapter by lazy {
        AttributesAdapter(type = AttributeListType.LIST, clickListener = { openAttribute(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment attaches the returned root itself. The
        // binding must be assigned before the setup calls below, which read it.
        binding = FragmentAttributesBinding.inflate(inflater, container, false)

        setupHeader()
        populateAttributes()

        return binding.root
    }

    /**
     * Sets up the header section of the fragment.
     * - Configures the toolbar and back button.
     * - Sets the widget title and user name (if different from the current user).
     * - Sets up and manages the visibility of the info button.
     */
    private fun setupHeader() =
        with(binding) {
            val activity = requireActivity()

            // Only an AppCompatActivity can adopt the toolbar as its action bar; in other hosts
            // the toolbar shows no back arrow.
            if (activity is AppCompatActivity) {
                activity.setSupportActionBar(toolbar)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            title.text = widget?.title
            // The name is shown only for someone other than the current user; if both ids are null
            // they compare equal and the name stays hidden.
            userName.isVisible =
                !profile?.fullName.isNullOrBlank() &&
                profile?.id != profileManager.getCurrentUser()?.id
            userName.text = profile?.fullName

            infoButton.apply {
                // Hidden when the widget has no HTML description; the click handler is still
                // attached.
                isVisible = !widget?.descriptionHtml.isNullOrBlank()
                setOnSafeClick { showWidgetDescription() }
            }
        }

    /**
     * Populates the RecyclerView with the list of attributes from the widget.
     * - Sets the adapter to the RecyclerView.
     * - Adds dividers between list items.
     * - Submits the list of attributes to the adapter.
     */
    private fun populateAttributes() {
        binding.recyclerView.apply {
            adapter = this@AttributesFragment.adapter
            // Dividers are inset 16dp on both sides.
            val padding = 16.dpToPx()
            addDivider(startPadding = padding, endPadding = padding)
        }
        // A missing widget or missing data gives an empty list rather than leaving the previous
        // contents.
        adapter.submitList(widget?.data?.attributes ?: emptyList())
    }

    /**
     * Handles the logic for opening an attribute when it's clicked.
     * - If the attribute has a valid value, its action is determined by its type:
     *   - URL: Opens the URL in a browser.
     *   - Phone number: Opens the phone dialer.
     *   - Other types: Shows a description of the attribute in a bottom sheet.
     *
     * @param attribute The `CustomAttribute` to open.
     */
    private fun openAttribute(attribute: CustomAttribute) {
        // Null or blank values make the click a no-op, so the URL and dial intents below never get
        // an empty target.
        if (attribute.value?.toString().isNullOrBlank()) {
            return
        }

        when (attribute.type) {
            AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL ->
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, attribute.value.toString().toUri()),
                    )
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this value, so the click does nothing.
                }

            // ACTION_DIAL only opens the dialer with the number filled in; the "tel:" prefix turns
            // the raw value into a dial URI.
            AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL ->
                startActivity(
                    Intent(Intent.ACTION_DIAL, "tel:${attribute.value}".toUri()),
                )

            else -> showAttributeDescription(attribute)
        }
    }

    /**
     * Shows a description of a specific attribute in a bottom sheet dialog.
     *
     * @param attribute The `CustomAttribute` to display the description for.
     */
    private fun showAttributeDescription(attribute: CustomAttribute) {
        val bottomSheet =
            InfoBottomSheetDialog().apply {
                arguments =
                    bundleOf(
                        "widget_extra" to attribute.title,
                        "description_extra" to
                            attribute.formatAttributeValue(
                                translationsManager = this@AttributesFragment.translationsManager,
                                configurationsManager = this@AttributesFragment.configurationsManager,
                            ),
                    )
            }
        // Both dialogs use the same tag, so a lookup by tag cannot tell an attribute dialog from
        // the widget description dialog.
        bottomSheet.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }

    /**
     * Shows the description of the widget in an `InfoBottomSheetDialog`.
     */
    private fun showWidgetDescription() {
        val bottomSheet =
            InfoBottomSheetDialog().apply {
                arguments =
                    bundleOf(
                        "description_html_extra" to widget?.descriptionHtml,
                    )
            }
        bottomSheet.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }
}
