/*
 * Shows a bottom sheet with a grid of contact methods taken from the fragment arguments, and turns
 * a tap on one into an action. The action is a dialer, SMS, email or view-link intent, or an
 * in-app conversation. The configuration, colors, item list and adapter are created lazily on
 * first use, so they need the fragment attached to a context. A tap first notifies the optional
 * callback. It then either starts the first intent some installed app can handle or asks
 * ConversationViewModel for a chat, whose single Loaded event opens MessagingActivity with the
 * conversation id and closes the sheet.
 */
package app.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import communication.methods.CommunicationMethodAdapter
import app.contacts.mapping.CommunicationMethodType
import app.date.IntentFactory
import app.util.showToast
import app.ui.decoration.GridSpacingDecoration
import app.ui.binding.DialogContactUserBinding
import app.util.dpToPx
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.showFragmentToast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleChat.view.MessagingActivity
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import java.util.Locale

class ContactSheetDialog : BottomSheetDialogFragment() {
	private lateinit var binding: DialogContactUserBinding
	private val viewModel: ConversationViewModel by viewModel()

	private val translationsManager: TranslationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
	private val configurationsManager: ConfigurationsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
	/**
	 * Null when no configuration is loaded; both color resolvers then fall back to the bundled
	 * resource colors.
	 */
	private val parameters: Parameters? by lazy(::resolveParameters)
	private val secondaryColor: Int by lazy(::resolveSecondaryColor)
	private val errorColor: Int by lazy(::resolveErrorColor)
	/**
	 * Read once from the arguments on first access; an empty list when there are no arguments or
	 * no list under the key.
	 */
	private val items: List<CommunicationMethodUI> by lazy(::readCommunicationMethods)
	private val adapter: CommunicationMethodAdapter by lazy(::createAdapter)
	/**
	 * Optional and set through setCallback, which returns this so the call can be chained when the
	 * dialog is built.
	 */
	private var callback: ((CommunicationMethodType) -> Unit)? = null

	fun setCallback(callback: ((CommunicationMethodType) -> Unit)): ContactSheetDialog {
		this.callback = callback
		return this
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The binding must be assigned before the setup calls, which all reach their views through
		// it.
		binding = DialogContactUserBinding.bind(inflater.inflate(R.layout.dialog_contact_user, container, false))
		setupSendButton()
		setupTitle()
		setupRecyclerView()
		observeEvents()
		return binding.root
	}

	private fun observeEvents() {
		// Events come from the view model's SingleLiveEvent, so each result reaches handleEvent
		// once.
		viewModel.events.observeSingleFragment(this, ::handleEvent)
	}

	private fun handleEvent(state: UiState<Any?>) {
		when (state) {
			is UiState.Loaded -> {
				val intent = Intent(requireContext(), MessagingActivity::class.java)
				// Loaded is only posted by startConversation, so the success data is cast to
				// Conversation to read its id.
				intent.putExtra("intent_extra_conversation_id", (state.data as Conversation).id)
				startActivity(intent)
				dismiss()
			}

			is UiState.Error -> {
				showFragmentToast(state.message)
			}

			else -> {
			}
		}
	}

	private fun resolveErrorColor(): Int {
		return parameters?.colorError.parseColorParameter(requireContext(), R.color.error500)
	}

	private fun createAdapter(): CommunicationMethodAdapter {
		return CommunicationMethodAdapter(
			translationsManager = translationsManager,
			tintColor = secondaryColor,
			errorColor = errorColor
		) { item ->
			handleCommunicationMethodClick(item)
		}
	}

	@Suppress("DEPRECATION")
	private fun readCommunicationMethods(): List<CommunicationMethodUI> {
		val arguments = arguments ?: return emptyList()
		// From Android 13 the typed overload is used; older versions use the deprecated untyped
		// call, hence the suppression on the function.
		val methods = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			arguments.getParcelableArrayList("communication_methods_extra", CommunicationMethodUI::class.java)
		} else {
			arguments.getParcelableArrayList<CommunicationMethodUI>("communication_methods_extra")
		}
		return methods.orEmpty()
	}

	private fun resolveParameters(): Parameters? {
		return configurationsManager.configuration?.config?.parameters
	}

	private fun resolveSecondaryColor(): Int {
		return parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
	}

	private fun handleCommunicationMethodClick(item: CommunicationMethodUI) {
		val data = item.data
		// The callback fires before the action runs, even for INTERNAL_CHAT with null data, where
		// nothing else happens.
		callback?.invoke(item.type)
		when (item.type) {
			CommunicationMethodType.PHONE -> openSms(item)
			CommunicationMethodType.CALL -> startCall(item)

			CommunicationMethodType.INTERNAL_CHAT -> {
				data?.let { viewModel.startConversation(it) }
			}

			CommunicationMethodType.EMAIL -> composeEmail(item)
			else -> openLink(item)
		}
	}

	private fun startCall(item: CommunicationMethodUI) {
		startFirstResolvableIntent(
			listOf(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + formatPhoneNumber(item.data.orEmpty()))))
		)
	}

	private fun composeEmail(item: CommunicationMethodUI) {
		startFirstResolvableIntent(
			IntentFactory.createEmailIntents(item.data, null)
		)
	}

	private fun openLink(item: CommunicationMethodUI) {
		item.deepLink?.let { url ->
			val cleanUrl = url.replace("?text={text}", "")
			startFirstResolvableIntent(listOf(Intent(Intent.ACTION_VIEW, Uri.parse(cleanUrl))))
		}
	}

	private fun openSms(item: CommunicationMethodUI) {
		startFirstResolvableIntent(
			IntentFactory.createSmsIntents(item.data, null)
		)
	}

	// Country from the SIM, then the network, then the device locale; falls back to the raw number.
	private fun formatPhoneNumber(phone: String): String {
		// Any exception during the lookup, and a null result when the number cannot be put into
		// E.164 form, both fall back to the raw input.
		return runCatching {
			val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
			val countryCode =
				telephonyManager.simCountryIso.takeIf { it.isNotEmpty() }
					?: telephonyManager.networkCountryIso.takeIf { it.isNotEmpty() }
					?: Locale.getDefault().country
			// Country ISO codes come back lowercase, so they are uppercased; for example, "us"
			// becomes "US".
			PhoneNumberUtils.formatNumberToE164(phone, countryCode.uppercase(Locale.ROOT))
		}.getOrNull() ?: phone
	}

	private fun setupSendButton() {
		binding.doneButton.apply {
			setTranslatedText(R.string.label_done, -1)
			setOnSafeClick {
				dismiss()
			}
		}
	}

	private fun setupTitle() {
		binding.titleView.setTranslatedText(R.string.label_contact, -1)
	}

	private fun setupRecyclerView() {
		binding.recyclerView.apply {
			// The cast assumes the layout gives the list a GridLayoutManager, and its span count
			// drives the spacing decoration.
			val spanCount = (layoutManager as GridLayoutManager).spanCount
			val spacing = 16.dpToPx()
			addItemDecoration(
				GridSpacingDecoration(
					spanCount = spanCount,
					spacing = spacing,
					includeEdge = false
				)
			)
			adapter = this@ContactSheetDialog.adapter
			// Reading adapter and items here triggers their lazy creation, which resolves the
			// colors through the context.
			this@ContactSheetDialog.adapter.submitList(items)
		}
	}

	private fun startFirstResolvableIntent(intents: List<Intent>) {
		// The first candidate that an installed activity can resolve wins, so list order is the
		// order of preference.
		val intent =
			intents.firstOrNull { candidate ->
				candidate.resolveActivity(requireContext().packageManager) != null
			}

		if (intent != null) {
			// The target starts in a new task, and any existing task for it is cleared first.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			startActivity(intent)
		} else {
			// The context may be null once the fragment is detached, in which case no toast is
			// shown.
			context?.showToast(translationsManager.getTranslationValueByKey(R.string.error_something_went_wrong))
		}
	}
}
