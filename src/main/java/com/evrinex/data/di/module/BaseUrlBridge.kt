/*
 * Holds a settable base URL; getBaseUrl returns the constructor value until setBaseUrl is called.
 */
package com.evrinex.data.di.module

class BaseUrlBridge(private val baseUrl: String) {

    var currentUrl: String? = null
        private set

    fun setBaseUrl(newUrl: String) {
        currentUrl = newUrl
    }

    fun getBaseUrl(): String = currentUrl ?: baseUrl
}
