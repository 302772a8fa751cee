/*
 * Holds playback-settings values parsed from JSON, exposing each as an Optional while also passing
 * the settings id and blob to its superclass. Parser fills a mutable Builder either from a
 * JsonNode tree or from a streaming JsonParser, and build() wraps the nullable Builder fields. A
 * field whose value fails its contract is reported through ServiceTypesProxy and left unset while
 * parsing goes on, so any getter may return absent. Only the streaming path descends into a nested
 * "result" object, and it writes that object's fields into the same Builder.
 */
package com.amazon.avod.playbackresourcev2;

import static com.amazon.avod.util.json.JsonValidator.isInsideObject;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.VALUE_NULL;

import com.amazon.atvplaybackresource.Caching;
import com.amazon.atvplaybackresource.Callback;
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
import java.nio.ByteBuffer;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlaybackSettings extends com.amazon.atvplaybackresource.PlaybackSettings {

    private final Optional<Callback> mCallback;
    private final Optional<ByteBuffer> mPlaybackSettings;
    private final Optional<String> mSettingsId;
    private final Optional<Caching> mCaching;
    private final Optional<String> mFormatVersion;

    private PlaybackSettings(final Builder builder) {
        // The superclass receives the raw nullable values, while this class keeps Optionals of the
        // same references.
        super(builder.mSettingsId, builder.mPlaybackSettings);
        mCallback = Optional.fromNullable(builder.mCallback);
        mPlaybackSettings = Optional.fromNullable(builder.mPlaybackSettings);
        mSettingsId = Optional.fromNullable(builder.mSettingsId);
        mCaching = Optional.fromNullable(builder.mCaching);
        mFormatVersion = Optional.fromNullable(builder.mFormatVersion);
    }

    @Nonnull
    public Optional<Callback> getCallback() {
        return this.mCallback;
    }

    @Nonnull
    public Optional<ByteBuffer> getPlaybackSettings() {
        return this.mPlaybackSettings;
    }

    @Nonnull
    public Optional<String> getSettingsId() {
        return this.mSettingsId;
    }

    @Nonnull
    public Optional<Caching> getCaching() {
        return this.mCaching;
    }

    @Nonnull
    public Optional<String> getFormatVersion() {
        return this.mFormatVersion;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("callback", mCallback)
            .add("playbackSettings", mPlaybackSettings)
            .add("settingsId", mSettingsId)
            .add("caching", mCaching)
            .add("formatVersion", mFormatVersion)
            .toString();
    }

    /**
     * Its public nullable fields are written directly by the Parser; a field left null ends up
     * absent after build().
     */
    static class Builder {
        public @Nullable Callback mCallback;
        public @Nullable ByteBuffer mPlaybackSettings;
        public @Nullable String mSettingsId;
        public @Nullable Caching mCaching;
        public @Nullable String mFormatVersion;

        PlaybackSettings build() {
            return new PlaybackSettings(this);
        }
    }


    public static class Parser extends PlaybackResourcesParserBase<PlaybackSettings> {
        private final Caching.Parser mCachingParser;
        private final Callback.Parser mCallbackParser;
        private final SimpleParsers.StringParser mStringTargetParser;
        /**
         * Shared singleton parsers; the blob parser produces the ByteBuffer for
         * "playbackSettings", and the string parser serves both "settingsId" and "formatVersion".
         */
        private final SimpleParsers.BlobParser mblobTargetParser;

        public Parser(@Nonnull ObjectMapper objectMapper) {
            super(objectMapper, PlaybackSettings.class);

            mCachingParser = new Caching.Parser(objectMapper);
            mCallbackParser = new Callback.Parser(objectMapper);
            mblobTargetParser = SimpleParsers.BlobParser.INSTANCE;
            mStringTargetParser = SimpleParsers.StringParser.INSTANCE;
        }

        @Override
        @Nonnull
        protected PlaybackSettings parseInternal(@Nonnull JsonNode node) throws IOException, JsonContractException {
            // Rejects a non-object node before iteration, so fieldNames() is only walked on an
            // object.
            JsonParsingUtils.throwIfNotObject(node, PlaybackSettings.class.getSimpleName());

            Builder builder = new Builder();

            Iterator<String> keysIterator = node.fieldNames();
            while (keysIterator.hasNext()) {
                final String key = keysIterator.next();
                final JsonNode currentNode = node.get(key);

                try {
                    switch (key) {
                        case "callback":
                            // A JSON null leaves the field null and so absent; keys not matched by
                            // this switch are ignored in the tree path.
                            builder.mCallback = currentNode.isNull() ? null : mCallbackParser.parse(currentNode);
                            break;
                        case "playbackSettings":
                            builder.mPlaybackSettings = currentNode.isNull() ? null : mblobTargetParser.parse(currentNode);
                            break;
                        case "settingsId":
                            builder.mSettingsId = currentNode.isNull() ? null : mStringTargetParser.parse(currentNode);
                            break;
                        case "caching":
                            builder.mCaching = currentNode.isNull() ? null : mCachingParser.parse(currentNode);
                            break;
                        case "formatVersion":
                            builder.mFormatVersion = currentNode.isNull() ? null : mStringTargetParser.parse(currentNode);
                            break;
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing " + PlaybackSettings.class.getSimpleName() + " so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            return builder.build();
        }

        @Override
        @Nonnull
        protected PlaybackSettings parseInternal(@Nonnull JsonParser jp) throws IOException, JsonContractException {
            // Starts a fresh Builder, while the private overload takes a Builder so nested
            // "result" objects can add to it.
            return this.parseInternal(jp, new Builder());
        }

        private PlaybackSettings parseInternal(@Nonnull JsonParser jp, @Nonnull Builder builder) throws IOException, JsonContractException {
            // The caller must leave the parser on the object's START_OBJECT token, or this check
            // throws.
            JsonValidator.checkEqual(START_OBJECT, jp.getCurrentToken(), jp);

            for (JsonToken token = jp.nextToken(); isInsideObject(token); token = jp.nextToken()) {
                // Only field names are handled; any other token is skipped until isInsideObject
                // rejects one.
                if (token != FIELD_NAME) {
                    continue;
                }

                final String key = jp.getCurrentName();
                // Advances to the value so each sub-parser starts on the value's first token.
                jp.nextToken();
                JsonToken valueToken = jp.getCurrentToken();

                try {
                    switch (key) {
                        case "callback":
                            builder.mCallback = valueToken == VALUE_NULL ? null :  mCallbackParser.parse(jp);
                            break;
                        case "playbackSettings":
                            builder.mPlaybackSettings = valueToken == VALUE_NULL ? null :  mblobTargetParser.parse(jp);
                            break;
                        case "settingsId":
                            builder.mSettingsId = valueToken == VALUE_NULL ? null :  mStringTargetParser.parse(jp);
                            break;
                        case "caching":
                            builder.mCaching = valueToken == VALUE_NULL ? null :  mCachingParser.parse(jp);
                            break;
                        case "formatVersion":
                            builder.mFormatVersion = valueToken == VALUE_NULL ? null :  mStringTargetParser.parse(jp);
                            break;
                        case "result":
                            // fields may be nested in a "result" object; parse them into the same builder
                            this.parseInternal(jp, builder);
                            break;
                        default:
                            // skipChildren passes over a whole nested object or array for an
                            // unknown key, so the next token read is the following field; for a
                            // scalar it does nothing.
                            jp.skipChildren();
                    }
                } catch (JsonContractException e) {
                    ServiceTypesProxy.getInstance().exception(e, key + " failed to parse when parsing " + PlaybackSettings.class.getSimpleName() + " so we may drop this from the response (if field was required). Will try to continue parsing.");
                }
            }

            // If a key repeats, its last parsed value wins, because each case simply overwrites
            // the builder field.
            return builder.build();
        }
    }
}
