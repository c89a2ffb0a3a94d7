/*
 * Wraps a Koin object: create() makes an instance, and startWith loads the given modules, with
 * overriding allowed and no eager instances, then returns the same object so start() can be
 * chained. When the logger level is INFO or lower, loading is timed with a monotonic clock, and
 * the definition count and elapsed time are logged.
 */
package app.bootstrap

import hq.TimeSource
import or.LogLevel
import xr.DurationFormatter

class AppBootstrap private constructor() {
    val graph = Koin()

    private var allowOverride = true

    private fun registerModules(modules: List<Module>) {
        graph.loadModules(
            modules = modules,
            allowOverride = allowOverride,
            createEagerInstances = false
        )
    }

    fun start() {
        graph.start()
    }

    fun startWith(modules: List<Module>): AppBootstrap {
        val logger = graph.logger
        // Only registerModules is timed. The count is the whole registry size after loading, so it
        // also includes definitions from earlier calls.
        if (logger.level <= LogLevel.INFO) {
            val startTime = TimeSource.monotonic.read()
            registerModules(modules)

            val elapsedTime = TimeSource.Mark.elapsedSince(startTime)
            val count = graph.registry.size
            val time = DurationFormatter.format(elapsedTime)
            val message = "Started $count definitions in $time ms"
            logger.log(LogLevel.INFO, message)
        } else {
            registerModules(modules)
        }

        return this
    }

    companion object {
        fun create(): AppBootstrap {
            return AppBootstrap()
        }
    }
}
