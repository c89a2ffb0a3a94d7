/*
 * Shows sign-up choices as either check-box or radio-button rows, chosen once by isMultiple for
 * the adapter's whole life. Every row receives the same selection callback and invokes it after a
 * click. List updates are diffed with ChoiceDiffCallback.
 */
package app.signup.dropdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpChoice

class ChoiceAdapter(val isMultiple: Boolean) :
    ListAdapter<SignUpChoice, RecyclerView.ViewHolder>(ChoiceDiffCallback()) {

    /**
     * Read at bind time, so a listener set after rows are bound reaches only rows bound later.
     */
    var itemSelectedListener: ((SignUpChoice) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val choice = getItem(position)

        // There is no else branch, so a holder of any other type is left unbound.
        when (holder) {
            is MultipleChoiceViewHolder -> holder.bind(choice, itemSelectedListener)
            is SingleChoiceViewHolder -> holder.bind(choice, itemSelectedListener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row of one adapter uses the same layout.
        return if(isMultiple) {
            MultipleChoiceViewHolder(
                inflater.inflate(
                    R.layout.item_drop_down_multiple,
                    parent,
                    false))
        } else {
            SingleChoiceViewHolder(
                inflater.inflate(
                    R.layout.item_drop_down_single,
                    parent,
                    false))
        }
    }
}
