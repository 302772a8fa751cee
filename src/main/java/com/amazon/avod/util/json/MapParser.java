/*
 * Reads a JSON object into an immutable map, from a tree node or a streaming parser. Each field
 * name is wrapped as a text node for the key parser, so any parser that accepts strings works;
 * EnumParser, for instance, gives enum keys. Values go to the value parser, and fields whose value
 * is JSON null are left out. The map keeps field order. Two fields that parse to equal keys make
 * build throw IllegalArgumentException, because ImmutableMap.Builder rejects duplicate keys.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Reads a JSON object into a map: field names with the key parser, values with the value parser.
 */
public final class MapParser<K, V> implements JacksonJsonParser<ImmutableMap<K, V>> {
    private final JacksonJsonParser<K> mKeyParser;
    private final JacksonJsonParser<V> mValueParser;

    private MapParser(@Nonnull final JacksonJsonParser<K> keyParser, @Nonnull final JacksonJsonParser<V> valueParser) {
        mKeyParser = Preconditions.checkNotNull(keyParser, "keyParser");
        mValueParser = Preconditions.checkNotNull(valueParser, "valueParser");
    }

    @Nonnull
    public static <K, V> MapParser<K, V> newParser(@Nonnull final JacksonJsonParser<K> keyParser,
            @Nonnull final JacksonJsonParser<V> valueParser) {
        return new MapParser<>(keyParser, valueParser);
    }

    @Nonnull
    @Override
    public ImmutableMap<K, V> parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
        JsonParsingUtils.throwIfNotObject(node, "Map");
        final ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
        final Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            final Map.Entry<String, JsonNode> field = fields.next();
            if (!field.getValue().isNull()) {
                // Unlike the streaming path, a field with a null value never reaches the key
                // parser here, so its name is not checked.
                builder.put(mKeyParser.parse(TextNode.valueOf(field.getKey())), mValueParser.parse(field.getValue()));
            }
        }
        return builder.build();
    }

    @Nonnull
    @Override
    public ImmutableMap<K, V> parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
        final ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
        while (JsonValidator.isInsideObject(parser.nextToken())) {
            // Only a field-name token starts an entry. The value parser consumes each value
            // through its last token, so the loop's next token is the next field name or the
            // closing brace.
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                continue;
            }
            // getCurrentName is read while the stream is still on the field name. The key is
            // parsed before the value is inspected, so a bad key fails even when its value is
            // null.
            final K key = mKeyParser.parse(TextNode.valueOf(parser.getCurrentName()));
            // This nextToken moves onto the value's first token, which is where the value parser
            // expects the stream to be.
            if (parser.nextToken() != JsonToken.VALUE_NULL) {
                builder.put(key, mValueParser.parse(parser));
            }
        }
        return builder.build();
    }
}
