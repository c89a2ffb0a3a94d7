package app.todo2

import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoSwipeableItem

sealed class TodoEvent {
    data class OnRemindClick(
        val todo: TodoUIModel,
    ) : TodoEvent()

    data class OnDragStarted(
        val todoView: TodoSwipeableItem,
    ) : TodoEvent()

    data class OnCompleteClick(
        val todo: TodoUIModel,
        val position: Int,
    ) : TodoEvent()

    data class OnDeclineClick(
        val todo: TodoUIModel,
        val position: Int,
    ) : TodoEvent()
}
