/*
 * Reads a JSON object and keeps only its orderedFallbackBaseUrls array, returning it as a map with
 * at most that one entry, whose value joins the array's strings with commas. Every other field is
 * skipped, nested values included. The parser must be positioned on the object's opening brace,
 * and the map is empty when the field is absent.
 */
package com.amazon.avod.config.internal

import com.amazon.avod.json.JacksonCache
import com.amazon.avod.util.json.JacksonJsonStreamParser
import com.amazon.avod.util.json.JsonContractException
import com.amazon.avod.util.json.JsonValidator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.node.TextNode
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableMap
import java.io.IOException

class ResiliencyConfigParser : JacksonJsonStreamParser<ImmutableMap<String, String>> {

    @Throws(IOException::class, JsonContractException::class)
    override fun parse(parser: JsonParser): ImmutableMap<String, String> {
        JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.currentToken, parser)
        // The codec is what lets readValueAsTree below turn each array element into a tree node.
        parser.setCodec(JacksonCache.OBJECT_MAPPER)

        val resiliencyRuntimeConfigProperties: ImmutableMap.Builder<String, String> = ImmutableMap.builder()

        var nextToken: JsonToken? = parser.nextToken()
        while (JsonValidator.isInsideObject(nextToken)) {
            if (nextToken == JsonToken.FIELD_NAME) {
                val currentName = parser.currentName

                if ("orderedFallbackBaseUrls" == currentName) {
                    parser.nextToken()
                    // The first advance lands on the array's start; nextValue then moves to the
                    // first element, or straight to END_ARRAY for an empty array, which stores an
                    // empty joined value.
                    var currentFallbackBaseUrlToken = parser.nextValue()
                    val currentOrder: ArrayList<String> = ArrayList()

                    while (currentFallbackBaseUrlToken != JsonToken.END_ARRAY) {
                        val node = parser.readValueAsTree<TreeNode>()
                        val textNode = node as TextNode
                        // A text node's toString gives its quoted JSON form, so the quotes are
                        // stripped: the array ["a","b"] ends up as the value a,b.
                        currentOrder.add(textNode.toString().replace("\"", ""))
                        currentFallbackBaseUrlToken = parser.nextValue()
                    }

                    // The base URLs keep their list order and are joined into one comma-separated value.
                    resiliencyRuntimeConfigProperties.put(currentName, Joiner.on(',').join(currentOrder))
                } else {
                    parser.nextToken()
                    // After moving onto the field's value, skipChildren jumps past a nested object
                    // or array and leaves a scalar in place, so the next advance reaches the
                    // following field.
                    parser.skipChildren()
                }
            }
            nextToken = parser.nextToken()
        }

        // Guava's builder rejects duplicate keys at build time, so an object that repeats
        // orderedFallbackBaseUrls fails here rather than keeping one of the values.
        return resiliencyRuntimeConfigProperties.build()
    }
}
