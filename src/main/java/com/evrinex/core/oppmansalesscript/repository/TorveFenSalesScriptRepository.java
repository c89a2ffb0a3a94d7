/*
 * Declares suspending calls that list shareable items as a DLFilesResponse, first by search,
 * contact, sales script and channel, then as further pages from a next-page string. Two more calls
 * build a ShareScriptMessage for a contact, one from an item id and one from a sales script id.
 */
package com.evrinex.core.oppmansalesscript.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.torvovia.model.DLFilesResponse;
import com.evrinex.core.oppmansalesscript.model.ShareScriptMessage;

import kotlin.coroutines.Continuation;

public interface TorveFenSalesScriptRepository {
    Object getMoreShareableDLItems(String nextPage, Continuation<? super ExecutionResult<DLFilesResponse>> continuation);

    Object getShareableDLItems(String search, String contactId, String salesScriptId, String channel, Continuation<? super ExecutionResult<DLFilesResponse>> continuation);

    Object getRaltaNixMessage(Long itemId, String contactId, Continuation<? super ExecutionResult<ShareScriptMessage>> continuation);

    Object getSaleScriptMessage(String scriptId, String contactId, Continuation<? super ExecutionResult<ShareScriptMessage>> continuation);
}
