package com.evrinex.evrinex.bundleTorvoVia.model

import androidx.annotation.StringRes
import com.melaleuca.cn.R

/**
 * The choices of the media picker sheet; the label resource also identifies an entry in lists.
 */
sealed class MediaMenuAction(@StringRes val labelRes: Int) {
    data object ChooseMedia : MediaMenuAction(R.string.label_choose_media)
    data object TakePhoto : MediaMenuAction(R.string.title_take_photo)
    data object RecordVideo : MediaMenuAction(R.string.title_record_video)
    data object SnapWithCamera : MediaMenuAction(R.string.label_snap_with_camera)
}
