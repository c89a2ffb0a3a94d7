package com.evrinex.core.testing

import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation

/**
 * A stand-in for a repository interface: every call is recorded in [calls] and answered by
 * [answer] with the method name and its arguments (a suspend function's continuation left out).
 * Suspend methods return the answer directly, without suspending.
 */
class Fake<T : Any>(type: Class<T>, private val answer: (name: String, args: List<Any?>) -> Any?) {
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, raw ->
        val args = raw?.filterNot { it is Continuation<*> }.orEmpty()
        when (method.name) {
            "toString" -> "Fake(${type.simpleName})"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args.firstOrNull()
            else -> synchronized(calls) { calls += method.name to args }.let { answer(method.name, args) }
        }
    } as T

    fun called(name: String) = synchronized(calls) { calls.filter { it.first == name } }
}

inline fun <reified T : Any> fake(noinline answer: (name: String, args: List<Any?>) -> Any?) =
    Fake(T::class.java, answer)
