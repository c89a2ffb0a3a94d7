package request

/** A server call held back until it is due, such as a comment deletion that can still be undone. */
typealias Request = suspend () -> Unit
