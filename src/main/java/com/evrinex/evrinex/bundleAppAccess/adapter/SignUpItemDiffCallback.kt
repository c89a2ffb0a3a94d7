/*
 * Compares sign-up items for ListAdapter: rows match by uuid, and contents match by equality
 * unless the old item is Validatable and carries an error.
 */
package com.evrinex.evrinex.bundleAppAccess.adapter

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.Validatable

internal class SignUpItemDiffCallback : DiffUtil.ItemCallback<SignUpItem>() {

    override fun areContentsTheSame(oldItem: SignUpItem, newItem: SignUpItem): Boolean =
        // An item that shows a validation error is never treated as unchanged
        if (oldItem is Validatable && oldItem.errorResId != null) {
            false
        } else {
            // An error-free item counts as unchanged only when it equals the new one, so any
            // differing field rebinds the row.
            oldItem == newItem
        }

    /**
     * Matching uuids mean an edit rebinds the existing row instead of removing it and inserting a
     * new one.
     */
    override fun areItemsTheSame(oldItem: SignUpItem, newItem: SignUpItem): Boolean =
        oldItem.uuid == newItem.uuid
}
