/*
 * Filters for loading programs; isEmpty is true only when all three are at their defaults.
 */
package com.evrinex.core.drabeVex.model

data class LoadProgramsParams(
    val withReward: Boolean = false,
    val companies: List<String> = emptyList(),
    val status: DrabeVexStatus? = null,
) {
    val isEmpty: Boolean get() = companies.isEmpty() && !withReward && status == null
}
