package app.todo.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import app.ui.binding.FilterBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.oppmantodo.model.TodoAuthorType
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import org.koin.android.ext.android.inject

class TodoAuthorPickerSheet : BottomSheetDialogFragment() {

	private val configurationsManager by inject<ConfigurationsManager>()
	private val translationsManager by inject<TranslationsManager>()

	private val configuration by lazy { configurationsManager.getConfiguration() }
	private val parameters: Parameters?
		get() = configuration?.config?.parameters
	/**
	 * parseColorParameter gets the configured colorSecondary, which is null when the configuration
	 * or its parameters are missing, together with R.color.brand_secondary. Because requireContext
	 * is used, this must first be read while attached, as it is in onViewCreated.
	 */
	private val accentColor by lazy { parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary) }

	/**
	 * Set through setListener. While it is null, both buttons only dismiss the sheet.
	 */
	private var listener: ((TodoAuthorType?) -> Unit)? = null
	private lateinit var binding: FilterBinding

	/**
	 * Null when newInstance got no type, since no arguments bundle is set then. Otherwise it holds
	 * the ordinal of the preselected type.
	 */
	private val selectedOption by lazy { arguments?.getInt(KEY_SORT_OPTION) }

	companion object {

		private const val KEY_SORT_OPTION = "KEY_SORT_OPTION"

		fun newInstance(type: TodoAuthorType?): TodoAuthorPickerSheet {
			val fragment = TodoAuthorPickerSheet()
			if (type != null) {
				fragment.arguments = bundleOf(KEY_SORT_OPTION to type.ordinal)
			}
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View = inflater.inflate(
		R.layout.dialog_author_type_picker,
		container,
		false
	)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding = FilterBinding.bind(view)

		populateTypes()

		binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.label_todo_types)
		binding.tvSeeAll.text = translationsManager.getTranslatedValue(R.string.button_see_all)
		binding.tvSeeAll.setOnSafeClick {
			listener?.invoke(null)
			this.dismiss()
		}

		binding.tvSeeAll.setTextColor(accentColor)
		binding.tvApply.setTextColor(accentColor)

		binding.tvApply.text = translationsManager.getTranslatedValue(R.string.button_apply)
		binding.tvApply.setOnSafeClick {
			// checkedRadioButtonId is -1 when nothing is checked, so findViewById returns null and
			// the listener receives null, the same as See all.
			val selected = binding.rgTypeOptions.findViewById<View>(binding.rgTypeOptions.checkedRadioButtonId)
			val selectedType = selected?.tag as? TodoAuthorType
			listener?.invoke(selectedType)

			this.dismiss()
		}
	}

	fun setListener(listener: (TodoAuthorType?) -> Unit) = apply {
		this.listener = listener
	}

	private fun populateTypes() {
		// Cleared first so the group never holds duplicate buttons if the view is created again.
		binding.rgTypeOptions.removeAllViews()
		TodoAuthorType.entries.forEachIndexed { index, type ->
			binding.rgTypeOptions.addView(
				createTypeButton(
					binding.root.context,
					type,
					selectedOption?.let { it == index } ?: false
				)
			)
		}
	}

	private fun createTypeButton(context: Context, type: TodoAuthorType, checked: Boolean): TorveFenRadioButton {
		return TorveFenRadioButton(context).apply {
			setPaddingRelative(
				resources.getDimensionPixelSize(R.dimen.dimen_16),
				resources.getDimensionPixelSize(R.dimen.dimen_14),
				resources.getDimensionPixelSize(R.dimen.dimen_16),
				resources.getDimensionPixelSize(R.dimen.dimen_14)
			)

			layoutParams = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
			// A unique id lets the RadioGroup keep a single button checked and report it through
			// checkedRadioButtonId.
			id = View.generateViewId()
			isChecked = checked
			text = getTypeLabel(type)
			tag = type
			TextViewCompat.setTextAppearance(this, R.style.TorveFenTextStyle_Body2_Bold)
			setTextColor(ContextCompat.getColor(context, R.color.n900))
		}
	}

	private fun getTypeLabel(type: TodoAuthorType): String {
		val translatedType = when (type) {
			TodoAuthorType.MANUAL -> translationsManager.getTranslatedValue(R.string.label_todo_type_personal)
			TodoAuthorType.SYSTEM -> translationsManager.getTranslatedValue(R.string.label_todo_type_system)
		}
		return translatedType
	}
}
