package com.amazon.avod.util;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Helpers for IETF (BCP 47) language tags.
 */
public final class IETFUtils {
    private static final String UNDETERMINED = "und";

    private IETFUtils() {
    }

    /**
     * Turns a Java locale string such as "en_US" into a language tag such as "en-US".
     */
    @Nullable
    public static String sanitize(@Nullable final String localeString) {
        return localeString == null ? null : localeString.trim().replace('_', '-');
    }

    /**
     * Logs a language code that is not empty and is no well-formed language tag.
     */
    public static void reportIfUnrecognizedLanguageTag(@Nullable final String languageCode) {
        if (languageCode == null || languageCode.isEmpty()) {
            return;
        }
        if (UNDETERMINED.equals(Locale.forLanguageTag(languageCode).toLanguageTag())) {
            DLog.warnf("Unrecognized IETF language tag: %s", languageCode);
        }
    }
}
