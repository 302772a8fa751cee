/*
 * Parses an object of an abstract type by handing it to the parser of its concrete type. The
 * constructor builds the name-to-parser table once from the mapper, so a subclass supplies only
 * that function. A streaming call reads the whole value into a tree with the mapper, then takes
 * the tree path. That path reads the textual "type" field, looks up its parser and passes it the
 * full node, with the type field still in it.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Parses an object of an abstract type: its "type" field names the concrete type, whose parser does the rest.
 */
public abstract class PolymorphicJsonParser<T> extends JacksonJsonParserBase<T> {
    private static final String TYPE_FIELD = "type";

    /**
     * Fixed at construction. If the table is empty, every input fails as an unknown type.
     */
    private final ImmutableMap<String, ? extends JacksonJsonParser<? extends T>> mTypeParsers;

    /**
     * @param typeParserMapFunction gives the parser of each concrete type, by type name, for the mapper.
     */
    protected PolymorphicJsonParser(@Nonnull final ObjectMapper objectMapper,
            @Nonnull final Function<ObjectMapper, ? extends ImmutableMap<String, ? extends JacksonJsonParser<? extends T>>>
                    typeParserMapFunction) {
        super(objectMapper);
        mTypeParsers = Preconditions.checkNotNull(typeParserMapFunction.apply(objectMapper), "typeParsers");
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
        JsonParsingUtils.throwIfNotObject(node, getClass().getSimpleName());
        final JsonNode typeNode = node.get(TYPE_FIELD);
        // A type given as a number or another non-string counts as missing, so {"type": 3} fails
        // here.
        if (typeNode == null || !typeNode.isTextual()) {
            throw new JsonContractException(getClass().getSimpleName() + ": missing type");
        }
        final JacksonJsonParser<? extends T> parser = mTypeParsers.get(typeNode.textValue());
        if (parser == null) {
            // Type names must match a table key exactly, case included.
            throw new JsonContractException(getClass().getSimpleName() + ": unknown type " + typeNode.textValue());
        }
        return parser.parse(node);
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        final JsonNode node = mObjectMapper.readTree(parser);
        // A null tree from the mapper is reported as a contract failure rather than passed to the
        // tree path.
        if (node == null) {
            throw new JsonContractException(getClass().getSimpleName() + ": no value");
        }
        return parse(node);
    }
}
