/*
 * Defines a Koin module that builds a fresh analytics implementation on each request and exposes
 * it through getModule.
 */
package app.analytics.di

import com.evrinex.core.analytics.repository.EvrinexAnalytics
import com.evrinex.data.analytics.MelCnAnalyticsImpl
import org.koin.core.module.Module
import org.koin.dsl.module

private val analyticsModule = module {
    factory<EvrinexAnalytics> {
        // The three get() calls resolve the remaining constructor arguments from Koin.
        MelCnAnalyticsImpl(get(), get(), get(), "3.21.0", "acme-production")
    }
}

internal fun getModule(): Module = analyticsModule
