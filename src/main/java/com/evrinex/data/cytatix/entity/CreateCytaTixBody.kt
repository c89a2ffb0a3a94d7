/*
 * Data class holding one contact string, with generated equality and copy.
 */
package com.evrinex.data.cytatix.entity

data class CreateCytaTixBody(
    val contact: String
)
