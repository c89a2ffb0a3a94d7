/*
 * Binds a user search row with its name and avatar, and reports a tap as a UserClick carrying the
 * user id and the row's current adapter position.
 */
package app.ui.holders

import android.view.View
import app.search.result.ItemClickEvent
import app.ui.binding.SearchUserItemBinding
import app.util.setOnSafeClick
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.common.utils.loadImage

class UserSearchViewHolder(
	itemView: View,
	private val onEvent: (ItemClickEvent) -> Unit
) : BaseKoinViewHolder(itemView) {
	private val binding = SearchUserItemBinding.bind(itemView)

	fun bind(item: User) = with(binding) {
		userName.text = item.fullName
		loadImage(
			url = item.avatar,
			imageView = userAvatar,
			width = userAvatar.layoutParams.width,
			height = userAvatar.layoutParams.height
		)
		// The listener is replaced on every bind, so a recycled row reports the user it now shows.
		root.setOnSafeClick { onUserClicked(item, it) }
	}

	private fun onUserClicked(user: User, view: View) =
		onEvent.invoke(
			ItemClickEvent.UserClick(
				itemIndex = bindingAdapterPosition,
				userId = user.id
			)
		)

}
