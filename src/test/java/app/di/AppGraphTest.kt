package app.di

import com.evrinex.evrinex.MelCnApplication
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Koin graph the Application starts (domain, data, app and analytics modules) resolves every
 * definition it declares, as koin-test's checkModules would: each definition is built once, and a
 * dependency nobody defines fails the test. No screen hands its view model parameters (none calls
 * parametersOf), so each definition is built with none, and a value it can't get fails it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class AppGraphTest {

    /** The Application starts Koin in onCreate; Robolectric makes a new one for each test. */
    @After
    fun tearDown() {
        stopKoin()
    }


    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        val missing = definitions.mapNotNull { def ->
            try {
                koin.get<Any>(def.primaryType, def.qualifier, null)
                null
            } catch (e: Throwable) {
                val causes = generateSequence(e) { it.cause }.toList()
                "${def.primaryType.qualifiedName}: ${causes.firstOrNull { it is NoBeanDefFoundException } ?: causes.last()}"
            }
        }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }
}
