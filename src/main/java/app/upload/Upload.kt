/*
 * Bundles two flows, a coroutine Job and a DLItemUiModel into one value.
 */
package app.upload

import app.sharing.state.DLItemUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

data class Upload(
    val flow: Flow<*>,
    val progressFlow: Flow<*>,
    val job: Job,
    val uiModel: DLItemUiModel
)
