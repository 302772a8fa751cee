/*
 * Wraps each parse of a playback resources response in a trace span named after the parsed type,
 * then hands the work to the subclass's parseInternal for that input form. The span begins before
 * the call and ends in a finally block, so it closes whether parsing returns or throws.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Base of the playback resources response parsers: traces each parse under the parsed type's name
 * and hands the tree or the stream to the subclass.
 */
public abstract class PlaybackResourcesParserBase<T> extends JacksonJsonParserBase<T> {
    /**
     * Simple class name of the parsed type, so a parser built for PlaybackResourcesV2 traces as
     * "PlaybackResourcesV2:ParseTree" or "PlaybackResourcesV2:Parse".
     */
    private final String mTypeName;

    protected PlaybackResourcesParserBase(@Nonnull final ObjectMapper objectMapper, @Nonnull final Class<T> parsedClass) {
        super(objectMapper);
        mTypeName = Preconditions.checkNotNull(parsedClass, "parsedClass").getSimpleName();
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
        final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
        final Object traceOp = proxy.beginTrace(mTypeName + ":ParseTree");
        try {
            return parseInternal(node);
        } finally {
            // Ending in finally pairs every begin with an end even when parseInternal throws
            // IOException or JsonContractException.
            proxy.endTrace(traceOp);
        }
    }

    @Nonnull
    @Override
    public T parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
        // Stream parses use the ":Parse" suffix and tree parses ":ParseTree", which keeps the two
        // input forms apart in traces.
        final Object traceOp = proxy.beginTrace(mTypeName + ":Parse");
        try {
            return parseInternal(parser);
        } finally {
            proxy.endTrace(traceOp);
        }
    }

    @Nonnull
    protected abstract T parseInternal(@Nonnull JsonNode node) throws IOException, JsonContractException;

    @Nonnull
    protected abstract T parseInternal(@Nonnull JsonParser parser) throws IOException, JsonContractException;
}
