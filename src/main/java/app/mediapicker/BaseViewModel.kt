package app.mediapicker

import androidx.lifecycle.ViewModel

/**
 * Common parent of the app's view models. Each screen's model keeps its own state and launches its
 * work in viewModelScope; this base adds nothing of its own, so every model shares one type.
 */
abstract class BaseViewModel : ViewModel()
