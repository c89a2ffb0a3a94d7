package app.media.picker

/** One row of a media picker: its id, its label and what it does. */
data class MediaOption(val id: String, val title: String?, val event: PickerEvent)
