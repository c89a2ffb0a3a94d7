package app.cover

import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager

/**
 * The inputs every digital library view model shares (EvveVexViewModel and its subclasses), bundled
 * so that one added dependency is added in one place.
 */
class CommonDLDependencies(
    val tagsUseCase: GetTagsUseCase,
    val permissionsManager: PermissionsManager,
    val translationsManager: TranslationsManager,
    val configurationsManager: ConfigurationsManager,
    val baseUrl: String,
    val analytics: DLAnalytics,
)
