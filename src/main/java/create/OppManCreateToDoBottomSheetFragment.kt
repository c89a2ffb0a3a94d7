package create

import app.torvefen.todo.CreateToDoSheet

/**
 * The "new to-do" sheet of the to-do list. onSuccess receives the id of the created to-do, so the
 * list can reload and point at it.
 */
class OppManCreateToDoBottomSheetFragment : CreateToDoSheet() {

    fun setOnSuccess(onSuccess: (String?) -> Unit): OppManCreateToDoBottomSheetFragment = apply {
        setOnSelectedListener { created -> onSuccess(created?.toString()) }
    }
}
