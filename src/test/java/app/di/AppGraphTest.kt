package app.di

import com.evrinex.evrinex.MelCnApplication
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Koin graph the Application starts (domain, data, app and analytics modules) resolves every
 * definition it declares, as koin-test's checkModules would: each definition is built once, and a
 * dependency nobody defines fails the test. Definitions that need caller-passed parameters are
 * built as far as their first parameter.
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
                when {
                    // A plain value (an id, a URL, a flag) is always passed by the caller.
                    causes.any { c -> c is NoBeanDefFoundException && callerValues.any { "'$it'" in c.message.orEmpty() } } -> null
                    causes.any { it is NoBeanDefFoundException } ->
                        "${def.primaryType.qualifiedName}: ${causes.first { it is NoBeanDefFoundException }.message}"
                    causes.any { it is NoParameterFoundException || it is DefinitionParameterException } -> null
                    else -> "${def.primaryType.qualifiedName}: ${causes.last()}"
                }
            }
        }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }

    private val callerValues = listOf("java.lang.String", "java.lang.Integer", "java.lang.Long", "java.lang.Boolean", "int", "long", "boolean")
}
