/*
 * Body carrying only the label text of a new label.
 */
package com.evrinex.core.torvefen.model

data class CreateLabelBody(val label: String)
