/*
 * Shows a sign-up form as a RecyclerView list of SignUpItem entries, with one view holder class
 * per item subtype. getItemViewType maps an item's subtype to a ViewType ordinal.
 * onCreateViewHolder turns that ordinal back into the enum and inflates the matching layout.
 * onBindViewHolder then casts the item at that position to the subtype its holder expects. The
 * fragment manager, the locale from the injected translations manager and the two click callbacks
 * are handed to the holders that use them, and SignUpItemDiffCallback decides which rows change
 * when a new list is submitted.
 */
package com.evrinex.evrinex.bundleAppAccess.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.signup.adapter.SignUpBooleanSelectorViewHolder
import app.signup.adapter.SignUpButtonViewHolder
import app.signup.adapter.SignUpClickableViewHolder
import app.signup.adapter.SignUpConsentViewHolder
import app.signup.adapter.SignUpCoverViewHolder
import app.signup.adapter.DatePickerViewHolder as SignUpDatePickerViewHolder
import app.signup.adapter.DateTimePickerViewHolder as SignUpDateTimePickerViewHolder
import app.signup.adapter.DropdownItemViewHolder as SignUpDropdownItemViewHolder
import app.signup.adapter.EmailItemViewHolder as SignUpEmailItemViewHolder
import app.signup.adapter.SignUpFloatViewHolder
import app.signup.adapter.SignUpHiddenViewHolder
import app.signup.adapter.SignUpIntegerViewHolder
import app.signup.adapter.SignUpPasswordViewHolder
import app.signup.adapter.SignUpPhoneViewHolder
import app.signup.adapter.RulesViewHolder as SignUpRulesViewHolder
import app.signup.adapter.TextAreaViewHolder as SignUpTextAreaViewHolder
import app.signup.adapter.TextViewHolder as SignUpTextViewHolder
import app.signup.adapter.UnknownViewHolder as SignUpUnknownViewHolder
import app.signup.adapter.UrlItemViewHolder as SignUpUrlItemViewHolder

import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.data.translate.manager.TranslationsManager

/**
 * KoinComponent lets the adapter obtain the translations manager with inject() instead of taking
 * it as a constructor parameter.
 */
internal class SignUpAdapter(
    private val fragmentManager: FragmentManager
): ListAdapter<SignUpItem, RecyclerView.ViewHolder>(
    SignUpItemDiffCallback()
), KoinComponent {
    /**
     * Koin's inject() is lazy, so the manager is resolved on first access, which happens only when
     * a date or date-time picker holder is created.
     */
    private val translationsManager: TranslationsManager by inject()
    /**
     * Set through setCoverClickCallback and read only when the cover row is bound, so a callback
     * set later reaches that row only after it is bound again.
     */
    private var coverClickCallback: (() -> Unit?)? = null
    /**
     * Handed to the footer row's holder at bind time and, like the cover callback, picked up only
     * on the next bind of that row.
     */
    var onSignUpClickCallback: (() -> Unit?)? = null

    /**
     * viewType is always an ordinal produced by getItemViewType, so values()[viewType] reverses
     * it. For example, a Phone item gives ordinal 11, which maps back to PHONE and the phone
     * layout; a number outside 0 to 18 would throw an index exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each inflate passes attachToRoot false because RecyclerView attaches the row view
        // itself.
        return when (ViewType.values()[viewType]) {
            ViewType.COVER -> SignUpCoverViewHolder(inflater.inflate(R.layout.item_sign_up_cover, parent, false))
            // Heading rows use the button holder, which onBindViewHolder binds with no item, so
            // the heading's text is not taken from the item.
            ViewType.HEADING -> SignUpButtonViewHolder(inflater.inflate(R.layout.item_sign_up_heading, parent, false))
            ViewType.FOOTER -> SignUpClickableViewHolder(inflater.inflate(R.layout.item_sign_up_footer, parent, false))
            ViewType.TEXT -> SignUpTextViewHolder(inflater.inflate(R.layout.item_sign_up_text, parent, false))
            ViewType.TEXTAREA -> SignUpTextAreaViewHolder(inflater.inflate(R.layout.item_sign_up_text_area, parent, false))
            ViewType.DROPDOWN -> SignUpDropdownItemViewHolder(inflater.inflate(R.layout.item_sign_up_drop_down, parent, false))
            ViewType.URL -> SignUpUrlItemViewHolder(inflater.inflate(R.layout.item_sign_up_url, parent, false))
            ViewType.PASSWORD -> SignUpPasswordViewHolder(inflater.inflate(R.layout.item_sign_up_password, parent, false))
            ViewType.EMAIL -> SignUpEmailItemViewHolder(inflater.inflate(R.layout.item_sign_up_email, parent, false))
            ViewType.FLOAT -> SignUpFloatViewHolder(inflater.inflate(R.layout.item_sign_up_float, parent, false))
            ViewType.INTEGER -> SignUpIntegerViewHolder(inflater.inflate(R.layout.item_sign_up_integer, parent, false))
            ViewType.PHONE -> SignUpPhoneViewHolder(inflater.inflate(R.layout.item_sign_up_phone_number, parent, false))
            // The locale is read when the holder is created and passed into its constructor, so a
            // recycled picker keeps the locale it was built with.
            ViewType.DATE_PICKER -> SignUpDatePickerViewHolder(
                inflater.inflate(R.layout.item_sign_up_date_picker, parent, false),
                translationsManager.getParsedLocale()
            )

            ViewType.DATE_TIME_PICKER -> SignUpDateTimePickerViewHolder(
                inflater.inflate(R.layout.item_sign_up_date_time_picker, parent, false),
                translationsManager.getParsedLocale()
            )

            ViewType.BOOLEAN -> SignUpBooleanSelectorViewHolder(inflater.inflate(R.layout.item_sign_up_boolean, parent, false))
            ViewType.RULES -> SignUpRulesViewHolder(inflater.inflate(R.layout.item_sign_up_rules, parent, false))
            ViewType.CONSENT -> SignUpConsentViewHolder(inflater.inflate(R.layout.item_sign_up_consent, parent, false))
            ViewType.HIDDEN -> SignUpHiddenViewHolder(inflater.inflate(R.layout.item_sign_up_hidden, parent, false))
            ViewType.UNKNOWN -> SignUpUnknownViewHolder(inflater.inflate(R.layout.item_sign_up_unknown, parent, false))
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type. Each cast works only because
     * getItemViewType and onCreateViewHolder pair every item subtype with exactly one holder;
     * breaking that pairing makes the cast throw ClassCastException. A holder type missing from
     * this list would simply not be bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SignUpCoverViewHolder -> holder.bind(getItem(position) as SignUpItem.Cover, coverClickCallback)
            is SignUpButtonViewHolder -> holder.bind()
            is SignUpClickableViewHolder -> holder.bind(onSignUpClickCallback)
            is SignUpDropdownItemViewHolder -> holder.bind(getItem(position) as SignUpItem.Dropdown, fragmentManager)
            is SignUpTextViewHolder -> holder.bind(getItem(position) as SignUpItem.Text)
            is SignUpTextAreaViewHolder -> holder.bind(getItem(position) as SignUpItem.TextArea)
            is SignUpUrlItemViewHolder -> holder.bind(getItem(position) as SignUpItem.Url)
            is SignUpPasswordViewHolder -> holder.bind(getItem(position) as SignUpItem.Password)
            is SignUpEmailItemViewHolder -> holder.bind(getItem(position) as SignUpItem.Email)
            is SignUpFloatViewHolder -> holder.bind(getItem(position) as SignUpItem.Float)
            is SignUpIntegerViewHolder -> holder.bind(getItem(position) as SignUpItem.Integer)
            is SignUpPhoneViewHolder -> holder.bind(getItem(position) as SignUpItem.Phone)
            is SignUpDatePickerViewHolder -> holder.bind(getItem(position) as SignUpItem.DatePicker, fragmentManager)
            is SignUpDateTimePickerViewHolder -> holder.bind(getItem(position) as SignUpItem.DateTimePicker, fragmentManager)
            is SignUpBooleanSelectorViewHolder -> holder.bind(getItem(position) as SignUpItem.BooleanSelector, fragmentManager)
            is SignUpRulesViewHolder -> holder.bind(getItem(position) as SignUpItem.Rules)
            is SignUpConsentViewHolder -> holder.bind(getItem(position) as SignUpItem.Consent)
            is SignUpHiddenViewHolder -> holder.bind(getItem(position) as SignUpItem.Hidden)
            is SignUpUnknownViewHolder -> holder.bind(getItem(position) as SignUpItem.Unknown)
        }
    }

    /**
     * Replaces any earlier callback, and passing null clears it.
     */
    fun setCoverClickCallback(callback: (() -> Unit)?) {
        coverClickCallback = callback
    }

    /**
     * As a when expression with no else branch, this must cover every SignUpItem subtype, so
     * adding a subtype means adding a ViewType, a layout and a bind case. For example, a Footer
     * gives FOOTER, whose ordinal is 2.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).let { item ->
        when (item) {
            is SignUpItem.Cover -> ViewType.COVER
            is SignUpItem.Heading -> ViewType.HEADING
            is SignUpItem.Footer -> ViewType.FOOTER
            is SignUpItem.Text -> ViewType.TEXT
            is SignUpItem.TextArea -> ViewType.TEXTAREA
            is SignUpItem.Dropdown -> ViewType.DROPDOWN
            is SignUpItem.Url -> ViewType.URL
            is SignUpItem.Password -> ViewType.PASSWORD
            is SignUpItem.Email -> ViewType.EMAIL
            is SignUpItem.Float -> ViewType.FLOAT
            is SignUpItem.Integer -> ViewType.INTEGER
            is SignUpItem.Phone -> ViewType.PHONE
            is SignUpItem.DatePicker -> ViewType.DATE_PICKER
            is SignUpItem.DateTimePicker -> ViewType.DATE_TIME_PICKER
            is SignUpItem.BooleanSelector -> ViewType.BOOLEAN
            is SignUpItem.Rules -> ViewType.RULES
            is SignUpItem.Consent -> ViewType.CONSENT
            is SignUpItem.Hidden -> ViewType.HIDDEN
            is SignUpItem.Unknown -> ViewType.UNKNOWN
        }.ordinal
    }

    /**
     * The declaration order fixes the integers RecyclerView sees. Reordering entries changes those
     * numbers, but both directions of the mapping use this enum, so they stay consistent.
     */
    private enum class ViewType {
        COVER, HEADING, FOOTER, TEXT, TEXTAREA, DROPDOWN, URL, PASSWORD, EMAIL, FLOAT,
        INTEGER, PHONE, DATE_PICKER, DATE_TIME_PICKER, BOOLEAN, RULES, CONSENT, HIDDEN, UNKNOWN
    }
}
