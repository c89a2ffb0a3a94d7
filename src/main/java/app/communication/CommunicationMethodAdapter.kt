/*
 * Shows one editable row per communication method, with a translated label, a keyboard suited to
 * the type and, for some types, HTML helper text. Text the user types goes back through
 * onMethodValueChanged together with the row's adapter position. A full bind sets the value, input
 * type, helper text and label. A list update whose first payload is a CommunicationMethodUI
 * refreshes only the value or the error, so the keyboard and labels stay as they are. The text
 * watcher is attached once per holder, so it outlives every rebind.
 */
package app.communication

import android.text.Html
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.CommunicationMethodType
import app.ui.binding.CommunicationMethodInputBinding
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import communication.methods.CommunicationMethodDiffCallback

class CommunicationMethodAdapter(
	private val translationsManager: TranslationsManager,
	private val onMethodValueChanged: (Int, String) -> Unit,
) : ListAdapter<CommunicationMethodUI, CommunicationMethodAdapter.CommunicationMethodViewHolder>(
	CommunicationMethodDiffCallback()) {

	/**
	 * Full bind used by the default payload path. It takes the item from the adapter's current
	 * list at this position.
	 */
	override fun onBindViewHolder(holder: CommunicationMethodViewHolder, position: Int) {
		holder.bindItem(position)
	}

	/**
	 * If the first payload is a CommunicationMethodUI, only bindValue runs, using that payload
	 * rather than getItem. Otherwise super falls back to the two-argument overload for a full
	 * bind. For example, payloads [ui] refresh only the text or error, while an empty payload list
	 * rebinds everything.
	 */
	override fun onBindViewHolder(
		holder: CommunicationMethodViewHolder, position: Int, payloads: MutableList<Any>,
	) {
		holder.let { vh ->
			payloads.bindPayloads(vh, position)
				?: super.onBindViewHolder(holder, position, payloads)
		}
	}

	private fun CommunicationMethodViewHolder.bindItem(position: Int) {
		bind(getItem(position))
	}

	/**
	 * Returns the payload item after binding it, or null when the first payload is missing or of
	 * another type. A null result tells the caller to do a full bind. Payloads after the first are
	 * ignored.
	 */
	private fun MutableList<Any>.bindPayloads(
		vh: CommunicationMethodViewHolder, position: Int,
	) = (this.firstOrNull() as? CommunicationMethodUI)?.also { ui ->
		vh.bindValue(ui)
	}

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int,
	) = CommunicationMethodViewHolder(
		CommunicationMethodInputBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)
	)


	/**
	 * Inner, so it can reach the adapter's translationsManager and onMethodValueChanged.
	 */
	inner class CommunicationMethodViewHolder(private val binding: CommunicationMethodInputBinding) :
		RecyclerView.ViewHolder(binding.root) {

		init {
			// Fires on every text change, including the setText in bindValue. Each change clears
			// the field's error and reports the holder's current bindingAdapterPosition, which is
			// RecyclerView.NO_POSITION when the holder is not bound.
			binding.etValue.doAfterTextChanged { editable ->
				binding.tilValue.clearError()
				onMethodValueChanged(bindingAdapterPosition, editable.toString())
			}
		}

		// Only WhatsApp, Facebook, LinkedIn and Instagram get helper text. The translated string
		// is parsed as compact HTML, and trim drops surrounding whitespace such as the spacing
		// that block tags leave behind.
		private fun getHelperText(type: CommunicationMethodType): CharSequence? {
			val stringResId = when (type) {
				CommunicationMethodType.WHATS_APP  -> R.string.label_communication_method_helper_text_whatsapp
				CommunicationMethodType.FACEBOOK   -> R.string.label_communication_method_helper_text_facebook
				CommunicationMethodType.LINKEDIN   -> R.string.label_communication_method_helper_text_linkedin
				CommunicationMethodType.INSTAGRAM  -> R.string.label_communication_method_helper_text_instagram
				else                               -> null
			}
			return stringResId?.let {
				Html.fromHtml(translationsManager.getTranslatedValue(it), Html.FROM_HTML_MODE_COMPACT)
					.trim()
			}
		}

		// Returns -1 when the type has no label; bind checks for that value before translating.
		private fun getHintResId(type: CommunicationMethodType): Int = when (type) {
			CommunicationMethodType.EMAIL      -> R.string.label_email_hint
			CommunicationMethodType.PHONE      -> R.string.label_phone_number
			CommunicationMethodType.WHATS_APP  -> R.string.label_whats_app
			CommunicationMethodType.FACEBOOK   -> R.string.label_facebook_messenger
			CommunicationMethodType.LINKEDIN   -> R.string.label_linkedin
			CommunicationMethodType.INSTAGRAM  -> R.string.label_instagram
			CommunicationMethodType.KAKAO_TALK -> R.string.label_kakaotalk
			CommunicationMethodType.WE_CHAT    -> R.string.label_wechat
			CommunicationMethodType.LINE       -> R.string.label_line
			else                               -> -1
		}

		// Email gets an email-address keyboard and phone or WhatsApp a phone keypad. Every other
		// type uses plain text.
		private fun getInputType(type: CommunicationMethodType): Int = when (type) {
			CommunicationMethodType.EMAIL                             -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
			CommunicationMethodType.PHONE, CommunicationMethodType.WHATS_APP -> InputType.TYPE_CLASS_PHONE
			else                                                      -> InputType.TYPE_CLASS_TEXT
		}

		fun bind(item: CommunicationMethodUI) = with(binding) {
			bindValue(item)
			etValue.inputType = getInputType(item.type)
			val hintResId = getHintResId(item.type)
			val helperText = getHelperText(item.type)
			helperText?.let { text ->
				tvHelperText.text = text
			}
			// A recycled row may still hold the last helper text, but it stays hidden whenever
			// this type has none.
			tvHelperText.isVisible = helperText != null
			// A -1 resource sets the label to null, so a recycled row shows no stale label.
			tvHint.text = hintResId.takeIf { it != -1 }?.let { translationsManager.getTranslatedValue(it) }
		}

		// An error takes precedence and leaves the text alone. Otherwise setText runs only when
		// the text differs, which avoids moving the cursor and firing the watcher again. For
		// example, if the user types "ab" and the list then returns changedValue "ab", nothing is
		// set.
		fun bindValue(item: CommunicationMethodUI) = with(binding) {
			if (item.errorRes != null)
				tilValue.showErrorFromKey(item.errorRes)
			else if (item.changedValue != etValue.text.toString())
				etValue.setText(item.changedValue)
		}
	}
}
