/*
 * Shows one order's details: a header with the order number and, for another user's order, that
 * user's name, then a summary with the total, colour-coded status, loyalty dollars and item count,
 * then the order's product list. The order and profile are read lazily from the fragment
 * arguments, and the profile falls back to the current user. onCreateView inflates the binding and
 * fills the header, summary and product list in that order. The colours and separator are resolved
 * lazily from the context, so they are first read during view creation, when the fragment is
 * attached.
 */
package com.evrinex.evrinex.core.orders.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.ui.binding.FragmentOrderDetailsBinding
import app.util.addDivider
import app.util.appendColoredText
import app.util.dpToPx
import app.util.parseColorParameter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melaleuca.cn.R
import com.evrinex.core.orders.model.Order
import com.evrinex.core.orders.model.OrderStatus
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import org.koin.android.ext.android.inject
import orderhistory.OrderProductAdapter

class OrderDetailsFragment : BaseScreen(R.layout.fragment_order_details) {

    private val profileManager by inject<CurrentProfileManager>()

    /**
     * On API 33 and above the typed getParcelable is used; older versions read an untyped
     * Parcelable and safe-cast it. A missing or wrong-typed argument gives null, and every field
     * bound from the order is then left empty.
     */
    private val order: Order? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARGUMENT_ORDER, Order::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(ARGUMENT_ORDER) as? Order
        }
    }
    /**
     * Without a profile argument this is the current user, so the ids match and profileName stays
     * hidden.
     */
    private val profile: Profile? by lazy {
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ARGUMENT_PROFILE, Profile::class.java)
            } else {
                arguments?.getParcelable<Parcelable>(ARGUMENT_PROFILE) as? Profile
            } ?: profileManager.getCurrentUser()
        )
    }

    private val pointSeparator by lazy { requireContext().getString(R.string.point_separator) }
    private val secondaryTextColor by lazy { ContextCompat.getColor(requireContext(), R.color.n500) }
    private val primaryTextColor by lazy { ContextCompat.getColor(requireContext(), R.color.n900) }
    /**
     * These three colours use the value from parameters when it is given, with the named colour
     * resource as the fallback.
     */
    private val successColor by lazy { parseColorParameter(parameters?.colorSuccess600, requireContext(), R.color.success600) }
    private val errorColor by lazy { parseColorParameter(parameters?.colorError600, requireContext(), R.color.error600) }
    private val warningColor by lazy { parseColorParameter(parameters?.colorWarning600, requireContext(), R.color.warning600) }

    private var showToolbar = true
    private lateinit var binding: FragmentOrderDetailsBinding
    private val productAdapter: OrderProductAdapter by lazy { OrderProductAdapter() }

    /**
     * Screen logging follows showToolbar, which nothing in this class changes from true.
     */
    override val isScreenLogEnabled: Boolean
        get() = showToolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        binding.bindHeader()
        binding.bindOrderSummary()
        binding.setupProductList()
        return binding.root
    }

    private fun FragmentOrderDetailsBinding.setupProductList() {
        productList.adapter = productAdapter
        productList.addDivider(dpToPx(80), dpToPx(16))
        // A product's points are shown unless the order sets showPoints to exactly false, so a
        // null flag still shows them. A null order or product list submits an empty list.
        productAdapter.submitList(
            order?.orderProducts?.map { it.copy(showPoints = order?.showPoints != false) } ?: emptyList()
        )
    }

    private fun FragmentOrderDetailsBinding.bindOrderSummary(): TranslatableCompatTextView {
        totalLabel.setTranslated(R.string.company_mel_widget_order_total, -1)
        totalValue.text = order?.orderTotal
        // The sub-type, if not blank, comes first in the warning colour, followed by the separator
        // in the secondary colour. For a PENDING order with sub-type "A", both "A" and the status
        // text are warning-coloured. A null or unlisted status uses the primary colour.
        statusValue.text = SpannedString(SpannableStringBuilder().apply {
            if (!order?.orderSubType.isNullOrBlank()) {
                append(order?.orderSubType, ForegroundColorSpan(warningColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(pointSeparator, ForegroundColorSpan(secondaryTextColor), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append(
                order?.orderStatusDisplay ?: "",
                ForegroundColorSpan(
                    when (order?.orderStatus) {
                        OrderStatus.NEW, OrderStatus.SHIPPED, OrderStatus.LOADED, OrderStatus.NON_SHIPPABLE -> successColor
                        OrderStatus.PENDING -> warningColor
                        OrderStatus.CANCELLED, OrderStatus.RETURNED -> errorColor
                        else -> primaryTextColor
                    }
                ),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        })
        earnedLabel.setTranslated(R.string.company_mel_widget_loyalty_shopping_dollars_earned, -1)
        earnedValue.text = order?.loyalShoppingDollarsEarned
        spentLabel.setTranslated(R.string.company_mel_widget_loyalty_shopping_dollars_spent, -1)
        spentValue.text = order?.loyalShoppingDollarsUsed
        itemsText.setTranslated(R.string.button_items, -1)
        // The count is appended after the translated label, so setTranslated must run first or it
        // would overwrite it.
        order?.let { itemsText.appendColoredText(" ${it.numberOfItems}", secondaryTextColor) }
        return itemsText
    }

    private fun FragmentOrderDetailsBinding.bindHeader() = run {
        (requireActivity() as? AppCompatActivity)?.let {
            toolbar.setupToolbar(it)
        }

        orderTitle.setTranslated(R.string.company_mel_widget_order, -1)
        // The "#number" suffix is appended after setTranslated, which replaces the text, so this
        // order of calls must be kept.
        order?.let { orderTitle.append(" #${it.orderNumber}") }
        profileName.apply {
            // Shown only when viewing another user's order
            isVisible = !profile?.fullName.isNullOrBlank() && profile?.id != profileManager.getCurrentUser()?.id
            text = profile?.fullName
        }
    }

    companion object {

        /**
         * Callers must put the order and profile under these exact keys, because the lazy readers
         * above look up nothing else.
         */
        private const val ARGUMENT_ORDER = "order_extra"
        private const val ARGUMENT_PROFILE = "profile_extra"
    }
}
