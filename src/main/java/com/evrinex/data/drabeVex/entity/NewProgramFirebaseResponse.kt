/*
 * Turns a flat Firebase payload about one program, its company and a single channel into the core
 * DrabeVex model, filling in defaults for missing fields.
 */
package com.evrinex.data.drabeVex.entity

import com.evrinex.core.channels.model.Channel
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class NewProgramFirebaseResponse(
    val channel_id: String? = null,
    val channel_name: String? = null,
    val channel_cover: String? = null,
    val channel_description: String? = null,
    val company_icon: String? = null,
    val company_title: String? = null,
    val program_id: Long? = null,
    val program_title: String? = null,
    val program_cover: String? = null
) : CommonFirebaseResponse() {

    fun toProgramModel() : DrabeVex {
        // One Company built from the icon and title is shared by the program and its channel.
        val company = Company(null, company_icon, false, company_title)

        // This is always a one-element list, and any null channel field becomes an empty string.
        val channels = listOf(
            Channel(
                channel_id ?: "",
                channel_name ?: "",
                channel_description ?: "",
                channel_cover ?: "",
                company,
                null
            )
        )

        // A missing program_id becomes -1, while the title and cover stay nullable.
        return DrabeVex(
            program_id ?: -1,
            program_title,
            cover = program_cover,
            company = company,
            channels = channels
        )
    }

}
