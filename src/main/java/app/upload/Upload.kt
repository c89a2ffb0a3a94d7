package app.upload

import app.sharing.state.DLItemUiModel
import jq.v1_2
import mq.w_2

/**
 * Holds the two flows, the job and the UI model for one upload.
 */
data class Upload(
    val flow: w_2,
    val progressFlow: w_2,
    val job: v1_2,
    val uiModel: DLItemUiModel
)
