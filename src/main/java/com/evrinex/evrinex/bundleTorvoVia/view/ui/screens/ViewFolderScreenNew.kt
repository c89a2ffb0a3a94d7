/*
 * Hosts a folder navigation graph and picks its start tab from the DL type given in the launching
 * intent. onCreate inflates the binding before navigateToFolder runs, because navigateToFolder
 * reads the nav container from that binding.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.mediapicker.GamifiedActivity
import app.torvefen.ui.SendDlConfirmationController
import app.ui.binding.ViewFolderScreenBinding
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType

class ViewFolderScreenNew : GamifiedActivity() {

    private lateinit var binding: ViewFolderScreenBinding

    /**
     * UNKNOWN opens the same tab as GLOBAL.
     */
    private fun getFolderTabId(type: DLType) = when(type) {
        DLType.GLOBAL -> R.id.companyDl
        DLType.PERSONAL -> R.id.quasaVia
        DLType.SHARED -> R.id.sharedDl
        DLType.UNKNOWN -> R.id.companyDl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SendDlConfirmationController.forActivity(this)
        binding = ViewFolderScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navigateToFolder()
    }

    private fun navigateToFolder() {
        val navHostFragment = binding.folderNavContainer.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        val extras = intent.extras
        // A missing extra or missing extras bundle defaults to GLOBAL, but valueOf throws
        // IllegalArgumentException for any string that is not a DLType constant name.
        val dlTypeString = extras?.getString("dl_type_extra") ?: DLType.GLOBAL.name
        val dlType = DLType.valueOf(dlTypeString)

        // The start destination is changed on the inflated graph before setGraph, and the intent
        // extras become the start destination's arguments.
        val graph = navController.navInflater.inflate(R.navigation.nav_dl_folder).also {
            it.setStartDestination(getFolderTabId(dlType))
        }

        navController.setGraph(graph, intent.extras)
    }

}
