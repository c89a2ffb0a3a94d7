/*
 * Synchronous tag lookups for all tags or tags for tasks, plus a clearCache call that returns
 * nothing.
 */
package com.evrinex.core.tag.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.tag.model.Tag;

import java.util.List;

public interface TagsRepository {

    ExecutionResult<List<Tag>> getAllTags();
    ExecutionResult<List<Tag>> getTagsForTasks();
    void clearCache();
}
