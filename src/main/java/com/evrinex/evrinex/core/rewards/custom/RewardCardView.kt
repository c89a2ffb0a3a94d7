package com.evrinex.evrinex.core.rewards.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.binding.RewardCardBinding
import com.google.android.material.card.MaterialCardView
import com.melaleuca.cn.R
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A custom view representing a rewards badge.
 * This view displays the rewards icon, title, and other details based on the provided RewardCardInfo.
 * It also handles visual styling including background gradients, strokes, and state-dependent colors.
 */
class RewardCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle,
) : MaterialCardView(context, attrs, defStyleAttr), KoinComponent {

    private val colorScheme: ColorScheme by inject()
    private val translationsManager: TranslationsManager by inject()
    /**
     * Passing this as the parent attaches the inflated layout directly to the card.
     */
    private val binding = RewardCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Caches the mode of the last bound info. setState reads it to choose the gradient end colour,
     * so it must be set before setState runs.
     */
    private var isDetailed = false

    init {
        useCompatPadding = false
    }

    /**
     * Each branch sets every value: title line count, background, stroke width and stroke colour.
     * A reused view then keeps nothing from an earlier bind with the other received state.
     */
    private fun setState(giftCardInfo: RewardCardInfo) {
        with(binding) {
            setTextViewState(giftCardInfo)
            if (giftCardInfo.isReceived) {
                txvTitle.maxLines = 1
                layoutContent.background =
                    createGradientBackground(colorScheme.getHeaderColor(), colorScheme.getNotificationPrimaryColor())
                strokeWidth = resources.getDimensionPixelSize(R.dimen.dimen_2)
                setStrokeColor(colorScheme.colorPrimary)
            } else {
                txvTitle.maxLines = 2
                layoutContent.background = createGradientBackground(
                    colorScheme.getHeaderColor(),
                    if (isDetailed) colorScheme.getHeaderColor() else colorScheme.getNotificationSecondaryColor()
                )
                strokeWidth = resources.getDimensionPixelSize(R.dimen.dimen_1)
                setStrokeColor(colorScheme.cardStrokeColor)
            }
        }
    }

    /**
     * Sets the state label based on the provided RewardCardInfo.
     *
     * @param giftCardInfo RewardCardInfo object containing information about the reward.
     * If the reward has been received, the state layout is shown.
     */
    private fun setTextViewState(giftCardInfo: RewardCardInfo) {
        with(binding) {
            // When hidden, the badge contents are left as they were. Only a received card fills
            // them.
            llState.visibility = if (giftCardInfo.isReceived) VISIBLE else GONE
            if (giftCardInfo.isReceived) {
                imvBadgeState.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_16dp)?.mutate()?.apply {
                        setTint(colorScheme.getNotificationPrimaryTextColor())
                    }
                )
                llState.background = createRoundedBackground(colorScheme.getReverse())
                tvBadgeState.setTextColor(colorScheme.getLoveColor())
                tvBadgeState.text =
                    translationsManager.getTranslatedValue(R.string.label_reward_earned)
            }
        }
    }

    /**
     * Creates a gradient background with the provided start and end colors.
     *
     * @param startColor Starting color of the gradient.
     * @param endColor Ending color of the gradient.
     * @return A GradientDrawable with the provided colors and a top-left to bottom-right orientation.
     */
    private fun createGradientBackground(startColor: Int, endColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            colors = intArrayOf(startColor, endColor)
            orientation = GradientDrawable.Orientation.TL_BR
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
        }
    }

    /**
     * Creates a shaped background using R.dimen.radius_12 corners and the provided background color.
     *
     * @param backgroundColor The background color of the shape.
     * @return A drawable representing the shaped background.
     */
    private fun createRoundedBackground(backgroundColor: Int): Drawable {
        val radius = resources.getDimension(R.dimen.radius_12)
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, radius)
            .build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            elevation = 0f
            fillColor = ColorStateList.valueOf(backgroundColor)
        }
        return shapeDrawable
    }

    /**
     * Binds the reward card view to the provided reward details.
     *
     * This function displays the reward title and icon, updates the card's received state
     * and, in detailed mode, shows the reward's company.
     *
     * @param giftCardInfo The `RewardCardInfo` object containing reward details to be displayed.
     */
    fun setGiftCardInfo(giftCardInfo: RewardCardInfo) {
        with(binding) {
            // Must be assigned before setState, which reads isDetailed.
            isDetailed = giftCardInfo.isDetailed
            // The icon is requested at the size set in the image view's layout params.
            loadImage(giftCardInfo.rewardItem.icon, ivGift, ivGift.layoutParams.width, ivGift.layoutParams.height)
            setState(giftCardInfo)
            // Company is shown only in detailed mode. Otherwise null is passed and the company
            // views are hidden.
            bindCompany(giftCardInfo.rewardItem.company.takeIf { giftCardInfo.isDetailed })
            txvTitle.text = giftCardInfo.rewardItem.title
        }
    }

    /**
     * Binds company information to the corresponding UI elements in the badge view.
     *
     * If the provided Company instance is not null, it updates the UI to display
     * the company's icon and title, and adjusts the visibility of associated views.
     * If the Company instance is null, the UI elements related to the company are hidden.
     *
     * @param company The Company instance containing the company's title and icon,
     * or null if no company information is available.
     */
    private fun bindCompany(company: Company?) {
        with(binding) {
            llCompany.visibility = when (company) {
                null -> GONE
                else -> VISIBLE
            }
            vCompany.visibility = when (company) {
                null -> GONE
                else -> VISIBLE
            }
            // With a null company, the text and image keep their old values but stay hidden.
            company?.let {
                txvCompanyTitle.text = company.title
                loadImage(
                    it.icon,
                    ivCompany,
                    ivCompany.layoutParams.width,
                    ivCompany.layoutParams.height,
                    false
                )
            }

        }
    }
}
