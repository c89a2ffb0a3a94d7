package com.evrinex.evrinex.core.torvefen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.mediapicker.BaseScreen
import app.ui.binding.TorveFenNavigationBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.contacts.ContactListActivity
import com.evrinex.evrinex.bundleTorveFen.enrollments.EnrollmentsListActivity
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import config.ColorScheme
import org.koin.android.ext.android.inject

class TorveFenNavigationFragment : BaseScreen() {

    /**
     * Gates screen-view logging in onResume and is cleared after each log.
     */
    private var titleUpdatePending: Boolean = true

    private val themeColors by inject<ColorScheme>()
    private val permissionsManager by inject<PermissionsManager>()
    private lateinit var binding: TorveFenNavigationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated only on the first call. Later calls reuse the same views.
        if (!::binding.isInitialized) {
            binding = TorveFenNavigationBinding.inflate(inflater, container, false)
        }
        applyTranslatedTitles()

        binding.root.setBackgroundColor(themeColors.backgroundColor())

        binding.cvContacts.setOnSafeClick {
            openContacts()
        }

        binding.cvTodo.setOnSafeClick {
            openTodos()
        }

        binding.cvEnrollments.setOnSafeClick {
            openEnrollments()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val todoEnabled = parameters?.todoOnHomeScreenEnabled?.value == true &&
                permissionsManager.canManageOwnTodo
        binding.cvTodo.isVisible = todoEnabled
        val showEnrollments = permissionsManager.canViewEnrollmentTracker

        binding.cvEnrollments.isVisible = showEnrollments
        if (titleUpdatePending) {
            // The English value of the title is logged, so the logged name is the same whatever
            // the user's locale.
            logScreenView(translationsManager.getValueForLocale(R.string.title_opportunities, "en"))
            titleUpdatePending = false
        }
    }

    private fun openContacts() {
        // Set before launching, so returning to this fragment logs the screen view again.
        titleUpdatePending = true
        val contactListIntent = Intent(context, ContactListActivity::class.java)
        startActivity(contactListIntent)
    }

    private fun openEnrollments() {
        titleUpdatePending = true
        val intent = Intent(context, EnrollmentsListActivity::class.java)
        startActivity(intent)
    }

    private fun openTodos() {
        titleUpdatePending = true
        val intent = Intent(context, TodoListActivity::class.java)
        startActivity(intent)
    }

    /**
     * Called on every onCreateView, so the labels reflect the translations current at that time.
     */
    private fun applyTranslatedTitles() {
        val translationsManager = this.translationsManager
        binding.tvContacts.text = translationsManager.getTranslatedValue(R.string.title_contacts)
        binding.tvTodo.text = translationsManager.getTranslatedValue(R.string.title_to_do)
        binding.tvOpportunities.text = translationsManager.getTranslatedValue(R.string.title_opportunities)
        binding.tvEnrollments.text = translationsManager.getTranslatedValue(R.string.title_enrollment_statuses)
    }
}
