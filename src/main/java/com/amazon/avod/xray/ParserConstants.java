package com.amazon.avod.xray;

import com.amazon.avod.util.json.JacksonJsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;

/**
 * The parsers of the concrete X-Ray types, by the type names they carry.
 */
final class ParserConstants {
    /**
     * No concrete action target type is defined, so every target type is unknown to the parser.
     */
    static final Function<ObjectMapper, ImmutableMap<String, JacksonJsonParser<? extends XRayActionTargetBase>>>
            XRAYACTIONTARGETBASE_TYPE_PARSER_MAP_FUNCTION =
            objectMapper -> ImmutableMap.<String, JacksonJsonParser<? extends XRayActionTargetBase>>of();

    /**
     * No concrete action type is defined, so every action type is unknown to the parser.
     */
    static final Function<ObjectMapper, ImmutableMap<String, JacksonJsonParser<? extends XRayBaseAction>>>
            XRAYBASEACTION_TYPE_PARSER_MAP_FUNCTION =
            objectMapper -> ImmutableMap.<String, JacksonJsonParser<? extends XRayBaseAction>>of();

    private ParserConstants() {
    }
}
