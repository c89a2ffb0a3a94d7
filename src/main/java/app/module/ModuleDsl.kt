package app.module

import pr.a_2

/**
 * Applies the declaration block to a new module before returning it.
 */
fun createModule(allowOverride: Boolean = false, moduleDeclaration: a_2.() -> Unit): a_2 {
    val module = a_2(allowOverride)
    module.moduleDeclaration()
    return module
}
