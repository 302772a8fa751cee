/*
 * Parser reads the response either from a JsonNode tree or from a streaming JsonParser, and both
 * paths fill a Builder the same way. A top-level key with a null value is skipped. Each license
 * key goes through parseResource, which stores the resource's error and reports whether a non-null
 * result is there; the top-level error is stored apart. A license that is found yields a license
 * object built with no arguments, so nothing of the result is copied into it. build hands the
 * constructor the request's error in preference to a resource's.
 */
package com.amazon.avod.playbackresourcev2;

import static com.amazon.avod.util.json.JsonValidator.isInsideObject;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A PRSv2 response to a DRM license request: the PlayReady or the Widevine license resource, and
 * the error of the license resource or of the whole request.
 * <p>
 * Each license resource is an object whose "result" holds the license and whose "error" holds the
 * resource's error; an "error" at the top level is the request's error, which comes before a
 * resource's.
 */
public class DrmLicenseResourcesResponse {
    private static final String PLAY_READY_LICENSE = "playReadyLicense";
    private static final String WIDEVINE_LICENSE = "widevine2License";
    private static final String RESULT = "result";
    private static final String ERROR = "error";

    private final Optional<PlayReadyLicenseV2> mPlayReadyLicense;
    private final Optional<WidevineLicenseV2> mWidevineLicense;
    private final Optional<Prsv2Error> mError;

    /**
     * Called from Builder.build; each null becomes an absent Optional.
     */
    DrmLicenseResourcesResponse(@Nullable final PlayReadyLicenseV2 playReadyLicense,
            @Nullable final WidevineLicenseV2 widevineLicense, @Nullable final Prsv2Error error) {
        mPlayReadyLicense = Optional.fromNullable(playReadyLicense);
        mWidevineLicense = Optional.fromNullable(widevineLicense);
        mError = Optional.fromNullable(error);
    }

    @Nonnull
    public Optional<PlayReadyLicenseV2> getPlayReadyLicense() {
        return mPlayReadyLicense;
    }

    @Nonnull
    public Optional<WidevineLicenseV2> getWidevineLicense() {
        return mWidevineLicense;
    }

    @Nonnull
    public Optional<Prsv2Error> getError() {
        return mError;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("playReadyLicense", mPlayReadyLicense)
                .add("widevineLicense", mWidevineLicense)
                .add("error", mError)
                .toString();
    }

    /**
     * What a response is built from while it is parsed.
     */
    private static class Builder {
        private PlayReadyLicenseV2 mPlayReadyLicense;
        private WidevineLicenseV2 mWidevineLicense;
        /**
         * Request and resource errors are held apart so that build can rank them. Each later error
         * of a kind overwrites the earlier one, so when both licenses fail only the resource error
         * read last is kept.
         */
        private Prsv2Error mRequestError;
        private Prsv2Error mResourceError;

        @Nonnull
        DrmLicenseResourcesResponse build() {
            // The request's error wins whatever the key order: a top-level error plus a PlayReady
            // error gives the top-level one from getError.
            return new DrmLicenseResourcesResponse(mPlayReadyLicense, mWidevineLicense,
                    mRequestError != null ? mRequestError : mResourceError);
        }
    }

    public static class Parser extends PlaybackResourcesParserBase<DrmLicenseResourcesResponse> {
        /**
         * Shared by both parse forms, for the top-level error and for each resource's error.
         */
        private final Prsv2Error.Parser mErrorParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper, DrmLicenseResourcesResponse.class);
            mErrorParser = new Prsv2Error.Parser(Preconditions.checkNotNull(objectMapper, "objectMapper"));
        }

        @Nonnull
        @Override
        protected DrmLicenseResourcesResponse parseInternal(@Nonnull final JsonNode node)
                throws IOException, JsonContractException {
            // throwIfNotObject rejects a root that isn't an object before any key is read.
            JsonParsingUtils.throwIfNotObject(node, DrmLicenseResourcesResponse.class.getSimpleName());
            final Builder builder = new Builder();
            final Iterator<String> keys = node.fieldNames();
            while (keys.hasNext()) {
                final String key = keys.next();
                final JsonNode value = node.get(key);
                // Names come from fieldNames, so value is never null; a JSON null is treated like
                // an absent key.
                if (value.isNull()) {
                    continue;
                }
                switch (key) {
                    case PLAY_READY_LICENSE:
                        // The resource's error is read whether or not a result is there, so a
                        // license that failed still reports why.
                        if (parseResource(value, builder)) {
                            builder.mPlayReadyLicense = new PlayReadyLicenseV2();
                        }
                        break;
                    case WIDEVINE_LICENSE:
                        if (parseResource(value, builder)) {
                            builder.mWidevineLicense = new WidevineLicenseV2();
                        }
                        break;
                    case ERROR:
                        builder.mRequestError = mErrorParser.parse(value);
                        break;
                    // Unknown keys are ignored.
                    default:
                        break;
                }
            }
            return builder.build();
        }

        /**
         * Reads a license resource's error into the builder.
         *
         * @return whether the resource holds a license.
         */
        private boolean parseResource(@Nonnull final JsonNode resource, @Nonnull final Builder builder)
                throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(resource, DrmLicenseResourcesResponse.class.getSimpleName());
            final JsonNode error = resource.get(ERROR);
            if (error != null && !error.isNull()) {
                builder.mResourceError = mErrorParser.parse(error);
            }
            final JsonNode result = resource.get(RESULT);
            // A missing or null result, as in {"error":{...}} or {}, counts as no license.
            return result != null && !result.isNull();
        }

        @Nonnull
        @Override
        protected DrmLicenseResourcesResponse parseInternal(@Nonnull final JsonParser jp)
                throws IOException, JsonContractException {
            // The streaming form expects the parser to stand on the response's START_OBJECT. Each
            // loop step then reads one token until isInsideObject rejects it.
            JsonValidator.checkEqual(START_OBJECT, jp.getCurrentToken(), jp);
            final Builder builder = new Builder();
            for (JsonToken token = jp.nextToken(); isInsideObject(token); token = jp.nextToken()) {
                if (token != FIELD_NAME) {
                    continue;
                }
                final String key = jp.getCurrentName();
                // Moves to the field's value, so a null value is skipped before the switch, as in
                // the tree form.
                jp.nextToken();
                if (jp.getCurrentToken() == VALUE_NULL) {
                    continue;
                }
                switch (key) {
                    case PLAY_READY_LICENSE:
                        if (parseResource(jp, builder)) {
                            builder.mPlayReadyLicense = new PlayReadyLicenseV2();
                        }
                        break;
                    case WIDEVINE_LICENSE:
                        if (parseResource(jp, builder)) {
                            builder.mWidevineLicense = new WidevineLicenseV2();
                        }
                        break;
                    case ERROR:
                        builder.mRequestError = mErrorParser.parse(jp);
                        break;
                    default:
                        // skipChildren passes over a nested object or array so the next token is
                        // the following field; on a scalar it does nothing.
                        jp.skipChildren();
                }
            }
            return builder.build();
        }

        /**
         * Streaming twin of the tree parseResource: it stores a non-null error in the builder and
         * returns whether a non-null result was seen.
         */
        private boolean parseResource(@Nonnull final JsonParser jp, @Nonnull final Builder builder)
                throws IOException, JsonContractException {
            JsonValidator.checkEqual(START_OBJECT, jp.getCurrentToken(), jp);
            boolean hasResult = false;
            for (JsonToken token = jp.nextToken(); isInsideObject(token); token = jp.nextToken()) {
                if (token != FIELD_NAME) {
                    continue;
                }
                final String key = jp.getCurrentName();
                jp.nextToken();
                final boolean isNull = jp.getCurrentToken() == VALUE_NULL;
                if (ERROR.equals(key) && !isNull) {
                    builder.mResourceError = mErrorParser.parse(jp);
                } else {
                    // |= keeps hasResult true once a non-null result has been seen. The result's
                    // contents are skipped and never read.
                    hasResult |= RESULT.equals(key) && !isNull;
                    jp.skipChildren();
                }
            }
            return hasResult;
        }
    }
}
