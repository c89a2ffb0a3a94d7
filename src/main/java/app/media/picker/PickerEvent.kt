package app.media.picker

/** What a media option does when picked: choose a stored file, take a photo, or record a video. */
sealed class PickerEvent {
    object Select : PickerEvent()
    object TakePhoto : PickerEvent()
    object RecordVideo : PickerEvent()
}
