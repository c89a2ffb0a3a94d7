/*
 * Closed set of file-list user actions: picking a file, opening a folder, or dismissing.
 */
package filebrowser

import app.sharing.state.DLItemUiModel

sealed class FileListAction {
    data class FileClick(val file: DLItemUiModel): FileListAction()
    data class FolderClick(val folderId: Long?, val folderName: String?): FileListAction()
    object Dismiss: FileListAction()
}
