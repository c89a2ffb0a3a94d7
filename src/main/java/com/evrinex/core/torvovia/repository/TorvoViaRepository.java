/*
 * Declares item-library operations over three sources, plain DL, shared DL and QuasaVia, each
 * returning an ExecutionResult. Folder listings page by number and filter by search into a
 * DLFilesResponse, and single items resolve by a string id. Items are edited, created, moved,
 * cloned, duplicated or deleted by numeric ids. Sharing goes through an internal link and through
 * access updates per user or per community.
 */
package com.evrinex.core.torvovia.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.community.model.Community;
import com.evrinex.core.torvovia.model.AccessType;
import com.evrinex.core.torvovia.model.DLFilesResponse;
import com.evrinex.core.torvovia.model.DLInternalAccess;
import com.evrinex.core.torvovia.model.TorvoViaItem;
import com.evrinex.core.torvovia.model.QuasaViaItemBody;

import java.util.List;

import kotlin.Unit;

public interface TorvoViaRepository {

    /**
     * Folders are addressed by a String id here, while moving and duplicating take a boxed Long
     * folder id.
     */
    ExecutionResult<DLFilesResponse> getDLItems(String folderId, int page, String search);

    ExecutionResult<DLFilesResponse> getSharedDLItems(String folderId, int page, String search);

    ExecutionResult<DLFilesResponse> getQuasaViaItems(String folderId, int page, String search);

    ExecutionResult<TorvoViaItem> getDLItem(String id);

    ExecutionResult<TorvoViaItem> getQuasaViaItem(String id);

    ExecutionResult<TorvoViaItem> getSharedDLItem(String id);

    ExecutionResult<TorvoViaItem> editQuasaViaItem(long itemId, QuasaViaItemBody dlItemBody);

    ExecutionResult<TorvoViaItem> createQuasaViaItem(QuasaViaItemBody dlItemBody);

    /**
     * folderId is boxed and so may be null; idsToMove holds every item moved in this one call.
     */
    ExecutionResult<Unit> moveQuasaViaItem(Long folderId, List<Long> idsToMove);

    ExecutionResult<Unit> cloneQuasaViaItem(List<Long> ids);

    /**
     * Same folderId and id-list shape as moveQuasaViaItem.
     */
    ExecutionResult<Unit> duplicateDLItem(Long folderId, List<Long> ids);

    ExecutionResult<Unit> deleteQuasaViaItem(long id);

    ExecutionResult<String> generateInternalSharingLink(long itemId);

    /**
     * Lists users filtered by accessType, one page at a time.
     */
    ExecutionResult<List<DLInternalAccess>> getInternalAccessUsers(long itemId, AccessType accessType, int page);

    ExecutionResult<List<Community>> getInternalAccessCommunities(long itemId);

    ExecutionResult<Unit> updateUserAccess(long itemId, long userId, AccessType accessType);

    /**
     * Takes a list of community ids in one call, unlike updateUserAccess, which handles a single
     * user.
     */
    ExecutionResult<Unit> updateCommunityAccess(long itemId, List<Long> communityIds);
}
