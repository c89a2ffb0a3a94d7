/*
 * Toast payloads with a title and an icon fixed by subtype: a close icon for errors, a done icon
 * for successes.
 */
package app.sharing.state

import com.melaleuca.cn.R

sealed class ToastMessage(open val title: String, val iconRes: Int) {
    data class Error(override val title: String) :
        ToastMessage(title, R.drawable.ic_close_white_24dp)

    data class Success(override val title: String) :
        ToastMessage(title, R.drawable.ic_done_white_24dp)
}
