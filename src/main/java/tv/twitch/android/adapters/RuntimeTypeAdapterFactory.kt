/*
 * Lets Gson read and write a base type whose JSON objects name their concrete class in one label
 * field. Subtypes are registered first, filling two maps kept one-to-one. When Gson asks for the
 * base type, create builds a delegate adapter for each subtype. Reading parses the object, looks
 * up the label and hands the tree to that subtype's delegate. Writing asks the delegate for a tree
 * and puts the label field first.
 */
package tv.twitch.android.adapters

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a sealed family of classes as JSON objects that name their subtype in one
 * field: reading picks the subtype registered for the label, writing adds the subtype's label.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<*>,
    private val typeFieldName: String
) : TypeAdapterFactory {
    /**
     * The two maps are filled together and are never out of step, so a label and its subtype
     * always find each other.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // The check runs before either map is written, so a rejected duplicate leaves both maps
        // unchanged.
        require(!subtypeToLabel.containsKey(type) && !labelToSubtype.containsKey(label)) {
            "types and labels must be unique"
        }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only an exact match of the raw type is handled, so a request for a subtype itself gets
        // null here and Gson tries its other factories.
        if (type.rawType != baseType) return null
        // Passing this factory to getDelegateAdapter skips it and the factories before it, so a
        // delegate is the adapter Gson would use without this factory and never calls back into
        // this one. The delegates are built once here, so subtypes registered later are not seen
        // by an adapter that already exists.
        val labelToDelegate = labelToSubtype.mapValues { (_, subtype) ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }
        val subtypeToDelegate = subtypeToLabel.keys.associateWith { subtype ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }
        val adapter = object : TypeAdapter<Any>() {
            override fun read(reader: JsonReader): Any? {
                // The whole object is parsed into a tree first because the label field may come
                // after the data fields.
                val jsonElement = Streams.parse(reader)
                if (jsonElement.isJsonNull) return null
                val labelElement = jsonElement.asJsonObject.get(typeFieldName)
                    ?: throw JsonParseException("cannot deserialize $baseType: no field named $typeFieldName")
                val label = labelElement.asString
                @Suppress("UNCHECKED_CAST")
                val delegate = labelToDelegate[label] as TypeAdapter<Any>?
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                return delegate.fromJsonTree(jsonElement)
            }

            // Example: with Foo registered as "foo", writing Foo(x = 1) gives
            // {"type":"foo","x":1}, with the label always first.
            override fun write(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // The lookup uses the exact runtime class, so a subclass of a registered subtype
                // is rejected here.
                val label = subtypeToLabel[value.javaClass]
                    ?: throw JsonParseException("cannot serialize ${value.javaClass.name}: not registered")
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[value.javaClass] as TypeAdapter<Any>
                val jsonObject: JsonObject = delegate.toJsonTree(value).asJsonObject
                val clone = JsonObject()
                clone.add(typeFieldName, JsonPrimitive(label))
                for ((key, element) in jsonObject.entrySet()) {
                    // A field of the same name in the delegate's output is dropped, so the label
                    // is not written twice or replaced.
                    if (key != typeFieldName) clone.add(key, element)
                }
                Streams.write(clone, writer)
            }
        }.nullSafe()
        // The cast holds because R's raw type here is baseType, and every value read is built by a
        // registered subtype's delegate.
        @Suppress("UNCHECKED_CAST")
        return adapter as TypeAdapter<R>
    }

    companion object {
        /**
         * Starts a factory with no subtypes; chain registerSubtype calls and then register the
         * result with a GsonBuilder.
         */
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)

        /**
         * The subtype is named in the field "type".
         */
        @JvmStatic
        fun <T : Any> of(baseType: Class<T>): RuntimeTypeAdapterFactory<T> = of(baseType, "type")
    }
}
