/*
 * Keeps a string list in one stored string. Entries are split on a regex delimiter, trimmed, and
 * stripped of empty pieces. They are written back joined by the delimiter with its backslashes
 * removed. The default is given as one string and split the same way at construction; the map
 * value also uses split and joinDelimiter, and the set value uses joinDelimiter.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A list of strings stored as one string, its entries split with a delimiter pattern.
 */
public class StringListConfigurationValue extends ConfigurationValue<List<String>> {
    private final String mDelimiterRegex;

    public StringListConfigurationValue(@Nonnull final String key, @Nullable final String defaultValue,
            @Nonnull final ConfigEditor configEditor, @Nonnull final String delimiterRegex) {
        // A null default becomes an empty list, so getValue() never falls back to null.
        super(key, split(defaultValue, delimiterRegex), configEditor);
        mDelimiterRegex = delimiterRegex;
    }

    @Nonnull
    static List<String> split(@Nullable final String value, @Nonnull final String delimiterRegex) {
        if (value == null) {
            return ImmutableList.of();
        }
        // With the pattern \|, the string "a| b||c " gives a, b and c.
        return ImmutableList.copyOf(Splitter.on(Pattern.compile(delimiterRegex)).trimResults().omitEmptyStrings()
                .split(value));
    }

    /**
     * The delimiter that joins entries back: the pattern with its escapes removed.
     */
    @Nonnull
    static String joinDelimiter(@Nonnull final String delimiterRegex) {
        // For the pattern \| this gives |, so a joined list splits back on the same pattern.
        return delimiterRegex.replace("\\", "");
    }

    @Override
    protected List<String> parse(@Nonnull final String stringValue) {
        return split(stringValue, mDelimiterRegex);
    }

    @Override
    protected String toStringValue(@Nullable final List<String> value) {
        // Entries are joined as they are, so a round trip keeps only entries that are non-empty,
        // untrimmed-free and free of the delimiter.
        return value == null ? null : Joiner.on(joinDelimiter(mDelimiterRegex)).join(value);
    }
}
