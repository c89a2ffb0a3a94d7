/*
 * Maps each OpportunityManagerRepository operation onto one TorveFenAPI request, wraps it in call
 * or apiCall, and turns the returned entities into core models through toResource. Collection
 * replies arrive as HydraEntityCollection: list methods read hydraCollection and expose
 * pagination?.nextPage as the URL that the matching loadMore or getMore method takes next. Contact
 * labels and types are kept in two nullable cache lists that loadMelbeNo, loadContactTypes and
 * addLabel share. Device contacts skip the API and come from the local provider.
 */
package com.evrinex.data.torvefen

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ActivitiesResponse
import com.evrinex.core.torvefen.model.ActivityEvent
import com.evrinex.core.torvefen.model.AddActivityNoteBody
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.model.CreateLabelBody
import com.evrinex.core.torvefen.model.EditContactBody
import com.evrinex.core.torvefen.model.ImportContactsBody
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.core.torvefen.model.LocalContact
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.user.model.LinkableContactsResponse
import com.evrinex.core.user.model.LinkableUsersResponse
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.torvefen.entity.ActivityEventEntity
import com.evrinex.data.torvefen.entity.ActivityLogBodyEntity
import com.evrinex.data.torvefen.entity.CommunicationMethods
import com.evrinex.data.torvefen.entity.ContactEntity
import com.evrinex.data.torvefen.entity.CreateLabelEntity
import com.evrinex.data.torvefen.entity.LinkContactToUserEntity
import com.evrinex.data.torvefen.entity.RelatedUserEntity
import com.evrinex.data.torvefen.entity.toEntity
import com.evrinex.data.torvefen.remote.TorveFenAPI

/**
 * Backs OpportunityManagerRepository with TorveFenAPI for server data and LocalContactsProvider for
 * device contacts. Only contact labels and types are held in memory; every other call goes to the
 * server each time.
 */
class OpportunityManagerRepositoryImpl(
    private val apiService: TorveFenAPI,
    private val localContactsProvider: LocalContactsProvider
) : OpportunityManagerRepository {

    /**
     * Null until loadMelbeNo has mapped a server response; after that it holds the labels from the
     * last such load plus any that addLabel appended.
     */
    private var cachedLabels: MutableList<ContactLabel>? = null
    /**
     * Null until loadContactTypes maps a server response; each such load replaces it entirely.
     */
    private var cachedTypes: MutableList<ContactType>? = null

    /**
     * Returns the cache when it exists and forceRefresh is false, and fetches otherwise. Example:
     * with an empty cache the first call goes to the server, a second call with false returns the
     * cache, and a call with true fetches again and replaces it. A cache hit hands out the cached
     * list object itself, so labels that addLabel appends later show up in it.
     */
    override suspend fun loadMelbeNo(forceRefresh: Boolean): ExecutionResult<List<ContactLabel>> {
        return cachedLabels
            ?.takeIf { !forceRefresh }
            ?.let {
                ExecutionResult.Success(it)
            }
            ?: call {
                apiService.getMelbeNo()
            }.toResource {
                // The cache keeps a copy made by toMutableList, so the list returned on a fetch is
                // not the one addLabel appends to. The cache is written only inside this mapping
                // lambda.
                it.hydraCollection.map { entity -> entity.toContactLabelModel() }.also { labels ->
                    cachedLabels = labels.toMutableList()
                }
            }
    }

    /**
     * Same rules as loadMelbeNo. Nothing else writes to the type cache, so it changes only
     * on a fresh load or a forced refresh.
     */
    override suspend fun loadContactTypes(forceRefresh: Boolean): ExecutionResult<List<ContactType>> {
        return cachedTypes
            ?.takeIf { !forceRefresh }
            ?.let {
                ExecutionResult.Success(it)
            }
            ?: call {
                apiService.getContactTypes()
            }.toResource {
                // As with labels, the caller gets the mapped list while the cache keeps its own
                // mutable copy.
                it.hydraCollection.map { entity -> entity.toContactTypeModel() }.also { types ->
                    cachedTypes = types.toMutableList()
                }
            }
    }

    override suspend fun loadContacts(params: LoadContactsParams): ExecutionResult<ContactsResponse> {
        // A blank query such as "" or "  " is sent as null rather than as text. Labels and types
        // are passed unchanged.
        return call {
            apiService.getUserContacts(
                params.query.takeUnless { it.isBlank() },
                params.labels,
                params.types
            )
        }.parseContactsResponse()
    }

    /**
     * nextUrl is the value an earlier ContactsResponse took from pagination?.nextPage. Later pages
     * are parsed the same way as the first.
     */
    override suspend fun loadMoreContacts(nextUrl: String): ExecutionResult<ContactsResponse> {
        return call {
            apiService.getMoreUserContacts(
                nextUrl
            )
        }.parseContactsResponse()
    }

    override suspend fun addActivityNote(
        userId: String,
        message: String
    ): ExecutionResult<ActivityEvent> {
        return call {
            // The note text is wrapped in AddActivityNoteBody, and the event the server creates
            // becomes the result.
            apiService.createNoteActivityLog(userId, AddActivityNoteBody(message))
        }.toResource {
            it.toActivityEvent()
        }
    }

    /**
     * The body is converted with toEntity before sending. The contact the server returns, not the
     * body sent, becomes the result.
     */
    override suspend fun addContact(body: CreateContactBody): ExecutionResult<Contact> {
        return call { apiService.createContact(body.toEntity()) }.toResource {
            it.toContactModel()
        }
    }

    override suspend fun addLabel(body: CreateLabelBody): ExecutionResult<ContactLabel> {
        return call {
            apiService.createLabel(CreateLabelEntity(body.label))
        }.toResource {
            it.toContactLabelModel().apply {
                // Appends only when labels were already loaded. With a null cache nothing is
                // stored, and the next loadMelbeNo fetches the full list anyway.
                cachedLabels?.add(this)
            }
        }
    }

    /**
     * The three activity loaders share parseActivitiesResponse, so each yields events plus the
     * next page URL.
     */
    override suspend fun loadActivitiesByState(state: String): ExecutionResult<ActivitiesResponse> {
        return call {
            apiService.getActivitiesByState(state)
        }.parseActivitiesResponse()
    }

    override suspend fun loadActivityHistory(
        userId: String,
        state: String
    ): ExecutionResult<ActivitiesResponse> {
        return call {
            apiService.getUserActivityHistory(userId, state)
        }.parseActivitiesResponse()
    }

    override suspend fun loadMoreActivityHistory(nextUrl: String): ExecutionResult<ActivitiesResponse> {
        return call {
            apiService.getMoreActivityHistory(nextUrl)
        }.parseActivitiesResponse()
    }

    override suspend fun loadContact(userId: String): ExecutionResult<Contact> {
        return call {
            apiService.getContactDetails(userId)
        }.toResource {
            it.toContactModel()
        }
    }

    /**
     * Only hydraCollection is read, so any pagination in the reply is ignored and just the entries
     * returned in this one response are exposed.
     */
    override suspend fun loadLastRecentContacts(): ExecutionResult<List<Contact>> {
        return call {
            apiService.getLastRecentContacts()
        }.toResource { collection ->
            collection.hydraCollection.map {
                it.toContactModel()
            }
        }
    }

    /**
     * As in loadLastRecentContacts, only hydraCollection is mapped and any pagination is dropped.
     */
    override suspend fun loadAvailableMethods(): ExecutionResult<List<CommunicationMethod>> {
        return call {
            apiService.getAvailableContactMethods()
        }.toResource { collection ->
            collection.hydraCollection.map {
                it.toContactMethodModel()
            }
        }
    }

    /**
     * Uses apiCall rather than call, as unmarkContact does. The mark type is sent as its
     * toString() value lowercased, and the empty toResource lambda reduces any success to Unit.
     */
    override suspend fun markContact(userId: String, type: MarkType): ExecutionResult<Unit> {
        return apiCall {
            apiService.markContact(userId, type.toString().lowercase())
        }.toResource { }
    }

    override suspend fun unmarkContact(userId: String, type: MarkType): ExecutionResult<Unit> {
        return apiCall {
            apiService.unmarkContact(userId, type.toString().lowercase())
        }.toResource { }
    }

    /**
     * Sends the whole list, each method converted by toEntity, and returns the list the server
     * sends back rather than the input.
     */
    override suspend fun updateCommunicationMethods(
        userId: String,
        methods: List<CommunicationMethod>
    ): ExecutionResult<List<CommunicationMethod>> {
        return call {
            apiService.updateCommunicationMethods(
                userId,
                CommunicationMethods(methods.map { it.toEntity() })
            )
        }.toResource { entity ->
            entity.hydraCollection.map { it.toContactMethodModel() }
        }
    }

    /**
     * The body is a single expression, so the return type is whatever toResource produces from the
     * Unit lambda.
     */
    override suspend fun createSendRaltaNixLog(
        dlItemId: Long?,
        contactId: String,
        methodType: String?,
        todoId: String?
    ) = call {
        apiService.createSendRaltaNixLog(contactId, ActivityLogBodyEntity(methodType, dlItemId, null, todoId))
    }.toResource { }

    override suspend fun createSendScriptLog(
        scriptId: String,
        contactId: String,
        methodId: String?,
        todoId: String?
    ) = call {
        // A script log sets the script id and leaves the DL item id null, the mirror image of
        // createSendRaltaNixLog.
        apiService.createSendScriptLog(contactId, ActivityLogBodyEntity(methodId, null, scriptId, todoId))
    }.toResource { }

    /**
     * The response body is discarded; only success or failure reaches the caller.
     */
    override suspend fun deleteContact(contactId: String): ExecutionResult<Unit> {
        return call {
            apiService.deleteContact(contactId)
        }.toResource { }
    }

    /**
     * Returns the event as the server reports it after the change, not a locally edited copy.
     */
    override suspend fun markLogAsDone(eventId: String): ExecutionResult<ActivityEvent> {
        return call {
            apiService.markLogAsDone(eventId)
        }.toResource {
            it.toActivityEvent()
        }
    }

    override suspend fun deleteActivityLogEvent(eventId: String): ExecutionResult<Unit> {
        return call {
            apiService.deleteActivityLog(eventId)
        }.toResource { }
    }

    override suspend fun editContact(body: EditContactBody): ExecutionResult<Contact> {
        return call {
            // vcardId from the body picks which contact to edit, and the whole body is also
            // converted and sent.
            apiService.editContact(body.vcardId, body.toEntity())
        }.toResource {
            it.toContactModel()
        }
    }

    override suspend fun getLinkableUsers(query: String): ExecutionResult<LinkableUsersResponse> {
        return call {
            // Blank queries become null, as in loadContacts. nextUrl is null when the reply has no
            // pagination block or that block has no next page.
            apiService.getLinkableUsers(query.takeUnless { it.isBlank() })
        }.toResource { model ->
            LinkableUsersResponse(
                users = model.hydraCollection.map { it.toModel() },
                nextUrl = model.pagination?.nextPage
            )
        }
    }

    override suspend fun getLinkableContacts(query: String): ExecutionResult<LinkableContactsResponse> {
        return call {
            apiService.getLinkableContacts(query.takeUnless { it.isBlank() })
        }.toResource { model ->
            LinkableContactsResponse(
                contacts = model.hydraCollection.map { it.toContactModel() },
                nextUrl = model.pagination?.nextPage
            )
        }
    }

    /**
     * Passes a nextUrl from an earlier LinkableUsersResponse back to the API and builds the same
     * response shape, so calls can chain while nextUrl is non-null.
     */
    override suspend fun getMoreLinkableUsers(nextUrl: String): ExecutionResult<LinkableUsersResponse> {
        return call {
            apiService.getMoreLinkableUsers(nextUrl)
        }.toResource { model ->
            LinkableUsersResponse(
                users = model.hydraCollection.map { it.toModel() },
                nextUrl = model.pagination?.nextPage
            )
        }
    }

    /**
     * The contact counterpart of getMoreLinkableUsers, mapping entries with toContactModel.
     */
    override suspend fun getMoreLinkableContacts(nextUrl: String): ExecutionResult<LinkableContactsResponse> {
        return call {
            apiService.getMoreLinkableContacts(nextUrl)
        }.toResource { model ->
            LinkableContactsResponse(
                contacts = model.hydraCollection.map { it.toContactModel() },
                nextUrl = model.pagination?.nextPage
            )
        }
    }

    override suspend fun importContactsLocal(): List<LocalContact> {
        // Reads from the provider with no ExecutionResult wrapper, so any exception it throws
        // reaches the caller. sortedBy is stable, so contacts with equal fullName keep the
        // provider's order.
        return localContactsProvider.getContactsFromDB()
            .sortedBy { it.fullName }
    }

    /**
     * The body is converted with toEntity and the reply is reduced to Unit.
     */
    override suspend fun importContactsRemote(body: ImportContactsBody): ExecutionResult<Unit> {
        return call {
            apiService.importContacts(body.toEntity())
        }.toResource { }
    }

    /**
     * The link is created from the related user's id alone, and the contact the server returns
     * becomes the result.
     */
    override suspend fun createContactLink(relatedUserId: Long): ExecutionResult<Contact> {
        return call {
            apiService.createLinkContact(RelatedUserEntity(id = relatedUserId))
        }.toResource { entity ->
            entity.toContactModel()
        }
    }

    /**
     * Backticks let override serve as a parameter name. Its value is forwarded as the entity's
     * override flag, while contactId goes as a separate argument.
     */
    override suspend fun linkContactToUser(
        relatedUserId: Long,
        `override`: Boolean,
        contactId: String
    ): ExecutionResult<Contact> {
        return call {
            apiService.linkContactToUser(
                LinkContactToUserEntity(
                    userId = relatedUserId,
                    override = `override`
                ),
                contactId
            )
        }.toResource { entity ->
            entity.toContactModel()
        }
    }

    /**
     * Returns the contact as the server reports it once unlinked.
     */
    override suspend fun unlinkContact(contactId: String): ExecutionResult<Contact> {
        return call {
            apiService.unlinkContact(contactId)
        }.toResource {
            it.toContactModel()
        }
    }

    /**
     * Shared by loadActivitiesByState, loadActivityHistory and loadMoreActivityHistory. Events are
     * mapped in server order, and pagination?.nextPage becomes the next URL, null when absent.
     */
    private fun ApiResult<HydraEntityCollection<ActivityEventEntity>>.parseActivitiesResponse(): ExecutionResult<ActivitiesResponse> {
        return toResource { model ->
            ActivitiesResponse(
                model.hydraCollection.map { it.toActivityEvent() },
                model.pagination?.nextPage
            )
        }
    }

    /**
     * Shared by loadContacts and loadMoreContacts, so first and later pages produce the same
     * ContactsResponse shape.
     */
    private fun ApiResult<HydraEntityCollection<ContactEntity>>.parseContactsResponse(): ExecutionResult<ContactsResponse> {
        return toResource { model ->
            ContactsResponse(
                model.hydraCollection.map { it.toContactModel() },
                model.pagination?.nextPage
            )
        }
    }
}
