package com.evrinex.core.signup.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One choice of a sign-up dropdown: the value sent for it and the text shown.
 */
@Parcelize
data class SignUpChoice(
    val value: @RawValue Any?,
    val title: String,
    var isChecked: Boolean = false
) : Parcelable
