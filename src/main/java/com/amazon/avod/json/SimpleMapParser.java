package com.amazon.avod.json;

import com.amazon.avod.util.DLog;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonValidator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A simple {@link JacksonJsonStreamParser} that supports reading an object into a {@link ImmutableMap}.
 *
 **/
public class SimpleMapParser implements JacksonJsonStreamParser<ImmutableMap<String, String>> {

    private final Function<String, String> mValueTransform;

    /**
     * Constructs a new {@link SimpleMapParser}.
     * <li>
     *   If the {@link JsonParser} is on a field value with nested content, it digests the entire subtree.
     *   When this subtree contains an array, it expands the array such that
     *   <pre>{@code
     *     "parent": {
     *      "child": ["value1", "value2"]
     *     }
     *   }</pre>
     *   becomes key/value pairs of
     *   <ul>
     *    <li>parent_child_value1: true
     *    <li>parent_child_value2: true
     *  </ul>
     * </li>
     * @param valueTransform transforms all {@link String} values with this {@link Function}.
     */
    public SimpleMapParser(@Nonnull final Function<String, String> valueTransform) {
        mValueTransform = Preconditions.checkNotNull(valueTransform, "valueTransform");
    }

    /**
     * The parser must sit on START_OBJECT. Nested objects are flattened with an underscore, e.g.
     * {"a":{"b":"x"},"c":"y"} becomes a_b=x and c=y.
     */
    @Nonnull
    @Override
    public ImmutableMap<String, String> parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
        // Check that we're on a start object.
        JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);

        final Map<String, String> keyValueEntries = new LinkedHashMap<>();
        final ImmutableMap.Builder<String, ImmutableMap<String, String>> nestedEntries = ImmutableMap.builder();

        // Parse until we reach the end of the object (the matching '}')
        while (JsonValidator.isInsideObject(jsonParser.nextToken())) {
            // Skip anything that isn't a field name.
            if (jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                continue;
            }
            final String key = jsonParser.getCurrentName().intern();
            final JsonToken nextToken = jsonParser.nextToken();

            // Expand nested objects
            if (nextToken == JsonToken.START_OBJECT) {
                // The recursive call consumes up to the nested object's closing brace, so the loop
                // carries on with the next field.
                nestedEntries.put(key, parse(jsonParser));
                continue;
            }

            // Expand array values
            if (nextToken == JsonToken.START_ARRAY) {
                JsonToken elementToken;
                while ((elementToken = jsonParser.nextToken()) != null && elementToken != JsonToken.END_ARRAY) {
                    // Each string element becomes its own key with value "true", e.g.
                    // "tags":["x","y"] gives tags_x=true and tags_y=true. Element text does not
                    // pass through the value transform.
                    if (elementToken == JsonToken.VALUE_STRING) {
                        final String elementKey = key + "_" + jsonParser.getText();
                        if (!keyValueEntries.containsKey(elementKey)) {
                            keyValueEntries.put(elementKey, "true");
                        }
                    } else {
                        jsonParser.skipChildren();
                    }
                }
                continue;
            }

            // Scalars, including numbers and booleans, reach the transform as their text. A null
            // result drops the key.
            final String value = mValueTransform.apply(jsonParser.getText());
            if (value == null) {
                DLog.warnf("Skipping over null value for key %s", key);
                continue;
            }
            keyValueEntries.put(key, value);
        }

        // Merge in the nested objects into the main map, not overwriting any top-level keys
        final ImmutableMap.Builder<String, String> finalEntries = ImmutableMap.builder();
        final ImmutableMap<String, String> flatEntries = ImmutableMap.copyOf(keyValueEntries);
        finalEntries.putAll(flatEntries);
        for (final Map.Entry<String, ImmutableMap<String, String>> nestedEntry : nestedEntries.build().entrySet()) {
            final String prefix = nestedEntry.getKey();
            for (final Map.Entry<String, String> entry : nestedEntry.getValue().entrySet()) {
                final String nestedKey = prefix + "_" + entry.getKey();
                // A top-level key wins over a flattened one, e.g. {"a_b":"1","a":{"b":"2"}} gives
                // a_b=1. ImmutableMap.Builder rejects duplicate keys on build, so a clash left in
                // would throw IllegalArgumentException.
                if (!flatEntries.containsKey(nestedKey)) {
                    finalEntries.put(nestedKey, entry.getValue());
                }
            }
        }

        return finalEntries.build();
    }
}
