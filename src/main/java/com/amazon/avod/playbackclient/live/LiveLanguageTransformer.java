package com.amazon.avod.playbackclient.live;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns the language codes of a live manifest's tracks ("eng", "spa-MX", "de") into language
 * codes ("en", "es-MX", "de") and into names to show.
 */
public class LiveLanguageTransformer {
    /**
     * @return the two-letter language code, with the region if the manifest gives one, or null
     * when {@code manifestCode} names no known language.
     */
    @Nullable
    public String transformManifestCodeToLanguageCode(@Nullable String manifestCode) {
        if (manifestCode == null || manifestCode.trim().isEmpty()) {
            return null;
        }
        final String[] subtags = manifestCode.trim().replace('_', '-').split("-");
        final String language = toTwoLetterLanguage(subtags[0].toLowerCase(Locale.US));
        if (language == null) {
            return null;
        }
        return subtags.length > 1 && !subtags[1].isEmpty()
                ? language + "-" + subtags[1].toUpperCase(Locale.US) : language;
    }

    /**
     * @return the language's name in the device's language, or {@code manifestCode} itself when it
     * names no known language.
     */
    @Nonnull
    public String transformManifestCodeToDisplayName(@Nonnull String manifestCode) {
        final String languageCode = transformManifestCodeToLanguageCode(manifestCode);
        return languageCode == null ? manifestCode : Locale.forLanguageTag(languageCode).getDisplayName();
    }

    @Nullable
    private static String toTwoLetterLanguage(@Nonnull String language) {
        if (language.length() == 2) {
            for (final String known : Locale.getISOLanguages()) {
                if (known.equals(language)) {
                    return language;
                }
            }
            return null;
        }
        if (language.length() == 3) {
            for (final String known : Locale.getISOLanguages()) {
                if (new Locale(known).getISO3Language().equals(language)) {
                    return known;
                }
            }
        }
        return null;
    }
}
