package app.util

/** The name some view models give the one-shot event LiveData. */
typealias EventLiveData<T> = SingleLiveEvent<T>
