package app.analytics.di

import app.module.createModule
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import com.evrinex.data.analytics.MelCnAnalyticsImpl
import modules.ModuleScope

private val analyticsModule = createModule {
    factory<EvrinexAnalytics> {
        // Registered as a factory, so each lookup builds a new MelCnAnalyticsImpl.
        MelCnAnalyticsImpl(get(), get(), get(), "3.21.0", "acme-production")
    }
}

internal fun getModule(): ModuleScope = analyticsModule
