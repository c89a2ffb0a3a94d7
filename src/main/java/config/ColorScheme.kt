package config

import android.content.Context
import androidx.annotation.ColorInt
import app.util.parseColorParameter
import com.evrinex.core.config.model.Parameters
import com.melaleuca.cn.R

/**
 * The app's colours for one company: its brand colour and the status colours come from the server's
 * colour parameters (see [create]); a scheme built without them uses the defaults of res/values/colors.xml.
 * Screens name the same few colours in many ways, so each name below reads one of the base colours.
 */
class ColorScheme(
    @ColorInt val primary: Int = 0xFF1565C0.toInt(),
    @ColorInt val accentLight: Int = 0xFFBBDEFB.toInt(),
    /** A mid tone of the brand: 3:1 or better as text on the page, and dark text reads on it as a fill. */
    @ColorInt val accent: Int = 0xFF1E88E5.toInt(),
    @ColorInt val text: Int = 0xFF212121.toInt(),
    @ColorInt val secondaryText: Int = 0xFF757575.toInt(),
    @ColorInt val error: Int = 0xFFD32F2F.toInt(),
    @ColorInt val success: Int = 0xFF2E7D32.toInt(),
    @ColorInt val warning: Int = 0xFF8F5500.toInt(),
    @ColorInt val surface: Int = 0xFFFFFFFF.toInt(),
    @ColorInt val neutral200: Int = 0xFFE0E0E0.toInt(),
    @ColorInt val neutral300: Int = 0xFFBDBDBD.toInt(),
) {
    @ColorInt
    val white: Int = 0xFFFFFFFF.toInt()

    val primaryColor: Int get() = primary
    val accentColor: Int get() = primary
    val colorPrimary: Int get() = primary
    val secondaryColor: Int get() = accent
    val backgroundColor: Int get() = surface
    val cardBackgroundColor: Int get() = surface
    val progressColor: Int get() = primary
    val iconColor: Int get() = text
    val surfaceVariant: Int get() = surface
    val onAccentColor: Int get() = white
    val highlightColor: Int get() = accent
    val cardBackground: Int get() = surface
    val reminderTextColor: Int get() = secondaryText
    val tintColor: Int get() = primary
    val errorColor: Int get() = error
    val successColor: Int get() = success
    val surfaceAccent: Int get() = accentLight
    val textColor: Int get() = text
    val errorTextColor: Int get() = error
    val infoColor: Int get() = secondaryText
    val buttonTextColor: Int get() = white
    val strokeColor: Int get() = neutral200
    val checkedColor: Int get() = primary
    val activeFillColor: Int get() = primary
    val activeStrokeColor: Int get() = primary
    val inactiveFillColor: Int get() = neutral300
    val inactiveStrokeColor: Int get() = neutral300
    val favoriteIconColor: Int get() = primary
    val favoriteBackgroundColor: Int get() = accentLight
    val favoriteTint: Int get() = primary
    val deleteBackground: Int get() = error
    val failedText: Int get() = error
    val defaultText: Int get() = text
    val colorAccent: Int get() = white
    val cardStrokeColor: Int get() = neutral200
    val coverBackgroundColor: Int get() = surface
    val coverStrokeColor: Int get() = surface
    val primaryLightColor: Int get() = accentLight
    val defaultTextColor: Int get() = text
    val gradientStart: Int get() = primary
    val gradientEnd: Int get() = primary
    val titleText: Int get() = text
    /** The label of the in-progress action, on the brand fill. */
    val inProgressText: Int get() = white
    val completedText: Int get() = success
    val neutral: Int get() = text
    val ripple: Int get() = accentLight
    val dividerAccent: Int get() = accentLight
    val cardAccent: Int get() = accentLight
    val divider: Int get() = neutral200
    val warningIconColor: Int get() = warning
    val enabledStrokeColor: Int get() = neutral200
    val disabledStrokeColor: Int get() = neutral300
    val disabledInputTint: Int get() = neutral300
    val inputBackgroundColor: Int get() = surface
    val inputBorderColor: Int get() = neutral200
    val errorIconTint: Int get() = error
    val buttonBackgroundColor: Int get() = primary
    val cancelTextColor: Int get() = secondaryText
    val deleteTextColor: Int get() = error
    val imageTint: Int get() = primary
    val checkedBackground: Int get() = accentLight
    val activeLikeColor: Int get() = primary
    val activeLikeStroke: Int get() = primary
    val likeStroke: Int get() = neutral200
    fun gradientStartColor(): Int = primary
    fun gradientEndColor(): Int = primary
    fun cardColor(): Int = surface
    fun buttonColor(): Int = primary
    fun buttonContentColor(): Int = white
    fun activeTextColor(): Int = white
    fun inactiveTextColor(): Int = secondaryText
    fun completedColor(): Int = success
    fun inactiveStrokeColor(): Int = neutral300
    fun accentGradientEndColor(): Int = primary
    fun iconTintColor(): Int = primary
    fun rewardGradientStartColor(): Int = accentLight
    fun rewardGradientEndColor(): Int = surface

    fun primaryColor(): Int = primary
    fun accentColor(): Int = primary
    fun whiteTint(): Int = white
    fun taskTint(): Int = primary
    fun iconTint(): Int = text
    fun secondaryColor(): Int = accent
    fun statusColor(): Int = primary
    fun surfaceColor(): Int = surface
    fun errorColor(): Int = error
    fun textColor(): Int = text
    fun backgroundColor(): Int = surface
    fun getHeaderColor(): Int = primary
    fun contentColor(): Int = text
    fun labelColor(): Int = secondaryText
    fun valueColor(): Int = text
    fun favoriteIconColor(): Int = primary
    fun favoriteBackgroundColor(): Int = accentLight
    fun getActionColor(): Int = primary
    fun highlightColor(): Int = accent
    fun strokeColor(): Int = neutral200
    fun checkIconColor(): Int = primary
    fun accentBackgroundColor(): Int = accentLight
    fun selectedBackgroundColor(): Int = accentLight
    fun tintColor(): Int = primary
    fun rippleColor(): Int = accentLight
    fun getUpsellColor(): Int = warning
    fun getSubstituteColor(): Int = secondaryText
    fun getDestructiveColor(): Int = error
    fun onPrimaryColor(): Int = white
    fun titleColor(): Int = text
    fun errorIconColor(): Int = error
    fun successIconColor(): Int = success
    fun successColor(): Int = success
    fun badgeTextColor(): Int = white
    fun badgeBackgroundColor(): Int = primary
    fun commentLabelColor(): Int = secondaryText
    fun commentCountColor(): Int = secondaryText
    fun likedBackgroundColor(): Int = accentLight
    fun likedStrokeColor(): Int = primary
    fun buttonBackgroundColor(): Int = surface
    fun checkIconBackgroundColor(): Int = surface
    fun toolbarIconColor(): Int = primary
    fun getNotificationPrimaryColor(): Int = white
    fun getNotificationSecondaryColor(): Int = secondaryText
    fun getNotificationPrimaryTextColor(): Int = white
    fun getReverse(): Int = white
    fun getLoveColor(): Int = error
    fun actionColor(): Int = primary
    fun trackColor(): Int = neutral200
    fun alertColor(): Int = error
    fun primaryTextColor(): Int = text
    /** Text and icon of an action button (e.g. "Delete contact"). */
    fun getActionTextColor(): Int = primary
    fun getActionIconColor(): Int = primary
    /** The "*" after the label of a required field. */
    fun requiredMarkColor(): Int = error
    fun subtitleColor(): Int = secondaryText
    /** The back arrow and icons of a plain (white) toolbar. */
    fun toolbarColor(): Int = text

    companion object {
        /** The scheme for the company's [parameters]; a missing or unreadable colour keeps its default. */
        @JvmStatic
        fun create(parameters: Parameters?, context: Context): ColorScheme {
            val primary = parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)
            return ColorScheme(
                primary = primary,
                accentLight = parameters?.colorSecondaryP100.parseColorParameter(context, R.color.secondary100),
                accent = parameters?.colorSecondaryP400.parseColorParameter(context, R.color.secondary600),
                text = context.getColor(R.color.n900),
                secondaryText = context.getColor(R.color.secondary_text_color),
                error = parameters?.colorError.parseColorParameter(context, R.color.error600),
                success = parameters?.colorSuccess.parseColorParameter(context, R.color.success600),
                warning = parameters?.colorWarning.parseColorParameter(context, R.color.warning600),
                surface = context.getColor(R.color.white),
                neutral200 = context.getColor(R.color.n200),
                neutral300 = context.getColor(R.color.n300),
            )
        }
    }
}
