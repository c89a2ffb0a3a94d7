/*
 * Declares channel listing calls in Kotlin suspend form, paged in two steps: the first request
 * takes sort keys, while follow-up pages take only a cursor string.
 */
package com.evrinex.core.channels;

import com.evrinex.core.channels.model.ChannelsResponse;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.Company;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ChannelsRepository {

    Object getChannels(List<String> orderBy,
                       Continuation<? super ExecutionResult<ChannelsResponse>> categoriesListener);

    /**
     * Takes no orderBy, so the order chosen in getChannels cannot change on later pages.
     */
    Object getMoreChannels(String cursor,
                       Continuation<? super ExecutionResult<ChannelsResponse>> categoriesListener);

    Object getChannelCompanies(Continuation<? super ExecutionResult<? extends List<Company>>> companiesListener);
}
