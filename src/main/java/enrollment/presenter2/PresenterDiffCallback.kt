/*
 * Tells ListAdapter whether two presenters are the same entry, by id, and whether their shown data
 * changed, by full equality.
 */
package enrollment.presenter2

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.enrollment.model.EnrollmentPresenter

class PresenterDiffCallback :
    DiffUtil.ItemCallback<EnrollmentPresenter>() {

    /**
     * Matching ids with differing fields lead to a rebind in place.
     */
    override fun areItemsTheSame(
        oldItem: EnrollmentPresenter,
        newItem: EnrollmentPresenter
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: EnrollmentPresenter,
        newItem: EnrollmentPresenter
    ): Boolean = oldItem == newItem
}
