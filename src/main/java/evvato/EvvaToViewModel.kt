package evvato

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts4.ContactListItem
import app.contacts4.countCheckedContacts
import app.contacts4.countContacts
import app.contacts4.toCreateContactBody
import app.contacts4.toLocalContact
import app.contacts4.toLocalContacts
import app.contacts4.toSelectAllItem
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.torvefen.interactor.ImportContactsLocal
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.LocalContact
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.state.UiState

class EvvaToViewModel(
    private val importContactsLocal: ImportContactsLocal,
    private val translationsManager: TranslationsManager,
    private val contactListAnalytics: ContactListAnalytics
) : ViewModel() {
    /**
     * Starts as Loading and stays there until importContacts posts the first Success list.
     */
    private val uiState = MutableLiveData<UiState>(UiState.Loading)
    val uiStateLive: LiveData<UiState> = uiState
    /**
     * Holds how many contacts are checked in the list last shown, as set by applySearchFilter, not
     * the count of every item.
     */
    private val visibleCount = MutableLiveData<Int>(0)
    val visibleCountLive: LiveData<Int> = visibleCount

    /**
     * Master list behind the filtered view. When it is not empty, it holds the select-all row at
     * index 0, then the disclaimer at index 1, then one row per contact. applySearchFilter reads
     * items[0] and items[1] by position and relies on this order.
     */
    private val items = mutableListOf<ContactListItem>()
    /**
     * Kept so that updateSelectAll and toggleContact can reapply the same filter after changing
     * items.
     */
    private var searchQuery = ""

    /**
     * Lazy, so each translation is looked up on first use rather than when the ViewModel is built.
     */
    private val selectAllLabel by lazy { loadSelectAllLabel() }
    private val deselectAllLabel by lazy { loadDeselectAllLabel() }
    private val importMessage by lazy { loadImportMessage() }

    private fun loadSelectAllLabel(): String {
        return translationsManager.getTranslatedValue(R.string.button_select_all)
    }

    private fun loadDeselectAllLabel(): String {
        return translationsManager.getTranslatedValue(R.string.button_deselect_all)
    }

    private fun loadImportMessage(): String {
        return translationsManager.getTranslatedValue(R.string.label_import_contacts_message)
    }

    /**
     * No contacts gives an empty list with no header rows. Otherwise, three contacts give five
     * rows: the select-all row, the disclaimer, then the three unchecked contacts.
     */
    private fun buildItems(contacts: List<LocalContact>): List<ContactListItem> {
        if (contacts.isEmpty()) {
            return listOf()
        }

        val list = mutableListOf<ContactListItem>()
        contacts.forEach {
            list.add(ContactListItem.ContactItem(false, it))
        }

        // Both header rows are inserted at index 0, so the second insert puts the select-all row
        // ahead of the disclaimer.
        list.add(0, ContactListItem.DisclaimerItem(importMessage))
        list.add(0, ContactListItem.SelectAllItem(0, selectAllLabel))

        return list
    }

    /**
     * Acts only on the visible rows. If any visible contact is unchecked, all of them become
     * checked; if all are checked, all become unchecked. For example, 2 of 3 checked gives counts
     * 3 and 2, so every row is set to checked.
     */
    fun updateSelectAll(currentVisibleList: List<ContactListItem>) {
        val list = mutableListOf<ContactListItem>()
        val contactItems = currentVisibleList.filterIsInstance<ContactListItem.ContactItem>()
        // No visible contacts means nothing is changed and no new state is posted.
        if (contactItems.isEmpty()) {
            return
        }
        contactItems.forEach {
            val isChecked = currentVisibleList.countContacts() != currentVisibleList.countCheckedContacts()
            val contact = ContactListItem.ContactItem(isChecked, it.localContact)
            list.add(contact)
        }

        list.add(0, ContactListItem.DisclaimerItem(importMessage))
        val allSelected = currentVisibleList.countContacts() == currentVisibleList.countCheckedContacts()
        list.add(0, ContactListItem.SelectAllItem(0, if (allSelected) deselectAllLabel else selectAllLabel))

        // Copies each rebuilt row back into items by matching id. Contacts hidden by the filter
        // keep their state, and the disclaimer matches nothing (-1), so it is skipped.
        list.forEach {
            val index = when (it) {
                is ContactListItem.ContactItem -> items.indexOfFirst { item -> item.toLocalContact()?.id == it.toLocalContact()?.id }
                is ContactListItem.SelectAllItem -> items.indexOfFirst { item -> item.toSelectAllItem()?.id == it.toSelectAllItem()?.id }
                else -> -1
            }

            if (index >= 0) {
                items[index] = it.duplicate()
            }
        }
        // Refiltering also recomputes the select-all label from the new checks and writes it to
        // items[0].
        applySearchFilter(searchQuery)
    }

    /**
     * The contact must already be in items. The new state is the opposite of the passed item's
     * isChecked, not the stored one.
     */
    fun toggleContact(contactItem: ContactListItem.ContactItem) {
        val index = items.indexOfFirst { it.toLocalContact()?.id == contactItem.localContact.id }
        items[index] = contactItem.copy(isChecked = !contactItem.isChecked, localContact = contactItem.localContact)
        applySearchFilter(searchQuery)
    }

    /**
     * Posts the full list before it replaces items. searchQuery and visibleCount are left as they
     * were.
     */
    fun importContacts() = viewModelScope.launch {
        val contacts = buildItems(importContactsLocal())
        uiState.value = UiState.Success(contacts)
        items.clear()
        items.addAll(contacts)
    }

    fun applySearchFilter(query: CharSequence?) {
        val list = mutableListOf<ContactListItem>()

        // A null or empty query shows every row and clears the stored query.
        if (query.isNullOrEmpty()) {
            list.addAll(items)
            searchQuery = ""
        } else {
            searchQuery = query.toString()
            // Case-insensitive match on fullName. Header rows have no local contact, so they drop
            // out here and are added back in front only when at least one contact matches. With no
            // match, the list is empty and has no headers.
            list.addAll(items.filter { it.toLocalContact()?.fullName?.contains(query, true) == true })
            if (list.isNotEmpty() && items.isNotEmpty()) {
                list.add(0, items[1])
                list.add(0, items[0])
            }
        }

        val checkedCount = list.countCheckedContacts()
        // With no visible contacts, 0 >= 0 makes this true.
        val isAllSelected = checkedCount >= list.countContacts()

        // update select all button label
        if (list.isNotEmpty() && items.isNotEmpty()) {
            val selectAllItem = ContactListItem.SelectAllItem(0, if(isAllSelected) deselectAllLabel else selectAllLabel)
            if (items[0] is ContactListItem.SelectAllItem) {
                items[0] = selectAllItem
            }
            if (list[0] is ContactListItem.SelectAllItem) {
                list[0] = selectAllItem
            }
        }

        visibleCount.value = checkedCount
        uiState.value = UiState.Success(list)
    }

    fun getSelectedContactBodies(): List<CreateContactBody> {
        val list = mutableListOf<CreateContactBody>()
        if (items.isEmpty()) {
            return listOf()
        }

        // Entries that map to null are dropped.
        list.addAll(items.toLocalContacts().mapNotNull { it?.toCreateContactBody() })

        return list
    }

    fun logSelectAll(selectedCount: Int) = viewModelScope.launch {
        // NonCancellable lets the event finish logging even if viewModelScope is cancelled while
        // the ViewModel is cleared.
        withContext(NonCancellable) {
            val bundle = bundleOf(InteractionParam.EVENT_VALUE.toAnalyticsParam() to selectedCount)
            val contactItems = items.filterIsInstance<ContactListItem.ContactItem>()
            // This compares against all contacts in items, not only those the filter shows.
            if (selectedCount == contactItems.size) {
                bundle.putString(InteractionParam.ADD_CONTEXT.toAnalyticsParam(), "select_all")
            }
            contactListAnalytics.logContactsEvent(InteractionEvent.COMPLETE_IMPORT_CONTACTS, bundle)
        }
    }

    fun logImportStart() = viewModelScope.launch {
        contactListAnalytics.logContactsEvent(InteractionEvent.START_IMPORT_CONTACTS)
    }
}
