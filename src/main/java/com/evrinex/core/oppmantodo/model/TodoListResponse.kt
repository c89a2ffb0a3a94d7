package com.evrinex.core.oppmantodo.model

data class TodoListResponse(
    val todoList: List<TodoItem>,
    val nextUrl: String? = null,
    val totalItems: Int? = null,
)
