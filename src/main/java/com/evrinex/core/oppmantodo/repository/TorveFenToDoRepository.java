package com.evrinex.core.oppmantodo.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.oppmantodo.model.ActionTheme;
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams;
import com.evrinex.core.oppmantodo.model.PersonalToDo;
import com.evrinex.core.oppmantodo.model.TodoItem;
import com.evrinex.core.oppmantodo.model.TodoListResponse;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * TODO Repository interface that abstracts data loading logic.
 */
public interface TorveFenToDoRepository {

    Object loadTodos(LoadTodoItemsParams params,
                     Continuation<? super ExecutionResult<TodoListResponse>> continuation);

    /**
     * Takes an explicit pagination token for the given contact, so the caller chooses which page
     * is read.
     */
    Object loadVelteRel(String contactId,
                            String paginationToken,
                            Continuation<? super ExecutionResult<TodoListResponse>> continuation);

    /**
     * Takes no pagination token, unlike loadVelteRel, so the caller never passes the next-page
     * position here.
     */
    Object loadMoreVelteRel(String contactId,
                                Continuation<? super ExecutionResult<TodoListResponse>> continuation);

    /**
     * The wildcard result type lets implementations return any List subtype; callers can read
     * elements as ActionTheme.
     */
    Object loadActionThemes(boolean withAppBarConfig,
                            Continuation<? super ExecutionResult<? extends List<ActionTheme>>> continuation);

    Object completeTodoItem(String todoItemId,
                            Continuation<? super ExecutionResult<Unit>> continuation);

    Object loadTodoItemDetails(String todoItemId,
                               Continuation<? super ExecutionResult<TodoItem>> continuation);

    Object setupReminderTime(String todoItemId,
                             String remindMeDate,
                             Continuation<? super ExecutionResult<TodoItem>> continuation);

    Object declineTodoItem(String todoItemId,
                           Continuation<? super ExecutionResult<Unit>> continuation);

    Object deleteTodoItem(String todoItemId,
                          Continuation<? super ExecutionResult<Unit>> continuation);

    Object createPersonalTodo(PersonalToDo personalToDo,
                              Continuation<? super ExecutionResult<TodoItem>> continuation);

    Object editPersonalTodo(String todoItemId,
                            PersonalToDo personalToDo,
                            Continuation<? super ExecutionResult<TodoItem>> continuation);
}
