package com.amazon.avod.playbackclient.subtitle.download;

import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Told which subtitle languages a title offers, once they are known.
 */
public interface LanguageSupportedListener {
    /**
     * @param forcedNarrativeLanguages the languages of the forced narratives: the lines shown whatever the
     *                                 viewer chose, such as a translation of a sign.
     */
    void onLanguagesAvailable(@Nonnull ImmutableSet<SubtitleLanguage> subtitleLanguages,
            @Nonnull ImmutableSet<SubtitleLanguage> forcedNarrativeLanguages);
}
