/*
 * A suspending catalogue contract keyed by a list of country codes. One call loads Catalogue
 * objects, and the other updates them and reports a Boolean.
 */
package com.evrinex.core.translate.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.translate.model.Catalogue;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CatalogueRepository {

    /**
     * parameter is the coroutine Continuation, so the Object return is either the result or the
     * suspension marker.
     */
    Object getCatalogues(List<String> countryCodes,
                         Continuation<? super ExecutionResult<? extends List<Catalogue>>> parameter);

    Object updateCatalogues(List<String> countryCodes,
                            Continuation<? super ExecutionResult<Boolean>> parameter);
}
