/*
 * Runs an editable profile form in a RecyclerView. Each ProfileAttribute subtype maps to an
 * ItemType ordinal used as the view type, which picks the layout and view holder, and binding
 * casts the item to the subtype that holder expects. The list starts with a header, first name,
 * last name and email row for the current user. Bound holders are kept in a map keyed by position,
 * and the public methods reach live views through it: they set date pickers by title, hide the
 * header shimmer, route errors by item key, and on submit validate the fields and send their
 * values through onEvent as a FormEvent. Values are read only from recorded holders, so a row that
 * has never been bound adds nothing.
 */
package app.attributes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rl.CustomAttribute as ErrorItem
import rl.FormEvent
import rl.ProfileAttribute
import java.util.UUID

/**
 * ListAdapter diffs submitted lists with FormItemDiffCallback. KoinComponent lets the by inject()
 * fields resolve from Koin without constructor parameters. onEvent is passed to the header and
 * date holders and is also called by submit.
 */
internal class EditProfileAdapter(private val onEvent: (FormEvent) -> Unit) : ListAdapter<ProfileAttribute, RecyclerView.ViewHolder>(
    FormItemDiffCallback()
), KoinComponent {

    // View holders currently bound, keyed by adapter position.
    private val holders = mutableMapOf<Int, BaseViewHolder>()

    /**
     * Used only in validateAndCollect, to turn string resource ids into error text.
     */
    private val translationsManager: TranslationsManager by inject()
    private val currentProfileManager: CurrentProfileManager by inject()
    /**
     * The lazy block first runs when init builds the initial list, and the four fixed items share
     * this same user object.
     */
    private val currentUser by lazy { currentProfileManager.getCurrentUser() }

    /**
     * The properties above are declared before init, so their delegates exist when it reads
     * currentUser. Each fixed item gets a freshly generated random UUID string, so these values
     * differ for every adapter instance. No custom attribute rows are added here.
     */
    init {
        submitList(
            listOf(
                ProfileAttribute.Header(UUID.randomUUID().toString(), currentUser),
                ProfileAttribute.FirstName(UUID.randomUUID().toString(), currentUser),
                ProfileAttribute.LastName(UUID.randomUUID().toString(), currentUser),
                ProfileAttribute.Email(UUID.randomUUID().toString(), currentUser)
            )
        )
    }

    /**
     * An entry's ordinal is the Int view type. getItemViewType returns it and onCreateViewHolder
     * indexes values() with it, so both stay in step if entries are reordered. A view type outside
     * 0..13 would throw.
     */
    private enum class ItemType {
        HEADER,
        FIRST_NAME,
        LAST_NAME,
        EMAIL,
        CUSTOM_ATTRIBUTE_TYPE_TEXT,
        CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA,
        CUSTOM_ATTRIBUTE_TYPE_URL,
        CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER,
        CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER,
        CUSTOM_ATTRIBUTE_TYPE_INTEGER,
        CUSTOM_ATTRIBUTE_TYPE_FLOAT,
        CUSTOM_ATTRIBUTE_TYPE_BOOLEAN,
        CUSTOM_ATTRIBUTE_TYPE_TEL,
        UNKNOWN
    }

    /**
     * Every ItemType except UNKNOWN has its own branch, so UNKNOWN falls to else and gets a
     * TextAttributeViewHolder. FIRST_NAME, LAST_NAME, TEXT and UNKNOWN share the plain text layout
     * but get different holder classes, which is what bindItem dispatches on. Only the header and
     * the two date holders receive onEvent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ItemType.values()[viewType]) {
            ItemType.HEADER -> ProfileHeaderViewHolder(
                itemView = inflater.inflate(
                    R.layout.item_edit_profile_header,
                    parent,
                    false
                ),
                onEvent = onEvent,
            )

            ItemType.FIRST_NAME -> FirstNameViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_text,
                    parent,
                    false
                )
            )

            ItemType.LAST_NAME -> LastNameViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_text,
                    parent,
                    false
                )
            )

            ItemType.EMAIL -> EmailViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_email,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_BOOLEAN -> ChoiceViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_boolean,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER -> DateViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_date_picker,
                    parent,
                    false
                ),
                onEvent,
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER -> DateTimeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_date_time_picker,
                    parent,
                    false
                ),
                onEvent
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_FLOAT -> DecimalAttributeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_float,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_INTEGER -> IntegerAttributeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_integer,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_TEL -> TelAttributeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_tel,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA -> ValueAttributeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_text_area,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_TEXT -> RequiredTextFieldHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_text,
                    parent,
                    false
                )
            )

            ItemType.CUSTOM_ATTRIBUTE_TYPE_URL -> UrlFieldHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_url,
                    parent,
                    false
                )
            )

            else -> TextAttributeViewHolder(
                inflater.inflate(
                    R.layout.item_edit_profile_custom_attribute_type_text,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The full bind reads the item currently stored at this position in the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        bindItem(item, holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is looked at. When it is a ProfileAttribute, that object is bound
        // instead of the stored item. An empty payload list or any other payload goes to super,
        // which calls the two-argument overload above.
        val attribute = payloads.firstOrNull() as? ProfileAttribute
        if (attribute != null) {
            bindItem(attribute, holder, position)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Records the holder in holders, then casts item to the subtype the holder class expects and
     * calls its bind. The casts hold because getItemViewType and onCreateViewHolder pair each
     * subtype with one holder class; a mismatched pair throws ClassCastException. A holder class
     * not listed in the when is recorded but not bound.
     */
    private fun bindItem(
        item: ProfileAttribute,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Remember the holder under this position only, dropping any key it was stored under before.
        val existing = holders[position]
        // The identity check leaves the map untouched when the same holder is rebound at the same
        // position. Otherwise any holder already stored at this position is replaced, and a holder
        // that is not a BaseViewHolder throws on the cast. For example, holder H bound at 2 and
        // later bound at 5 ends up only under key 5.
        if (existing !== holder) {
            val baseHolder = holder as BaseViewHolder
            holders.values.remove(baseHolder)
            holders[position] = baseHolder
        }
        when (holder) {
            is ProfileHeaderViewHolder -> {
                holder.bind(item as ProfileAttribute.Header)
            }

            is FirstNameViewHolder -> {
                holder.bind(item as ProfileAttribute.FirstName)
            }

            is LastNameViewHolder -> {
                holder.bind(item as ProfileAttribute.LastName)
            }

            is EmailViewHolder -> {
                holder.bind(item as ProfileAttribute.Email)
            }

            is ChoiceViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeBoolean)
            }

            is DateViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeDatePicker)
            }

            is DateTimeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeDateTimePicker)
            }

            is DecimalAttributeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeFloat)
            }

            is IntegerAttributeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeInteger)
            }

            is TelAttributeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeTel)
            }

            is ValueAttributeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeTextArea)
            }

            is RequiredTextFieldHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeText)
            }

            is TextAttributeViewHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeUnknown)
            }

            is UrlFieldHolder -> {
                holder.bind(item as ProfileAttribute.CustomAttributeTypeUrl)
            }
        }
    }

    /**
     * This when has no else and compiles only because its branches cover every ProfileAttribute
     * subtype. A new subtype therefore needs a branch here, in onCreateViewHolder and in bindItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ProfileAttribute.Header -> ItemType.HEADER.ordinal
            is ProfileAttribute.FirstName -> ItemType.FIRST_NAME.ordinal
            is ProfileAttribute.LastName -> ItemType.LAST_NAME.ordinal
            is ProfileAttribute.Email -> ItemType.EMAIL.ordinal
            is ProfileAttribute.CustomAttributeTypeBoolean -> ItemType.CUSTOM_ATTRIBUTE_TYPE_BOOLEAN.ordinal
            is ProfileAttribute.CustomAttributeTypeDatePicker -> ItemType.CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER.ordinal
            is ProfileAttribute.CustomAttributeTypeDateTimePicker -> ItemType.CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER.ordinal
            is ProfileAttribute.CustomAttributeTypeFloat -> ItemType.CUSTOM_ATTRIBUTE_TYPE_FLOAT.ordinal
            is ProfileAttribute.CustomAttributeTypeInteger -> ItemType.CUSTOM_ATTRIBUTE_TYPE_INTEGER.ordinal
            is ProfileAttribute.CustomAttributeTypeTel -> ItemType.CUSTOM_ATTRIBUTE_TYPE_TEL.ordinal
            is ProfileAttribute.CustomAttributeTypeTextArea -> ItemType.CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA.ordinal
            is ProfileAttribute.CustomAttributeTypeText -> ItemType.CUSTOM_ATTRIBUTE_TYPE_TEXT.ordinal
            is ProfileAttribute.CustomAttributeTypeUnknown -> ItemType.UNKNOWN.ordinal
            is ProfileAttribute.CustomAttributeTypeUrl -> ItemType.CUSTOM_ATTRIBUTE_TYPE_URL.ordinal
        }
    }

    /**
     * Searches only holders recorded by bindItem. The first DateViewHolder whose title equals
     * title, in map order, gets the date string. If none matches, the call does nothing.
     */
    fun setDatePicker(date: String, title: String) {
        holders.values.filterIsInstance<DateViewHolder>().firstOrNull { viewHolder ->
            viewHolder.title == title
        }?.setDisplayDate(date)
    }

    /**
     * Works like setDatePicker, but for DateTimeViewHolder and setDisplayDateTime.
     */
    fun setDateTimePicker(date: String, title: String) {
        holders.values.filterIsInstance<DateTimeViewHolder>().firstOrNull { viewHolder ->
            viewHolder.title == title
        }?.setDisplayDateTime(date)
    }

    /**
     * Does nothing until the header row has been bound and recorded.
     */
    fun resetHeader() {
        holders.values.filterIsInstance<ProfileHeaderViewHolder>().firstOrNull()?.hideShimmer()
    }

    /**
     * Always sends UpdateProfileName, whether or not the fields are valid. notify is true only if
     * every attribute holder passed and the first name is not blank. attributes still carries the
     * values of the valid holders when others failed. validateAndCollect runs once for each field
     * that uses it, and each run shows its errors again. Because && short-circuits, firstName() is
     * read a second time only when validation passed.
     */
    fun submit() {
        onEvent(
            FormEvent.UpdateProfileName(
                name = firstName(),
                surname = lastName(),
                notify = validateAndCollect().first && firstName().isNotBlank(),
                attributes = validateAndCollect().second
            )
        )
    }

    /**
     * Only items of the aliased error type with a non-null error are handled. Subtypes not listed
     * in the when, such as the header and name rows, map to null and are skipped.
     */
    fun showErrors(list: List<ProfileAttribute>) {
        list.forEach { attribute ->
            (attribute as? ErrorItem)?.error?.let { error ->
                val matchedClass = when (attribute) {
                    is ProfileAttribute.CustomAttributeTypeBoolean -> ChoiceViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeDatePicker -> DateViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeDateTimePicker -> DateTimeViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeFloat -> DecimalAttributeViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeInteger -> IntegerAttributeViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeTel -> TelAttributeViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeTextArea -> ValueAttributeViewHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeText -> RequiredTextFieldHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeUrl -> UrlFieldHolder::class.java
                    is ProfileAttribute.CustomAttributeTypeUnknown -> TextAttributeViewHolder::class.java
                    else -> null
                }
                // The error goes to the bound holder of the matching class that holds this
                // attribute's item.
                if (matchedClass != null) {
                    (holders.values.firstOrNull {
                        // isInstance also accepts subclasses of matchedClass. The first match in
                        // map order wins, and an attribute whose holder is not recorded shows
                        // nothing.
                        matchedClass.isInstance(it) && it.itemKey == attribute.uniqueId
                    } as BaseAttributeViewHolder?)?.showError(
                        error
                    )
                }
            }
        }
    }

    // Shows an error on every invalid field and collects the values of the valid custom attributes.
    private fun validateAndCollect(): Pair<Boolean, List<CustomAttribute>> {
        // valid is only ever set to false, so an empty holders map yields true with an empty list.
        // Holders that are not BaseAttributeViewHolder are skipped and add neither errors nor
        // values.
        var valid = true
        val result = mutableListOf<CustomAttribute>()
        // mutableMapOf keeps insertion order, and re-putting an existing key keeps its place.
        // Holders are therefore visited, and attributes collected, in the order positions were
        // first bound rather than in adapter order. A recycled holder is kept only under the
        // position it was last bound to.
        holders.values.toList().forEach { holder ->
            when (holder) {
                is BaseAttributeViewHolder -> {
                    // isEditable() is checked first, so a holder that returns false gets that
                    // message even when it is also required and empty. Example: a URL holder whose
                    // isEditable() is false shows the invalid-URL text. A URL holder that returns
                    // true but is required and empty shows the required-field text.
                    if (!holder.isEditable() || holder.isRequiredAndEmpty()) {
                        valid = false
                        if (!holder.isEditable()) {
                            if (holder is UrlFieldHolder) {
                                holder.showError(
                                    translationsManager.getTranslationValueByKey(
                                        R.string.task_management_error_invalid_url
                                    )
                                )
                            } else {
                                holder.showError(
                                    translationsManager.getTranslationValueByKey(
                                        R.string.ext_leaderboard_error_message
                                    )
                                )
                            }
                        } else if (holder.isRequiredAndEmpty()) {
                            holder.showError(
                                translationsManager.getTranslationValueByKey(
                                    R.string.error_field_is_required
                                )
                            )
                        }
                    } else {
                        // A missing bound attribute gives id 0 and an empty name, while value
                        // still comes from the holder.
                        val customAttribute = CustomAttribute(
                            id = holder.getBoundAttribute()?.id ?: 0L,
                            name = holder.getBoundAttribute()?.name ?: "",
                            value = holder.getValue()
                        )
                        result.add(customAttribute)
                    }
                }
            }
        }
        return valid to result
    }

    /**
     * Reads the first recorded FirstNameViewHolder. If none is recorded, it returns "" and shows
     * no error. A blank or whitespace-only value marks that holder with its required error.
     */
    private fun firstName(): String {
        val firstNameHolder =
            holders.values.filterIsInstance<FirstNameViewHolder>().firstOrNull()
        val value = firstNameHolder?.getInputText() ?: ""
        if (value.isBlank()) {
            firstNameHolder?.showRequiredError()
        }
        return value
    }

    private fun lastName(): String {
        // The surname gets no validation, and an unbound last-name row gives an empty surname.
        return holders.values.filterIsInstance<LastNameViewHolder>().firstOrNull()?.lastName ?: ""
    }
}
