/*
 * Full-screen dialog that lets the user pick a host URL from a fixed list or type one in. The
 * choice is passed to the attached activity as a DalvoRioListener. Picking from the list reports
 * and dismisses. Saving a typed host reports a normalized URL but leaves the dialog open.
 */
package dalvorio

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import app.ui.binding.DebugEndpointSelectorBinding

class DalvoRioDialog : DialogFragment() {

    private lateinit var binding: DebugEndpointSelectorBinding
    private var listener: DalvoRioListener? = null

    private val hosts = listOf(
        "https://sandbox-engineering.vendor.example/",
        "https://customer-sandbox.vendor.example/"
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement DalvoRioListener, or this cast throws
        // ClassCastException on attach.
        listener = context as DalvoRioListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a full-screen, no-action-bar Material theme rather than a floating dialog window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // setupViews needs binding, so it must run after this inflate.
        binding = DebugEndpointSelectorBinding.inflate(inflater, container, false)

        setupViews()

        return binding.root
    }

    private fun setupViews() {
        setupHostList()
        bindInputListeners()
    }

    private fun setupHostList() {
        binding.endpointList.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, hosts)
        binding.endpointList.setOnItemClickListener { parent, view, position, id ->
            onHostItemClick(
                parent,
                view,
                position,
                id
            )
        }
    }

    private fun onHostItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // getOrNull skips the callback for an out-of-range position, but the dialog still
        // dismisses.
        hosts.getOrNull(position)?.let { listener?.onHostSelected(it) }
        dismiss()
    }

    private fun bindInputListeners() {
        binding.etHost.addTextChangedListener(HostTextWatcher(binding))
        binding.btnSave.setOnClickListener { submitTypedHost(it) }
    }

    private fun submitTypedHost(view: View) {
        // Leading and trailing spaces are trimmed before normalizing.
        val enteredHost = binding.etHost.text?.toString()?.trim() ?: return
        listener?.onHostSelected(normalizeHost(enteredHost))
    }

    private fun normalizeHost(host: String): String {
        val withScheme = if (host.startsWith("http://") || host.startsWith("https://")) {
            host
        } else {
            "https://$host"
        }

        return if (withScheme.endsWith('/')) withScheme else "$withScheme/"
    }

    /**
     * Enables Save only while the field holds non-blank text.
     */
    private class HostTextWatcher(private val binding: DebugEndpointSelectorBinding) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // no-op
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.btnSave.isEnabled = !binding.etHost.text.isNullOrBlank()
        }
    }
}
