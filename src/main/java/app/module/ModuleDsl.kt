/*
 * Creates a Koin Module, runs the declaration block on it, and returns it.
 */
package app.module

import org.koin.core.module.Module

fun createModule(allowOverride: Boolean = false, moduleDeclaration: Module.() -> Unit): Module {
    val module = Module(allowOverride)
    module.moduleDeclaration()
    return module
}
