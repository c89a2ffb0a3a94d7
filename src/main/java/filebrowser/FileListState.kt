/*
 * Sealed set of file-list screen states: unavailable, idle, searching, filter setup, loaded files,
 * an error and empty results.
 */
package filebrowser

import app.sharing.state.DLItemUiModel

sealed class FileListState {
    object Unavailable : FileListState()
    object Idle : FileListState()
    object Searching : FileListState()
    data class InitialData(
        val filterTypes: List<DLFileFilter>,
        val selectedFilter: DLFileFilter
    ) : FileListState()

    data class Success(
        val dlFiles: List<DLItemUiModel>,
        val hasPicked: Boolean = false,
        val scrollToTop: Boolean = false
    ) : FileListState()

    /**
     * An error can optionally carry a file list too; it defaults to null.
     */
    data class FileListError(val message: String?, val dlFiles: List<DLItemUiModel>? = null) :
        FileListState()

    data class EmptyResults(val hasSearchQuery: Boolean) : FileListState()
}
