package com.evrinex.core.config.model

/**
 * One configuration parameter's value.
 */
data class Parameter<T>(val value: T?)
