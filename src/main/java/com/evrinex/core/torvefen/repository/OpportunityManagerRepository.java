/*
 * Declares suspending contact operations: loading contact types, labels, recent contacts and
 * communication methods; paging, creating, editing and deleting contacts; reading, paging and
 * logging activity; marking contacts and linking them to users; and importing contacts. Each
 * method takes a Continuation and returns Object, following the Kotlin suspend calling convention.
 * All calls except importContactsLocal resolve to an ExecutionResult, with Unit where no payload
 * comes back.
 */
package com.evrinex.core.torvefen.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.torvefen.model.ActivitiesResponse;
import com.evrinex.core.torvefen.model.ActivityEvent;
import com.evrinex.core.torvefen.model.CommunicationMethod;
import com.evrinex.core.torvefen.model.Contact;
import com.evrinex.core.torvefen.model.ContactLabel;
import com.evrinex.core.torvefen.model.ContactType;
import com.evrinex.core.torvefen.model.ContactsResponse;
import com.evrinex.core.torvefen.model.CreateContactBody;
import com.evrinex.core.torvefen.model.CreateLabelBody;
import com.evrinex.core.torvefen.model.EditContactBody;
import com.evrinex.core.torvefen.model.ImportContactsBody;
import com.evrinex.core.torvefen.model.LoadContactsParams;
import com.evrinex.core.torvefen.model.LocalContact;
import com.evrinex.core.user.model.LinkableContactsResponse;
import com.evrinex.core.user.model.LinkableUsersResponse;
import com.evrinex.core.user.model.MarkType;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface OpportunityManagerRepository {
    Object loadContactTypes(boolean includeUnassigned, Continuation<? super ExecutionResult<? extends List<ContactType>>> continuation);

    Object loadMelbeNo(boolean includeUnlabeled, Continuation<? super ExecutionResult<? extends List<ContactLabel>>> continuation);

    Object loadLastRecentContacts(Continuation<? super ExecutionResult<? extends List<Contact>>> continuation);

    Object loadAvailableMethods(Continuation<? super ExecutionResult<? extends List<CommunicationMethod>>> continuation);

    Object loadContacts(LoadContactsParams params, Continuation<? super ExecutionResult<ContactsResponse>> continuation);

    /**
     * Continues paging from a given URL instead of a LoadContactsParams; getMoreLinkableContacts
     * and getMoreLinkableUsers follow the same pattern after their query-based first call.
     */
    Object loadMoreContacts(String nextPageUrl, Continuation<? super ExecutionResult<ContactsResponse>> continuation);

    Object addContact(CreateContactBody createContactBody, Continuation<? super ExecutionResult<Contact>> continuation);

    Object addLabel(CreateLabelBody createLabelBody, Continuation<? super ExecutionResult<ContactLabel>> continuation);

    Object editContact(EditContactBody editContactBody, Continuation<? super ExecutionResult<Contact>> continuation);

    Object loadContact(String contactId, Continuation<? super ExecutionResult<Contact>> continuation);

    Object deleteContact(String contactId, Continuation<? super ExecutionResult<Unit>> continuation);

    /**
     * Sends the given methods for one contact and resolves to a list of CommunicationMethod, the
     * same element type that loadAvailableMethods yields.
     */
    Object updateCommunicationMethods(String contactId, List<CommunicationMethod> methods, Continuation<? super ExecutionResult<? extends List<CommunicationMethod>>> continuation);

    Object loadActivitiesByState(String state, Continuation<? super ExecutionResult<ActivitiesResponse>> continuation);

    Object loadActivityHistory(String contactId, String eventId, Continuation<? super ExecutionResult<ActivitiesResponse>> continuation);

    /**
     * Unlike loadMoreContacts, this follow-up call takes only a contact id, with no URL or event
     * id, so where it resumes is left to the implementation.
     */
    Object loadMoreActivityHistory(String contactId, Continuation<? super ExecutionResult<ActivitiesResponse>> continuation);

    Object markLogAsDone(String eventId, Continuation<? super ExecutionResult<ActivityEvent>> continuation);

    Object deleteActivityLogEvent(String eventId, Continuation<? super ExecutionResult<Unit>> continuation);

    Object addActivityNote(String contactId, String text, Continuation<? super ExecutionResult<ActivityEvent>> continuation);

    /**
     * The MarkType argument picks which mark to set; unmarkContact takes the same pair of
     * arguments to clear it.
     */
    Object markContact(String contactId, MarkType contact, Continuation<? super ExecutionResult<Unit>> continuation);

    Object unmarkContact(String contactId, MarkType contact, Continuation<? super ExecutionResult<Unit>> continuation);

    Object unlinkContact(String contactId, Continuation<? super ExecutionResult<Contact>> continuation);

    /**
     * Takes a user id, a createNew flag and a contact id, whereas createContactLink takes only the
     * user id; both resolve to a Contact.
     */
    Object linkContactToUser(long userId, boolean createNew, String contactId, Continuation<? super ExecutionResult<Contact>> continuation);

    Object createContactLink(long userId, Continuation<? super ExecutionResult<Contact>> continuation);

    Object getLinkableContacts(String query, Continuation<? super ExecutionResult<LinkableContactsResponse>> continuation);

    Object getMoreLinkableContacts(String url, Continuation<? super ExecutionResult<LinkableContactsResponse>> continuation);

    Object getLinkableUsers(String query, Continuation<? super ExecutionResult<LinkableUsersResponse>> continuation);

    Object getMoreLinkableUsers(String url, Continuation<? super ExecutionResult<LinkableUsersResponse>> continuation);

    /**
     * Unlike the other methods here, its result is not wrapped in ExecutionResult: it takes no
     * parameters and resolves straight to a list of LocalContact.
     */
    Object importContactsLocal(Continuation<? super List<LocalContact>> continuation);

    Object importContactsRemote(ImportContactsBody importContactsBody, Continuation<? super ExecutionResult<Unit>> continuation);

    Object createSendScriptLog(String scriptId, String contactId, String communication, String uri, Continuation<? super ExecutionResult<Unit>> continuation);

    /**
     * Mirrors createSendScriptLog, but identifies the shared item by a boxed Long id and also
     * passes script text, contact id and uri; both calls resolve to Unit.
     */
    Object createSendRaltaNixLog(Long dlItemId, String script, String contactId, String uri, Continuation<? super ExecutionResult<Unit>> continuation);
}
