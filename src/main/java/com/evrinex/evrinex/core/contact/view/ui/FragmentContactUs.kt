package com.evrinex.evrinex.core.contact.view.ui

import androidx.fragment.app.Fragment

/**
 * The screen of the Contact us menu entry (DefaultScreenName.CONTACT_US), as screen analytics names
 * it. Its content (the contact-us e-mail form of the widgets) is not part of this code yet; callers
 * reference only the class.
 */
class FragmentContactUs : Fragment()
