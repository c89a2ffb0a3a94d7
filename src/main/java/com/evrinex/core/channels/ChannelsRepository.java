package com.evrinex.core.channels;

import com.evrinex.core.channels.model.ChannelsResponse;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.Company;

import java.util.List;

import op.e_2;

public interface ChannelsRepository {

    Object getChannels(List<String> orderBy,
                       e_2<? super ExecutionResult<ChannelsResponse>> categoriesListener);

    /**
     * Paging continues from the cursor alone; the orderBy list given to getChannels is not passed
     * again.
     */
    Object getMoreChannels(String cursor,
                       e_2<? super ExecutionResult<ChannelsResponse>> categoriesListener);

    Object getChannelCompanies(e_2<? super ExecutionResult<? extends List<Company>>> companiesListener);
}
