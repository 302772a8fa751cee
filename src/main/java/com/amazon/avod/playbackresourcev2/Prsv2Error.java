/*
 * Holds the code and message of an error returned by the V2 service, each as an Optional, and
 * converts it into the client's PRSException. Parser fills a Builder from either a JsonNode tree
 * or a streaming JsonParser and reads only "code" and "message". A value that fails its string
 * contract is reported through ServiceTypesProxy and left unset while parsing continues, so either
 * getter may return absent.
 */
package com.amazon.avod.playbackresourcev2;

import static com.amazon.avod.util.json.JsonValidator.isInsideObject;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import android.annotation.SuppressLint;

import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents an error returned by PRSv2
 */
public class Prsv2Error {

    private final Optional<String> mCode;
    private final Optional<String> mMessage;

    /**
     * Package-private, so instances come from Builder.build(); a null builder field becomes
     * absent.
     */
    Prsv2Error(@Nonnull final Builder builder) {
        mCode = Optional.fromNullable(builder.mCode);
        mMessage = Optional.fromNullable(builder.mMessage);
    }

    /**
     * @return  code that indicates the type of error.
     */
    @Nonnull
    public Optional<String> getCode() {
        return mCode;
    }

    /**
     * @return message providing a detailed description of the error.
     */
    @Nonnull
    public Optional<String> getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("code", mCode)
                .add("message", mMessage)
                .toString();
    }

    /**
     * Transform the Prsv2Error into the PRSException used within the client
     * code.
     * @param prsv2Error    The Prsv2Error to transform into a PRSException
     * @return              PRSException version of the Prsv2Error
     */
    @Nonnull
    @SuppressLint("VisibleForTests")
    public static PRSException transformToPRSException(@Nonnull final Prsv2Error prsv2Error) {
        // Absent values are turned back into nulls for the PRSException builder fields, so an
        // error without a code gives a PRSException with a null errorCode.
        final PRSException.Builder builder = new PRSException.Builder();
        builder.errorCode = prsv2Error.getCode().orNull();
        builder.message = prsv2Error.getMessage().orNull();
        return builder.build();
    }

    /**
     * The Parser writes these public fields directly; null means the key was missing, was JSON
     * null, or failed to parse.
     */
    public static class Builder {
        public @Nullable String mCode;
        public @Nullable String mMessage;
        
        @Nonnull
        Prsv2Error build() {
            return new Prsv2Error(this);
        }
    }

    public static class Parser extends PlaybackResourcesParserBase<Prsv2Error> {
        private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

        public Parser(@Nonnull ObjectMapper objectMapper) {
            super(objectMapper, Prsv2Error.class);
        }

        @Override
        protected Prsv2Error parseInternal(@Nonnull JsonNode node) throws IOException, JsonContractException {
            // Rejects a non-object node before walking its field names.
            JsonParsingUtils.throwIfNotObject(node, Prsv2Error.class.getSimpleName());

            final Builder builder = new Builder();

            Iterator<String> keysIterator = node.fieldNames();
            while (keysIterator.hasNext()) {
                final String key = keysIterator.next();
                final JsonNode currentNode = node.get(key);

                try {
                    switch (key) {
                        case "code":
                            // JSON null leaves the field null; keys other than "code" and
                            // "message" are ignored in this tree path.
                            builder.mCode = currentNode.isNull() ? null : mStringParser.parse(currentNode);
                            break;
                        case "message":
                            builder.mMessage = currentNode.isNull() ? null : mStringParser.parse(currentNode);
                            break;
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing " + Prsv2Error.class.getSimpleName() + " so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            return builder.build();
        }

        @Override
        protected Prsv2Error parseInternal(@Nonnull JsonParser jp) throws IOException, JsonContractException {
            final Builder builder = new Builder();
            // The parser must already sit on START_OBJECT, or this check throws before any field
            // is read.
            JsonValidator.checkEqual(START_OBJECT, jp.getCurrentToken(), jp);

            for (JsonToken token = jp.nextToken(); isInsideObject(token); token = jp.nextToken()) {
                if (token != FIELD_NAME) {
                    continue;
                }

                final String key = jp.getCurrentName();
                // Moves onto the value so the string parser starts on the value token itself.
                jp.nextToken();
                JsonToken valueToken = jp.getCurrentToken();

                try {
                    switch (key) {
                        case "code":
                            builder.mCode = valueToken == VALUE_NULL ? null : mStringParser.parse(jp);
                            break;
                        case "message":
                            builder.mMessage = valueToken == VALUE_NULL ? null : mStringParser.parse(jp);
                            break;

                        default:
                            // Skips a nested object or array under an unknown key, keeping the
                            // loop aligned on the next field name; scalar values need no skip.
                            jp.skipChildren();
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing " + Prsv2Error.class.getSimpleName() + " so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            // A repeated key keeps its last parsed value, since each case overwrites the builder
            // field.
            return builder.build();
        }
    }
}
