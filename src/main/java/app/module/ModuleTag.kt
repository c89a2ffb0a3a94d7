package app.module

import app.reflect.c_2
import lr.e_2

fun e_2.withClassTag(clazz: c_2): e_2 {
    val tags = a().c().f()
    // Appends clazz to the existing tags rather than replacing them.
    a().c().h(tags + clazz)

    val qualifier = a().c().d()
    val scope = a().c().e()

    // Extra lookup key in the form "<type name>:<qualifier>:<scope>"
    val nameQualifier = "${zr.a_2.a(clazz)}:${qualifier?.value ?: ""}:$scope"
    b().i(nameQualifier, a())

    return this
}
