/*
 * Lets callers observe LiveData from an activity or a fragment with a plain lambda; the fragment
 * variants use the view's lifecycle owner, so observation ends when the fragment's view is
 * destroyed.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<T>.observeActivity(activity: AppCompatActivity, observer: (T) -> Unit) {
    // Null values are dropped here, so the observer never sees a cleared value.
    observe(activity) { it?.let(observer) }
}

fun <T> LiveData<T>.observeFragment(fragment: Fragment, observer: (T) -> Unit) {
    observe(fragment.viewLifecycleOwner) { it?.let(observer) }
}

fun <T> SingleLiveEvent<T>.observeSingleActivity(
    activity: AppCompatActivity,
    observer: (T) -> Unit
) {
    // Nothing filters null here, so a clearValue event reaches the observer.
    observe(activity) { observer(it) }
}

fun <T> SingleLiveEvent<T>.observeSingleFragment(fragment: Fragment, observer: (T) -> Unit) {
    observe(fragment.viewLifecycleOwner) { observer(it) }
}

/** The same observations written as plain calls, observeFragment(liveData, this) { ... }. */
@JvmName("observeActivityOf")
fun <T> observeActivity(liveData: LiveData<T>, activity: AppCompatActivity, observer: (T) -> Unit) =
    liveData.observeActivity(activity, observer)

/**
 * Each of these wrappers compiles to the same JVM signature as its extension counterpart, so each
 * one needs its own JvmName.
 */
@JvmName("observeFragmentOf")
fun <T> observeFragment(liveData: LiveData<T>, fragment: Fragment, observer: (T) -> Unit) =
    liveData.observeFragment(fragment, observer)

@JvmName("observeSingleActivityOf")
fun <T> observeSingleActivity(event: SingleLiveEvent<T>, activity: AppCompatActivity, observer: (T) -> Unit) =
    event.observeSingleActivity(activity, observer)

@JvmName("observeSingleFragmentOf")
fun <T> observeSingleFragment(event: SingleLiveEvent<T>, fragment: Fragment, observer: (T) -> Unit) =
    event.observeSingleFragment(fragment, observer)

/**
 * Posts the current value again, so active observers are notified once the main thread handles the
 * post.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> MutableLiveData<T>.reapplyValue() {
    this.postValue(value)
}
