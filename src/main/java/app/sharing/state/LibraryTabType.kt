package app.sharing.state

/**
 * The tabs of the digital library screen, in the order they can be shown.
 */
enum class LibraryTabType {
    COMPANY_LIBRARY,
    MY_LIBRARY,
    SHARED_WITH_ME
}
