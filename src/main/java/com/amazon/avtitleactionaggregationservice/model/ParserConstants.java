package com.amazon.avtitleactionaggregationservice.model;

import com.amazon.avod.util.json.JacksonJsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;

/**
 * The parsers of the polymorphic types of this model, by the value of their "type" field.
 */
final class ParserConstants {
    /**
     * No kind of title actions request is known to the app, so no type parses.
     */
    static final Function<ObjectMapper, ImmutableMap<String, JacksonJsonParser<? extends TitleActionsDataRequest>>>
            TITLEACTIONSDATAREQUEST_TYPE_PARSER_MAP_FUNCTION = objectMapper -> ImmutableMap.of();

    private ParserConstants() {
    }
}
