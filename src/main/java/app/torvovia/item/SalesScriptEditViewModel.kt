/*
 * Backs a form that creates or edits a sales-script item. restoreState builds the placeholder
 * hints and reads the parent folder id and any existing item from the Bundle. onNameChanged and
 * onSalesScriptChanged keep the text and validity flags in step while the user types. submit
 * checks the text passed to it again and, if both fields are filled, publishes a Pair of whether
 * the item existed and the QuasaViaItemBody to save. The hint texts come from TranslationsManager.
 */
package app.torvovia.item

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mediapicker.BaseViewModel
import app.sharing.state.InputHint
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.translate.manager.TranslationsManager

class SalesScriptEditViewModel(
    private val translationsManager: TranslationsManager
) : BaseViewModel() {
    private var folderId: Int? = null
    private val name = MutableLiveData<String>()
    val nameLiveData: LiveData<String> = name
    private val salesScript = MutableLiveData<String>()
    val salesScriptLiveData: LiveData<String> = salesScript
    /**
     * Starts true, so the name counts as valid until submit or an edit with empty text reports
     * otherwise; salesScriptValid works the same way.
     */
    private val nameValid = MutableLiveData(true)
    val nameValidLiveData: LiveData<Boolean> = nameValid
    /**
     * The Boolean is true when an existing item was loaded (an edit) and false for a new item.
     */
    private val result = MutableLiveData<Pair<Boolean, QuasaViaItemBody>>()
    val resultLiveData: LiveData<Pair<Boolean, QuasaViaItemBody>> = result
    val tags = MutableLiveData<List<Tag>>()
    private val salesScriptValid = MutableLiveData(true)
    val salesScriptValidLiveData: LiveData<Boolean> = salesScriptValid
    /**
     * Kept as the raw Bundle string; submit converts it with toLongOrNull, so a missing or
     * non-numeric value gives a null parent.
     */
    private var parentId: String? = null
    /**
     * Besides notifying observers, submit reads this event's value back to fill the Pair's first
     * element, so it also serves as stored state.
     */
    val itemExistsEvent = SingleLiveEvent<Boolean>()
    private var item: TorvoViaItem? = null
    private val placeholders = MutableLiveData<List<InputHint>>()
    val placeholdersLiveData: LiveData<List<InputHint>> = placeholders
    /**
     * Each lazy field asks TranslationsManager once, the first time restoreState builds the hint
     * list, and then reuses the text.
     */
    private val senderFirstName by lazy { senderFirstNamePlaceholder() }
    private val senderLastName by lazy { senderLastNamePlaceholder() }
    private val contactFirstName by lazy { contactFirstNamePlaceholder() }
    private val contactLastName by lazy { contactLastNamePlaceholder() }
    private val exampleLabel by lazy { labelExample() }
    private val examplePlaceholder by lazy { examplePlaceholderText() }

    /**
     * The hint list is rebuilt on every call, even with a null Bundle; in that case name, script
     * and tags are left untouched.
     */
    fun restoreState(bundle: Bundle?) {
        placeholders.value = listOf(
            InputHint.Example(
                label = exampleLabel,
                text = examplePlaceholder
            ),
            InputHint.Suggestion(
                placeholder = "sender.first_name",
                description = senderFirstName
            ),
            InputHint.Suggestion(
                placeholder = "sender.last_name",
                description = senderLastName
            ),
            InputHint.Suggestion(
                placeholder = "contact.first_name",
                description = contactFirstName
            ),
            InputHint.Suggestion(
                placeholder = "contact.last_name",
                description = contactLastName
            )
        )
        bundle?.let {
            parentId = it.getString("folder_navigation_parent_id_extra")
            // Android 13+ uses the typed getParcelable, older versions a cast that yields null for
            // a missing or wrong-typed value.
            item = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getParcelable(
                    "dl_item_name_extra",
                    TorvoViaItem::class.java
                )
                else -> @Suppress("DEPRECATION") it.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
            }
            itemExistsEvent.value = item != null
            item?.let {
                name.value = it.name.orEmpty()
                salesScript.value = it.salesScript.orEmpty()
                tags.value = it.fullTags
            } ?: let {
                name.value = ""
                salesScript.value = ""
            }
        }
    }

    fun setFolderId(id: Int) {
        folderId = id
    }

    fun getFolderId(): Int? = folderId

    /**
     * Both flags are written before the early return, so both errors can show at once. For
     * example, name "A" with an empty script sets nameValid true and salesScriptValid false and
     * publishes no result.
     */
    fun submit(name: String?, salesScript: String?) {
        val isNameValid = name.isNullOrEmpty().not()
        val isSalesScriptValid = salesScript.isNullOrEmpty().not()

        nameValid.value = isNameValid
        this.salesScriptValid.value = isSalesScriptValid

        if (!isNameValid || !isSalesScriptValid) return

        // A new item gets the current time in milliseconds as its identifier. Tags with a null id
        // are sent as 0, and the body is always a non-folder.
        result.value = (itemExistsEvent.value ?: false) to QuasaViaItemBody(
            identifier = item?.id ?: System.currentTimeMillis(),
            name = name ?: return,
            isDir = false,
            tags = tags.value?.map { it.id ?: 0L } ?: emptyList(),
            parent = parentId?.toLongOrNull(),
            salesScript = salesScript.orEmpty()
        )
    }

    /**
     * A null value is stored as an empty string and marked invalid, the same as empty text;
     * onNameChanged below follows the same rule.
     */
    fun onSalesScriptChanged(newValue: CharSequence?) {
        salesScript.value = newValue?.toString().orEmpty()
        salesScriptValid.value = !newValue.isNullOrEmpty()
    }

    fun onNameChanged(newValue: CharSequence?) {
        name.value = newValue?.toString().orEmpty()
        nameValid.value = !newValue.isNullOrEmpty()
    }

    /**
     * Each of these helpers returns the translated text for one resource id and is reached only
     * through its lazy field above.
     */
    private fun senderFirstNamePlaceholder(): String {
        return translationsManager.getTranslationValueByKey(R.string.placeholder_sender_first_name)
    }

    private fun senderLastNamePlaceholder(): String {
        return translationsManager.getTranslationValueByKey(R.string.placeholder_sender_last_name)
    }

    private fun contactFirstNamePlaceholder(): String {
        return translationsManager.getTranslationValueByKey(R.string.placeholder_contact_first_name)
    }

    private fun contactLastNamePlaceholder(): String {
        return translationsManager.getTranslationValueByKey(R.string.placeholder_contact_last_name)
    }

    private fun examplePlaceholderText(): String {
        return translationsManager.getTranslationValueByKey(R.string.message_sales_script_placeholder_example)
    }

    private fun labelExample(): String {
        return translationsManager.getTranslationValueByKey(R.string.label_example)
    }
}
