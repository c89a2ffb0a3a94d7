package picker

/** What a row of the media selector does: pick from storage, take a photo, or record a video. */
sealed class PickerEvent {
    object PickFromStorage : PickerEvent()
    object TakePhoto : PickerEvent()
    object RecordVideo : PickerEvent()
}
