/*
 * Parses a string map by reusing the list splitter to get entries, then cutting each entry at its
 * key/value separator into a trimmed key and value. Writing joins the map with the unescaped
 * delimiter and the separator. Entries go through a LinkedHashMap, so the ImmutableMap keeps their
 * first-seen order.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A string map stored as one string: entries split with a delimiter pattern, each entry split into key and
 * value at its first key/value separator. Entries without a separator are skipped; a later key wins.
 */
public class StringMapConfigurationValue extends ConfigurationValue<Map<String, String>> {
    private final String mDelimiterRegex;
    private final String mKeyValueSeparator;

    public StringMapConfigurationValue(@Nonnull final String key, @Nullable final String defaultValue,
            @Nonnull final ConfigEditor configEditor, @Nonnull final String delimiterRegex,
            @Nonnull final String keyValueSeparator) {
        // The default string is split once here, and null gives an empty map.
        super(key, split(defaultValue, delimiterRegex, keyValueSeparator), configEditor);
        mDelimiterRegex = delimiterRegex;
        mKeyValueSeparator = keyValueSeparator;
    }

    @Nonnull
    private static Map<String, String> split(@Nullable final String value, @Nonnull final String delimiterRegex,
            @Nonnull final String keyValueSeparator) {
        final Map<String, String> entries = new LinkedHashMap<>();
        for (final String entry : StringListConfigurationValue.split(value, delimiterRegex)) {
            // indexOf finds the first separator, so with "=" the entry "a=b=c" gives key a and
            // value b=c.
            final int separator = entry.indexOf(keyValueSeparator);
            // Also skips an entry that starts with the separator, such as "=x", whose key would be
            // empty.
            if (separator > 0) {
                // put replaces an earlier value, so "a=1,a=2" ends with a mapped to 2, still in
                // a's first position.
                entries.put(entry.substring(0, separator).trim(),
                        entry.substring(separator + keyValueSeparator.length()).trim());
            }
        }
        // Duplicate keys are already resolved in the LinkedHashMap, and copyOf keeps its order.
        return ImmutableMap.copyOf(entries);
    }

    @Override
    protected Map<String, String> parse(@Nonnull final String stringValue) {
        return split(stringValue, mDelimiterRegex, mKeyValueSeparator);
    }

    @Override
    protected String toStringValue(@Nullable final Map<String, String> value) {
        // Joiner's map join throws on a null key or value, and nothing here catches it.
        return value == null ? null : Joiner.on(StringListConfigurationValue.joinDelimiter(mDelimiterRegex))
                .withKeyValueSeparator(mKeyValueSeparator).join(value);
    }
}
