package app.upload

import app.sharing.state.DLItemUiModel
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/**
 * One upload of my library in progress: where its final result and its progress are emitted, the
 * job doing the work, and the row as last updated.
 */
data class UploadState(
    val flow: SharedFlow<Pair<ExecutionResult<*>, DLItemUiModel>>,
    val progressFlow: SharedFlow<DLItemUiModel>,
    val job: Job,
    val uiModel: DLItemUiModel,
)
