package badges

import com.evrinex.core.badge.model.BadgeCategory
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem

/**
 * The options of the badge filter, built from the loaded badges. Each update replaces one option
 * list with the one coming back from its selector, check marks included.
 */
data class BadgeFilters(
    var categories: List<BadgeCategory>,
    var programs: List<TaskProgram>,
    var tags: List<Tag>,
    var statuses: List<StatusItem>
) {
    fun updateCategories(categories: List<BadgeCategory>) {
        this.categories = categories
    }

    fun updatePrograms(programs: List<TaskProgram>) {
        this.programs = programs
    }

    fun updateTags(tags: List<Tag>) {
        this.tags = tags
    }

    fun updateStatuses(statuses: List<StatusItem>) {
        this.statuses = statuses
    }
}
