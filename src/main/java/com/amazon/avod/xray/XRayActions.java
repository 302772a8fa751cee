/*
 * Holds an ordered list of X-ray actions together with a media timestamp, and reads both from JSON
 * as either a JsonNode tree or a streaming JsonParser. Each public parse method opens a named
 * trace and delegates to a parseInternal. That method assigns recognised fields into a mutable
 * Builder, reports and skips any field that breaks its contract, then checks the required fields
 * before building. Each action is parsed by a ListParser wrapping XRayBaseAction.Parser, so that
 * parser decides the shape of every element.
 */
package com.amazon.avod.xray;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Container for the action list which in turn represents the various X-ray view command that need to be triggered
 * at a specific media time.
 */
public class XRayActions {
    /**
     * List of behaviors to trigger in order at the media time defined by the sourceTime field.
     */
    @Nonnull
    public final ImmutableList<XRayBaseAction> actionList;
    /**
     * Media timestamp of the first action in the actionList.
     */
    public final long sourceTime;

    /**
     * Throws NullPointerException when the builder's actionList is null; sourceTime is a primitive
     * and is copied as is, 0 when never set.
     */
    private XRayActions(@Nonnull Builder builder) {
        actionList = Preconditions.checkNotNull(builder.actionList, "Unexpected null field: actionList");
        sourceTime = builder.sourceTime;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof XRayActions)) {
            return false;
        }
        final XRayActions that = (XRayActions) obj;
        // ImmutableList equality is element by element in order, so the same actions in a
        // different order make two objects unequal.
        return Objects.equal(this.actionList, that.actionList) &&
            Objects.equal(this.sourceTime, that.sourceTime);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(actionList, sourceTime);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("actionList", actionList).add("sourceTime", sourceTime).toString();
    }

    public static class Parser extends JacksonJsonParserBase<XRayActions> {

        /**
         * Built once per Parser from the same ObjectMapper and reused for every actionList value.
         */
        private final ListParser<XRayBaseAction> mActionListParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
            mActionListParser = ListParser.newParser(new XRayBaseAction.Parser(objectMapper));
        }

        @Nonnull
        @Override
        public XRayActions parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            ServiceTypesProxy s = ServiceTypesProxy.getInstance();
            // Ending the trace in finally keeps begin and end paired even when parsing throws.
            Object traceMarker = s.beginTrace("XRayActions:ParseTree");

            try {
                return parseInternal(node);
            } finally {
                s.endTrace(traceMarker);
            }
        }

        @Nonnull
        @Override
        public XRayActions parse(@Nonnull final JsonParser jParser) throws IOException, JsonParseException, JsonContractException {
            ServiceTypesProxy s = ServiceTypesProxy.getInstance();
            Object traceMarker = s.beginTrace("XRayActions:Parse");

            try {
                return parseInternal(jParser);
            } finally {
                s.endTrace(traceMarker);
            }
        }

        @Nonnull
        private XRayActions parseInternal(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // Fails fast when the node is not a JSON object.
            JsonParsingUtils.throwIfNotObject(node, "XRayActions");

            final Builder builder = new Builder();
            for (Iterator<String> fieldNames = node.fieldNames(); fieldNames.hasNext();) {
                final String fieldName = fieldNames.next();
                final JsonNode nodeValue = node.get(fieldName);

                try {
                    switch (fieldName) {
                        case "actionList":
                            // A JSON null leaves actionList null, which the required check after
                            // the loop then catches.
                            builder.actionList = nodeValue.isNull() ? null : mActionListParser.parse(nodeValue);
                            break;
                        case "sourceTime":
                            // A primitive long cannot hold null, so a null sourceTime is turned
                            // into a JsonContractException. The catch below reports it, and
                            // sourceTime keeps its previous value, or 0 if none was read.
                            if (nodeValue.isNull()) {
                                throw new JsonContractException("primitive field " + "sourceTime" + " can't be null");
                            }
                            builder.sourceTime = SimpleParsers.parsePrimitiveLong(nodeValue);
                            break;
                        default:
                            break;
                    }
                } catch (final JsonContractException e) {
                    // Per-field failures are logged without discarding the rest: for
                    // {"sourceTime":null,"actionList":[]} the null sourceTime is reported and the
                    // loop still goes on to read actionList.
                    ServiceTypesProxy.getInstance().exception(e, fieldName + " failed to parse when parsing XRayActions so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            // Required fields are checked only after the whole object has been read, so their
            // order in the JSON does not matter.
            JsonParsingUtils.checkNotNull(builder.actionList, this, "actionList");
            JsonParsingUtils.checkNotNull(builder.sourceTime, this, "sourceTime");

            return builder.build();
        }

        @Nonnull
        private XRayActions parseInternal(@Nonnull final JsonParser jParser) throws IOException, JsonParseException, JsonContractException {
            final Builder builder = new Builder();
            // The caller must have advanced the parser onto the START_OBJECT token before calling
            // parse.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jParser.getCurrentToken(), jParser);
            JsonToken nextToken;
            while (JsonValidator.isInsideObject(nextToken = jParser.nextToken())) {
                if (nextToken == JsonToken.FIELD_NAME) {
                    final String fieldName = jParser.getCurrentName();
                    // Advances from the field name onto its value token, which the null tests and
                    // nested parsers then read.
                    jParser.nextToken();
                    final JsonToken valueToken = jParser.getCurrentToken();

                    try {
                        switch (fieldName) {
                            case "actionList":
                                // A repeated actionList field replaces the earlier list rather
                                // than appending to it.
                                builder.actionList = valueToken == JsonToken.VALUE_NULL ? null : mActionListParser.parse(jParser);
                                break;
                            case "sourceTime":
                                // Same null rule as the tree form: the value token is tested
                                // before any number parsing is attempted.
                                if (valueToken == JsonToken.VALUE_NULL) {
                                    throw new JsonContractException("primitive field " + "sourceTime" + " can't be null");
                                }
                                builder.sourceTime = SimpleParsers.parsePrimitiveLong(jParser);
                                break;
                            default:
                                // Unknown fields are skipped, including nested objects or arrays,
                                // so the loop resumes at the next field name of this object.
                                jParser.skipChildren();
                                break;
                        }
                    } catch (final JsonContractException e) {
                        // A reported failure does not stop the loop; it continues with the next
                        // token of this object.
                        ServiceTypesProxy.getInstance().exception(e, fieldName + " failed to parse when parsing XRayActions so we may drop this from the response (if field was required). Will try to continue parsing.");
                    }
                }
            }

            JsonParsingUtils.checkNotNull(builder.actionList, this, "actionList");
            JsonParsingUtils.checkNotNull(builder.sourceTime, this, "sourceTime");

            return builder.build();
        }
    }

    /**
     * NotThreadSafe class.
     */
    @NotThreadSafe
    public static class Builder {
        /**
         * Stays null until an actionList value is parsed; the constructor requires it.
         */
        public ImmutableList<XRayBaseAction> actionList;
        /**
         * Stays 0 when no sourceTime field is read.
         */
        public long sourceTime;

        /**
         * builds the object from passed in parameters.
         */
        public XRayActions build() {
            // The constructor reads the builder's fields once, so later changes to the builder do
            // not affect an object already built.
            return new XRayActions(this);
        }
    }
}
