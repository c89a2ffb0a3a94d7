/*
 * Base RecyclerView holder for download list rows. Subclasses override bind and onBindPosition,
 * and the base bind only stores the model. The protected helpers map an item's library type and
 * folder flag to a view-type number, hand out an error icon shared within the holder, and fill in
 * an owner block.
 */
package ui.downloads

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.sharing.state.DLItemUiModel
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.evrinex.core.common.utils.loadImage

open class DlItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * The icon is loaded once per holder on first use, and mutate() gives it its own state so
     * tinting it leaves other users of the resource alone. The JvmName keeps the generated getter
     * from clashing with getErrorIcon() below.
     */
    @get:JvmName("getErrorIconProp")
    private val errorIcon by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.ic_error_rounded_24dp)?.mutate()
    }

    private var uiModel: DLItemUiModel? = null


    open fun bind(uiModel: DLItemUiModel) {
        this.uiModel = uiModel
    }


    open fun onBindPosition(position: Int) {}


    // View type per library type and folder/file; anything other than personal or shared counts as global
    protected fun computeViewType(dlItemUIModel: DLItemUiModel): Int {
        // For example, a shared folder gives 8, a personal file gives 5, and a global folder gives
        // 1.
        val dlItem = dlItemUIModel.libraryItem
        val isFolder = dlItem.isFolder
        return when (dlItem.dlType) {
            DLType.PERSONAL -> if (isFolder) 6 else 5
            DLType.SHARED -> if (isFolder) 8 else 7
            else -> if (isFolder) 1 else 2
        }
    }


    protected fun getErrorIcon(): Drawable? {
        return errorIcon
    }


    /**
     * The container is hidden when there is no owner. For global items the owner icon goes into
     * the company image view and the owner view is hidden; for all other items it is the other way
     * round.
     */
    protected fun bindOwner(uiModel: DLItemUiModel, container: View, ivCompany: ImageView, ivOwner: ImageView, tvOwner: TextView) {
        val isGlobal = uiModel.libraryItem.dlType == DLType.GLOBAL
        container.visibility = if (uiModel.ownerInfo != null) View.VISIBLE else View.GONE
        ivCompany.visibility = if (isGlobal) View.VISIBLE else View.GONE
        ivOwner.visibility = if (isGlobal) View.GONE else View.VISIBLE

        val owner = uiModel.ownerInfo
        if (owner != null) {
            val ivUser = if (isGlobal) ivCompany else ivOwner
            // The target view's layout width and height are passed as the size to load.
            loadImage(owner.icon, ivUser, ivUser.layoutParams.width, ivUser.layoutParams.height)
            tvOwner.text = owner.displayName
        }
    }

}
