/*
 * Builds a Gson factory that sends one base type to its registered subtypes. registerSubtype fills
 * two inverse maps. For the base type, create then builds one delegate adapter per label and wraps
 * them in an adapter that reads the label from a parsed tree and adds the label back on write when
 * the subtype's tree lacks it.
 */
package com.evrinex.data.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a polymorphic base type: the value of [typeFieldName] in each JSON object names
 * the registered subtype to decode it as. An object with a label nobody registered reads as null,
 * so lists keep the kinds this app knows (callers drop the nulls). On writing, the label is added
 * when the subtype does not carry the field itself.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    /**
     * Label to subtype and subtype to label, filled together by registerSubtype, so each label
     * pairs with exactly one class.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<out T>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A repeated label or a repeated class throws IllegalArgumentException before either map
        // changes, so the two maps stay one-to-one.
        require(!labelToSubtype.containsKey(label) && !subtypeToLabel.containsKey(type)) {
            "types and labels must be unique"
        }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        // Returning the factory lets registrations be chained after of(...).
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class is handled. A subtype requested directly, or any other type,
        // returns null, so Gson falls through to its other factories.
        if (type.rawType != baseType) return null

        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
        // otherwise use and does not recurse back into this one. The map is built once per create
        // call, from the registrations made by then.
        val delegates: Map<String, TypeAdapter<*>> = labelToSubtype.mapValues { (_, subtype) ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }

        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                // A JSON null is consumed so the reader stays in step, and it reads as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                // The whole value is parsed into a tree first, so the label can be read wherever
                // it sits in the object before a subtype adapter sees it.
                val element = JsonParser.parseReader(reader)
                // label is null when the value is not an object, lacks the field, or holds an
                // object or array there. With field "type", {"type":"quiz","text":"a"} gives
                // "quiz".
                val label = (element as? JsonObject)?.get(typeFieldName)
                    ?.takeIf { it.isJsonPrimitive }?.asString
                // A null label never matches a key, so non-objects also read as null.
                val delegate = delegates[label] ?: return null
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(element) as R?
            }

            override fun write(out: JsonWriter, value: R?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                // Matching uses the exact runtime class, so an instance of a subclass of a
                // registered subtype finds no label and throws.
                val subtype: Class<*> = value::class.java
                val label = subtypeToLabel.entries.firstOrNull { it.key == subtype }?.value
                    ?: throw IllegalArgumentException("cannot serialize ${subtype.name}; was it registered?")
                @Suppress("UNCHECKED_CAST")
                val delegate = delegates.getValue(label) as TypeAdapter<Any>
                // asJsonObject throws if the subtype does not serialize to an object.
                val tree = delegate.toJsonTree(value).asJsonObject
                if (!tree.has(typeFieldName)) {
                    // The label goes in first and the delegate's fields are copied after it in
                    // order. With field "type" and label "quiz", {"text":"a"} is written as
                    // {"type":"quiz","text":"a"}.
                    val withLabel = JsonObject()
                    withLabel.add(typeFieldName, JsonPrimitive(label))
                    tree.entrySet().forEach { (key, child) -> withLabel.add(key, child) }
                    elementAdapter.write(out, withLabel)
                } else {
                    // When the subtype carries the field itself, its own value is written
                    // unchanged, even if it differs from the registered label.
                    elementAdapter.write(out, tree)
                }
            }
        }.nullSafe()
    }

    companion object {
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
