package app.search.result

/** The result categories of the global search, as its chips list them (ALL first). */
enum class SearchCategory {
    ALL,
    USERS,
    BADGES,
    COMMUNITIES,
    DISCUSSIONS,
    DOCUMENTS,
    FAQ,
    TASKS,
    POSTS,
    REWARDS,
    PROGRAMS,
}
