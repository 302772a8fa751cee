/*
 * Models the aggregated title-actions response as six optional sections and turns JSON into it.
 * The Parser has a tree entry point and a streaming one. Each opens a trace span, delegates to its
 * own parseInternal and closes the span. Both internal methods walk the top-level object's fields,
 * pass each known key to the matching section parser and store the result in a Builder, whose
 * build call produces the immutable response. A JSON null, a missing key or a section that fails
 * its contract leaves that section absent, while unknown keys are passed over.
 */
package com.amazon.avtitleactionaggregationservice.model;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avtitleactionaggregationservice.model.acquisitions.Acquisition;
import com.amazon.avtitleactionaggregationservice.model.availabilitychanges.AvailabilityChanges;
import com.amazon.avtitleactionaggregationservice.model.consumptions.Consumption;
import com.amazon.avtitleactionaggregationservice.model.detailpage.playback.PlaybackExperience;
import com.amazon.avtitleactionaggregationservice.model.download.Download;
import com.amazon.avtitleactionaggregationservice.model.metadata.TitleMetadata;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

public class TitleActionsDataResponse {

    /**
     * Each section is absent when its key was missing, was null, or failed with a
     * JsonContractException. Present values are what the section parsers returned.
     */
    public final Optional<Download> download;
    public final Optional<TitleMetadata> titleMetadata;
    public final Optional<Consumption> consumption;
    public final Optional<Acquisition> acquisition;
    public final Optional<AvailabilityChanges> availabilityChanges;
    public final Optional<PlaybackExperience> playbackExperience;

    /**
     * Because this constructor is private, Builder.build is the only way to create an instance.
     * Each null builder field becomes Optional.absent().
     */
    private TitleActionsDataResponse(Builder builder) {
        this.download = Optional.fromNullable(builder.download);
        this.titleMetadata = Optional.fromNullable(builder.titleMetadata);
        this.consumption = Optional.fromNullable(builder.consumption);
        this.acquisition = Optional.fromNullable(builder.acquisition);
        this.availabilityChanges = Optional.fromNullable(builder.availabilityChanges);
        this.playbackExperience = Optional.fromNullable(builder.playbackExperience);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Exact-type equality is not required: an instance of this class or of a subclass with the
        // same six Optionals compares equal.
        if (!(other instanceof TitleActionsDataResponse)) {
            return false;
        }
        TitleActionsDataResponse response = (TitleActionsDataResponse) other;
        return Objects.equal(download, response.download)
                && Objects.equal(titleMetadata, response.titleMetadata)
                && Objects.equal(consumption, response.consumption)
                && Objects.equal(acquisition, response.acquisition)
                && Objects.equal(availabilityChanges, response.availabilityChanges)
                && Objects.equal(playbackExperience, response.playbackExperience);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hashCode(download, titleMetadata, consumption, acquisition, availabilityChanges,
                playbackExperience);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("download", download)
                .add("titleMetadata", titleMetadata)
                .add("consumption", consumption)
                .add("acquisition", acquisition)
                .add("availabilityChanges", availabilityChanges)
                .add("playbackExperience", playbackExperience)
                .toString();
    }

    /**
     * Holds one parser per section, each built once with the shared ObjectMapper and reused for
     * every document this Parser reads.
     */
    public static class Parser extends JacksonJsonParserBase<TitleActionsDataResponse> {
        private final Download.Parser mDownloadParser;
        private final TitleMetadata.Parser mTitleMetadataParser;
        private final Consumption.Parser mConsumptionParser;
        private final Acquisition.Parser mAcquisitionParser;
        private final AvailabilityChanges.Parser mAvailabilityChangesParser;
        private final PlaybackExperience.Parser mPlaybackExperienceParser;

        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);

            mDownloadParser = new Download.Parser(objectMapper);
            mPlaybackExperienceParser = new PlaybackExperience.Parser(objectMapper);
            mTitleMetadataParser = new TitleMetadata.Parser(objectMapper);
            mConsumptionParser = new Consumption.Parser(objectMapper);
            mAcquisitionParser = new Acquisition.Parser(objectMapper);
            mAvailabilityChangesParser = new AvailabilityChanges.Parser(objectMapper);
        }

        @Nonnull
        @Override
        public TitleActionsDataResponse parse(@Nonnull final JsonNode rootNode)
                throws IOException, JsonContractException {
            // The proxy is fetched on each call. The span is opaque here and is only handed back
            // to endTrace.
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object span = proxy.beginTrace("TitleActionsDataResponse:ParseTree");
            try {
                // The finally block ends the ParseTree span even when parseInternal throws, so
                // spans are not left open on failed input.
                return parseInternal(rootNode);
            } finally {
                proxy.endTrace(span);
            }
        }

        @Nonnull
        @Override
        public TitleActionsDataResponse parse(@Nonnull final JsonParser jsonParser)
                throws IOException, JsonParseException, JsonContractException {
            final ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
            final Object span = proxy.beginTrace("TitleActionsDataResponse:Parse");
            try {
                // Same pattern for streaming input, but under the span name
                // TitleActionsDataResponse:Parse, so the two entry points record under different
                // names.
                return parseInternal(jsonParser);
            } finally {
                proxy.endTrace(span);
            }
        }

        @Nonnull
        private TitleActionsDataResponse parseInternal(@Nonnull final JsonNode rootNode)
                throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(rootNode, "TitleActionsDataResponse");

            final Builder builder = new Builder();

            // Fields are visited in the node's own order. Each known key overwrites its builder
            // field, and a key that never appears leaves the builder's null, which becomes an
            // absent section.
            Iterator<String> fieldNames = rootNode.fieldNames();
            while (fieldNames.hasNext()) {
                String fieldName = fieldNames.next();
                // fieldNode is never Java null here, because the name came from this same node. A
                // JSON null arrives as a NullNode, which isNull() detects.
                JsonNode fieldNode = rootNode.get(fieldName);

                try {
                    switch (fieldName) {
                        case DOWNLOAD_KEY: {
                            Download download = null;
                            // An explicit JSON null is stored as null instead of being passed to
                            // the section parser. So {"download": null} yields an absent download,
                            // the same as leaving the key out.
                            if (!fieldNode.isNull()) {
                                download = mDownloadParser.parse(fieldNode);
                            }
                            builder.download = download;
                            break;
                        }
                        case TITLE_METADATA_KEY: {
                            TitleMetadata titleMetadata = null;
                            if (!fieldNode.isNull()) {
                                titleMetadata = mTitleMetadataParser.parse(fieldNode);
                            }
                            builder.titleMetadata = titleMetadata;
                            break;
                        }
                        case CONSUMPTION_KEY: {
                            Consumption consumption = null;
                            if (!fieldNode.isNull()) {
                                consumption = mConsumptionParser.parse(fieldNode);
                            }
                            builder.consumption = consumption;
                            break;
                        }
                        case ACQUISITION_KEY: {
                            Acquisition acquisition = null;
                            if (!fieldNode.isNull()) {
                                acquisition = mAcquisitionParser.parse(fieldNode);
                            }
                            builder.acquisition = acquisition;
                            break;
                        }
                        case AVAILABILITY_CHANGES_KEY: {
                            AvailabilityChanges availabilityChanges = null;
                            if (!fieldNode.isNull()) {
                                availabilityChanges = mAvailabilityChangesParser.parse(fieldNode);
                            }
                            builder.availabilityChanges = availabilityChanges;
                            break;
                        }
                        case PLAYBACK_EXPERIENCE_KEY: {
                            PlaybackExperience playbackExperience = null;
                            if (!fieldNode.isNull()) {
                                playbackExperience = mPlaybackExperienceParser.parse(fieldNode);
                            }
                            builder.playbackExperience = playbackExperience;
                            break;
                        }
                        // Unknown keys need no action in the tree path because the whole tree is
                        // already read; there is no cursor to advance past them.
                        default: {
                            // ignore unknown field
                        }
                    }
                } catch (JsonContractException e) {
                    // Only JsonContractException is caught, and only for this one field. The
                    // failing section keeps its current builder value and the loop goes on. For
                    // example, {"download": <invalid>, "consumption": {...}} gives a response with
                    // consumption present and download absent. An IOException is not caught and
                    // ends the whole parse.
                    ServiceTypesProxy.getInstance().exception(
                            e, fieldName +
                            " failed to parse when parsing TitleActionsDataResponse" +
                            " so we may drop this from the response (if field was required). Will try to continue parsing."
                    );
                }
            }
            // Called once, after all fields have been read. Sections that were never set become
            // absent Optionals.
            return builder.build();
        }

        @Nonnull
        private TitleActionsDataResponse parseInternal(@Nonnull final JsonParser jsonParser)
                throws IOException, JsonParseException, JsonContractException {
            final Builder builder = new Builder();

            // Precondition: the caller must already have the parser on the object's START_OBJECT,
            // because this check reads the current token and does not advance.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            JsonToken token;
            // Each pass reads the next token and continues while JsonValidator reports that it is
            // still inside this object. Only FIELD_NAME tokens start any work; other tokens are
            // passed over.
            while (JsonValidator.isInsideObject(token = jsonParser.nextToken())) {
                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = jsonParser.getCurrentName();
                    // Moves onto the field's value so that currentToken is its first token, for
                    // example START_OBJECT or VALUE_NULL. The section parser then receives the
                    // stream positioned there.
                    jsonParser.nextToken();
                    JsonToken currentToken = jsonParser.getCurrentToken();
                    try {
                        switch (fieldName) {
                            case DOWNLOAD_KEY: {
                                Download download = null;
                                // For VALUE_NULL the section parser is not called, and the cursor
                                // stays on that scalar so the next loop step moves past it. If a
                                // key repeats, the later occurrence wins:
                                // {"download":{...},"download":null} ends with no download.
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    download = mDownloadParser.parse(jsonParser);
                                }
                                builder.download = download;
                                break;
                            }
                            case TITLE_METADATA_KEY: {
                                TitleMetadata titleMetadata = null;
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    titleMetadata = mTitleMetadataParser.parse(jsonParser);
                                }
                                builder.titleMetadata = titleMetadata;
                                break;
                            }
                            case CONSUMPTION_KEY: {
                                Consumption consumption = null;
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    consumption = mConsumptionParser.parse(jsonParser);
                                }
                                builder.consumption = consumption;
                                break;
                            }
                            case ACQUISITION_KEY: {
                                Acquisition acquisition = null;
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    acquisition = mAcquisitionParser.parse(jsonParser);
                                }
                                builder.acquisition = acquisition;
                                break;
                            }
                            case AVAILABILITY_CHANGES_KEY: {
                                AvailabilityChanges availabilityChanges = null;
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    availabilityChanges = mAvailabilityChangesParser.parse(jsonParser);
                                }
                                builder.availabilityChanges = availabilityChanges;
                                break;
                            }
                            case PLAYBACK_EXPERIENCE_KEY: {
                                PlaybackExperience playbackExperience = null;
                                if (currentToken != JsonToken.VALUE_NULL) {
                                    playbackExperience = mPlaybackExperienceParser.parse(jsonParser);
                                }
                                builder.playbackExperience = playbackExperience;
                                break;
                            }
                            default: {
                                // An unknown value must be skipped in full. skipChildren moves
                                // from a START_OBJECT or START_ARRAY to its matching end token and
                                // does nothing on a scalar. Without it, {"extra": {"download":
                                // {}}} would show the nested download key to this loop as if it
                                // were top-level.
                                jsonParser.skipChildren();
                            }
                        }
                    } catch (JsonContractException e) {
                        // Same per-field recovery as the tree path: the failed section keeps
                        // whatever the builder already held, and the loop resumes from the
                        // stream's current position.
                        ServiceTypesProxy.getInstance().exception(
                                e, fieldName +
                                " failed to parse when parsing TitleActionsDataResponse" +
                                " so we may drop this from the response (if field was required). Will try to continue parsing."
                        );
                    }
                }
            }
            return builder.build();
        }

        /**
         * Case labels must be compile-time constants. These strings are the JSON key names,
         * matched exactly and case-sensitively in both parse paths, so changing one changes which
         * input key is recognised.
         */
        private static final String DOWNLOAD_KEY = "download";
        private static final String TITLE_METADATA_KEY = "titleMetadata";
        private static final String CONSUMPTION_KEY = "consumption";
        private static final String ACQUISITION_KEY = "acquisition";
        private static final String AVAILABILITY_CHANGES_KEY = "availabilityChanges";
        private static final String PLAYBACK_EXPERIENCE_KEY = "playbackExperience";
    }

    /**
     * Fields are public and may be set in any order. Each build call creates a new response from
     * the current values, so one builder can produce several responses.
     */
    @NotThreadSafe
    public static class Builder {
        public Download download;
        public TitleMetadata titleMetadata;
        public Consumption consumption;
        public Acquisition acquisition;
        public AvailabilityChanges availabilityChanges;
        public PlaybackExperience playbackExperience;

        /**
         * Hands the builder to the private constructor. The builder itself is not reset, so its
         * values carry over to any later build call.
         */
        public TitleActionsDataResponse build() {
            return new TitleActionsDataResponse(this);
        }
    }

}
