/*
 * Declares the dashboard data operations, each returning its payload wrapped in an ExecutionResult
 * for the caller to unwrap. Filter lookups take a search string and a company id and yield
 * CommonDashboardFilter lists, while the two user queries also take a channel id and
 * DashboardParams and page through results with page and perPage.
 */
package com.evrinex.core.dashboard;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.dashboard.model.CommonDashboardFilter;
import com.evrinex.core.dashboard.model.DashboardAttribute;
import com.evrinex.core.dashboard.model.DashboardFilterType;
import com.evrinex.core.dashboard.model.DashboardParams;
import com.evrinex.core.dashboard.model.DashboardUsersResponse;

import java.util.List;

public interface DashboardRepository {

    ExecutionResult<List<CommonDashboardFilter>> getDashboardNameFilters(String search, long companyId);

    /**
     * The filterType argument picks which kind of level filter is listed, from the
     * DashboardFilterType values.
     */
    ExecutionResult<List<CommonDashboardFilter>> getDashboardLevelFilters(String search, long companyId, DashboardFilterType filterType);

    ExecutionResult<List<DashboardAttribute>> getDashboardAttributes(long companyId, long channelId, String search);

    ExecutionResult<DashboardUsersResponse> getDashboardUsersByAttribute(long companyId, long channelId, String search, DashboardParams params, int page, int perPage);

    ExecutionResult<List<CommonDashboardFilter>> getDashboardAttributeLevelFilters(String search, long companyId, DashboardFilterType filterType);

    /**
     * Unlike the other filter lookups, this one takes an attribute name rather than a search
     * string.
     */
    ExecutionResult<List<CommonDashboardFilter>> getDashboardAttributeNameFilters(String attributeName, long companyId);

    ExecutionResult<DashboardUsersResponse> getDashboardUsers(long companyId, long channelId, String search, DashboardParams dashboardParams, int page, int perPage);

}
