/*
 * Adapts a list of strings into rows inflated from one layout resource, reusing convertView when
 * given. Each row shows its text, hides its divider on the last row and shows a tinted check mark
 * only on the selected row. The selection comes from the constructor or setSelectedPosition.
 */
package enrollment.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.ext.setTint
import com.melaleuca.cn.R

class OptionsAdapter(
    context: Context,
    private val resource: Int,
    private val values: List<String>,
    private val tintColor: Int,
    private var selectedPosition: Int?
) :
    ArrayAdapter<String>(context, resource, values) {

    override fun getCount(): Int = values.size
    override fun getItem(position: Int): String = values[position]
    /**
     * Only stores the index; rows already bound keep their old check mark until getView binds them
     * again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView
            ?: LayoutInflater.from(parent.context).inflate(resource, parent, false)

        rowView.findViewById<TextView>(R.id.tvText)?.apply {
            text = getItem(position)
        }

        rowView.findViewById<View>(R.id.vDivider)
            ?.apply {
                // With three values, only position 2 hides its divider.
                visibility = if (position == values.size - 1) View.GONE else View.VISIBLE
            }
        rowView.findViewById<ImageView>(R.id.ivCheck)
            ?.apply {
                // A null selection hides the check mark on every row.
                visibility = if (selectedPosition != null && selectedPosition == position) View.VISIBLE else View.GONE
                setTint(tintColor)
            }

        return rowView
    }
}
