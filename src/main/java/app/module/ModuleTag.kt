/*
 * Adds a class to a Koin definition's secondary types and also registers the definition's factory
 * in the module under an extra string key. The key is built from that class, the qualifier and the
 * scope. A repeated key replaces the earlier factory, and the definition is returned so calls can
 * be chained.
 */
package app.module

import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.KoinDefinition
import org.koin.ext.getFullName

@OptIn(KoinInternalApi::class)
fun KoinDefinition<*>.withClassTag(clazz: KClass<*>): KoinDefinition<*> {
    val tags = factory.beanDefinition.secondaryTypes
    factory.beanDefinition.secondaryTypes = tags + clazz

    val qualifier = factory.beanDefinition.qualifier
    val scope = factory.beanDefinition.scopeQualifier

    // Extra lookup key in the form "<type name>:<qualifier>:<scope>"
    val nameQualifier = "${clazz.getFullName()}:${qualifier?.value ?: ""}:$scope"
    module.mappings[nameQualifier] = factory

    return this
}
