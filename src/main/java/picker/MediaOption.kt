package picker

/** One row of the media selector: its id, its label and what it does. */
data class MediaOption(val id: String, val title: String?, val event: PickerEvent)
