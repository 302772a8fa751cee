/*
 * Gives ServiceResponseParser two things: an error-only body parser bound to the title id, and a
 * save file name built from the request's titleId parameter. The body parser reads the whole
 * response as a tree. It either wraps the tree's error object in a PRSException or throws
 * JsonContractException.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.json.ServiceResponseParser;
import com.amazon.avod.util.URLUtils;
import com.amazon.avod.util.json.JacksonJsonStreamParser;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.bolthttp.Request;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Response parser of the first version of the playback resources service. Its error response
 * becomes a wrapper of that error; a response that carries no error fails to parse, since no form
 * of its resources is known here.
 */
public class PlaybackResourcesResponseParser extends ServiceResponseParser<PlaybackResourcesWrapper> {

    public PlaybackResourcesResponseParser(@Nonnull final String titleId) {
        super(new ErrorParser(titleId));
    }

    @Override
    @Nonnull
    protected String getSaveFilename(@Nonnull final Request<PlaybackResourcesWrapper> request) {
        // Joins with '-' and skips nulls: titleId B0X gives prsv1-B0X.json, and a request without
        // titleId gives prsv1.json rather than prsv1-null.json.
        return Joiner.on("-")
                .skipNulls()
                .join("prsv1", URLUtils.getRequestParameters(request).get("titleId"))
                + ".json";
    }

    private static final class ErrorParser implements JacksonJsonStreamParser<PlaybackResourcesWrapper> {
        private final String mTitleId;

        ErrorParser(@Nonnull final String titleId) {
            // The title id is used only in the failure message.
            mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        }

        @Override
        @Nonnull
        public PlaybackResourcesWrapper parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            final JsonNode response = parser.readValueAsTree();
            // A null tree is handled like a body that has no error field.
            final JsonNode error = response == null ? null : response.get("error");
            if (error == null || !error.isObject()) {
                throw new JsonContractException("No error in the playback resources response of " + mTitleId
                        + ", and its resources can't be read");
            }
            final PRSException.Builder builder = new PRSException.Builder();
            // errorCode and message are each optional: a missing field or JSON null leaves null,
            // and asText turns a number into text, e.g. 404 into "404".
            builder.errorCode = error.hasNonNull("errorCode") ? error.get("errorCode").asText() : null;
            builder.message = error.hasNonNull("message") ? error.get("message").asText() : null;
            return new PlaybackResourcesWrapper(builder.build());
        }
    }
}
