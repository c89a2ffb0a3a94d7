/*
 * A search contract over a single query string that returns ExecutionResult directly. search gives
 * a mixed list of previews. Each typed method returns one result kind and takes an int cap named
 * typeLimit.
 */
package com.evrinex.core.search;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.search.model.SearchResultBadge;
import com.evrinex.core.search.model.SearchResultCommunity;
import com.evrinex.core.search.model.SearchResultDiscussion;
import com.evrinex.core.search.model.SearchResultDocument;
import com.evrinex.core.search.model.SearchResultFAQ;
import com.evrinex.core.search.model.SearchResultDrabeVex;
import com.evrinex.core.search.model.SearchResultPost;
import com.evrinex.core.search.model.SearchResultPreview;
import com.evrinex.core.search.model.SearchResultReward;
import com.evrinex.core.search.model.SearchResultUser;
import com.evrinex.core.search.model.SearchResultUserTask;

import java.util.List;

public interface SearchRepository {
    /**
     * Takes no limit, so the implementation alone decides how many previews come back.
     */
    ExecutionResult<List<SearchResultPreview>> search(final String query);

    /**
     * typeLimit is passed straight through with the query. This interface puts no range on it.
     */
    ExecutionResult<SearchResultUser> searchUser(final String query, final int typeLimit);

    ExecutionResult<SearchResultPost> searchPost(final String query, final int typeLimit);

    ExecutionResult<SearchResultReward> searchReward(final String query, final int typeLimit);

    ExecutionResult<SearchResultBadge> searchBadge(final String query, final int typeLimit);

    ExecutionResult<SearchResultDocument> searchDocument(final String query, final int typeLimit);

    ExecutionResult<SearchResultCommunity> searchCommunity(final String query, final int typeLimit);

    ExecutionResult<SearchResultDrabeVex> searchDrabeVex(final String query, final int typeLimit);

    ExecutionResult<SearchResultDiscussion> searchDiscussion(final String query, final int typeLimit);

    ExecutionResult<SearchResultFAQ> searchFAQ(final String query, final int typeLimit);

    /**
     * Unlike the other typed searches, it returns a List of SearchResultUserTask rather than one
     * wrapper object, and its cap is named limit.
     */
    ExecutionResult<List<SearchResultUserTask>> searchUserTask(final String query, final int limit);
}
