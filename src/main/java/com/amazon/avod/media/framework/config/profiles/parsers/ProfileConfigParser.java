/*
 * Splits a config string into profile-to-value pairs and supplies the parsers that turn one
 * profile's text into a typed value. Callers look up their profile in the map and pass the text to
 * a ProfileResultParser, which returns null for text it does not accept.
 */
package com.amazon.avod.media.framework.config.profiles.parsers;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads per-profile config values written as "PROFILE:value;PROFILE:value".
 */
public final class ProfileConfigParser {
    private ProfileConfigParser() {
    }

    /**
     * Reads one value of a profile.
     */
    public interface ProfileResultParser<T> {
        /**
         * @return the value, or null where the text is no value of this kind.
         */
        @Nullable
        T parse(@Nonnull String value);
    }

    /**
     * @return the values by profile name; entries without a ':' are skipped, a later profile entry wins.
     */
    @Nonnull
    public static ImmutableMap<String, String> parseProfileValues(@Nullable final String profileValues) {
        final Map<String, String> values = new LinkedHashMap<>();
        if (profileValues != null) {
            // Entries are trimmed and empty ones dropped. Example: "HD:true; HDR :
            // false;bad;:x;HD:false" gives {HD=false, HDR=false}, because "bad" has no ':', ":x"
            // has no name, and the later HD entry wins.
            for (final String entry : Splitter.on(';').trimResults().omitEmptyStrings().split(profileValues)) {
                // limit(2) splits at the first ':' only, so "HD:a:b" keeps the value "a:b".
                final List<String> parts = Splitter.on(':').limit(2).trimResults().splitToList(entry);
                if (parts.size() == 2 && !parts.get(0).isEmpty()) {
                    values.put(parts.get(0), parts.get(1));
                }
            }
        }
        // A null input gives an empty map.
        return ImmutableMap.copyOf(values);
    }

    public static final class BooleanProfileResultParser implements ProfileResultParser<Boolean> {
        private static final BooleanProfileResultParser INSTANCE = new BooleanProfileResultParser();

        @Nonnull
        public static BooleanProfileResultParser getResultParser() {
            return INSTANCE;
        }

        @Nullable
        @Override
        public Boolean parse(@Nonnull final String value) {
            // The match ignores case: "TRUE" and "False" parse, while "yes" or "1" give null.
            if ("true".equalsIgnoreCase(value)) {
                return Boolean.TRUE;
            }
            return "false".equalsIgnoreCase(value) ? Boolean.FALSE : null;
        }
    }

    public static final class IntProfileResultParser implements ProfileResultParser<Integer> {
        private static final IntProfileResultParser INSTANCE = new IntProfileResultParser();

        @Nonnull
        public static IntProfileResultParser getResultParser() {
            return INSTANCE;
        }

        @Nullable
        @Override
        public Integer parse(@Nonnull final String value) {
            try {
                // Text outside the int range, such as "3000000000", or a decimal such as "1.5"
                // throws NumberFormatException and gives null.
                return Integer.valueOf(value);
            } catch (final NumberFormatException e) {
                return null;
            }
        }
    }
}
