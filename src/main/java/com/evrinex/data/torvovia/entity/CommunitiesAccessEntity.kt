/*
 * Plain holder for a list of Long values named communities.
 */
package com.evrinex.data.torvovia.entity

data class CommunitiesAccessEntity(
        val communities: List<Long>,
)
