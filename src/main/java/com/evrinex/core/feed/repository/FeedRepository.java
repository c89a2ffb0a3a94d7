/*
 * Feed queries returning ExecutionResult values: paged feed items, the user's own feed, companies
 * and the feed filter choices.
 */
package com.evrinex.core.feed.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.feed.refactor.model.FeedFilterItem;
import com.evrinex.core.feed.refactor.model.FeedItem;
import com.evrinex.core.multitenancy.model.Company;

import java.util.List;

public interface FeedRepository {
    /**
     * searchId is a boxed Long and so may be null.
     */
    public ExecutionResult<List<FeedItem>> fetchFeedItems(Long searchId, int page, List<String> filter);
    public ExecutionResult<List<Company>> getCompanies();
    public ExecutionResult<List<FeedItem>> ownFeed(int page, List<String> filter);
    public ExecutionResult<List<FeedFilterItem>> getFeedFilterItems();
}
