/*
 * One locale's translations, split into domains; both may be null.
 */
package com.evrinex.core.translate.model

data class Catalogue(
    val locale: String?,
    val domains: List<Domain>?
)
