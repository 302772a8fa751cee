/*
 * transform copies the settings' byte blob, decodes it as UTF-8 JSON and hands the tree to
 * flatten. flatten recurses into objects, extending the key path, and turns each other non-null
 * node into one entry. Absent settings and unreadable JSON both yield an empty map; unreadable
 * JSON also logs a warning.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Flattens the JSON document of a {@link PlaybackSettings} resource into the property overrides of
 * the playback URLs: each leaf value is keyed by the path of field names that leads to it, joined
 * by '_' (e.g. playbackSettingsMap_X_filters_maxBitrateKbps).
 */
public class PlaybackSettingsTransformer {
    private static final String PATH_SEPARATOR = "_";

    private final ObjectMapper mObjectMapper = new ObjectMapper();

    @Nonnull
    public Map<String, String> transform(@Nullable final PlaybackSettings playbackSettings) {
        if (playbackSettings == null || !playbackSettings.playbackSettings.isPresent()) {
            return ImmutableMap.of();
        }
        // duplicate() gives its own position, so reading the bytes out leaves the caller's buffer
        // position unchanged. Only the bytes from that position up to the limit are copied.
        final ByteBuffer blob = playbackSettings.playbackSettings.get().duplicate();
        final byte[] bytes = new byte[blob.remaining()];
        blob.get(bytes);
        try {
            final ImmutableMap.Builder<String, String> overrides = ImmutableMap.builder();
            // The root starts with an empty path, so {"a":{"b":1}} gives the single entry a_b=1.
            flatten("", mObjectMapper.readTree(new String(bytes, StandardCharsets.UTF_8)), overrides);
            // build() throws IllegalArgumentException, which the catch below does not cover, if
            // two paths join to one key, e.g. {"a_b":1,"a":{"b":2}}.
            return overrides.build();
        } catch (final IOException e) {
            DLog.warnf("Failed to read playback settings %s: %s", playbackSettings.settingsId.orNull(), e);
            return ImmutableMap.of();
        }
    }

    private static void flatten(@Nonnull final String path, @Nullable final JsonNode node,
            @Nonnull final ImmutableMap.Builder<String, String> overrides) {
        // A JSON null adds no entry.
        if (node == null || node.isNull()) {
            return;
        }
        if (node.isObject()) {
            final Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                final Map.Entry<String, JsonNode> field = fields.next();
                flatten(path.isEmpty() ? field.getKey() : path + PATH_SEPARATOR + field.getKey(), field.getValue(), overrides);
            }
        } else if (!path.isEmpty()) {
            // Arrays are not descended into but kept as their JSON text, e.g. [1,2]. A scalar at
            // the root has no path and is dropped.
            overrides.put(path, node.isValueNode() ? node.asText() : node.toString());
        }
    }
}
