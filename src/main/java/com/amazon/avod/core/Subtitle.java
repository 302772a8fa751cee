package com.amazon.avod.core;

import com.amazon.avod.core.subtitle.SubtitleType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A subtitle track of a title, as the playback resources list it: its language, its kind and the
 * URL its file is fetched from. Stored on disk as JSON for offline playback.
 */
public class Subtitle {
    @Nonnull
    public final String languageCode;
    @Nonnull
    public final SubtitleType type;
    @Nonnull
    public final String url;

    @JsonCreator
    public Subtitle(@JsonProperty("languageCode") @Nonnull final String languageCode,
            @JsonProperty("type") @Nonnull final SubtitleType type,
            @JsonProperty("url") @Nonnull final String url) {
        this.languageCode = Preconditions.checkNotNull(languageCode, "languageCode");
        this.type = Preconditions.checkNotNull(type, "type");
        this.url = Preconditions.checkNotNull(url, "url");
    }
}
