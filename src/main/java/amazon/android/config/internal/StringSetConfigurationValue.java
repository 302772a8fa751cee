/*
 * Keeps a string set in one stored string. It is split on a regex delimiter into trimmed,
 * non-empty entries and written back joined by the delimiter with its backslashes removed.
 * ImmutableSet keeps first-seen order and drops repeats.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A set of strings stored as one string, its entries split with a delimiter pattern.
 */
public class StringSetConfigurationValue extends ConfigurationValue<Set<String>> {
    private final String mDelimiterRegex;

    public StringSetConfigurationValue(@Nonnull final String key, @Nullable final String defaultValue,
            @Nonnull final ConfigEditor configEditor, @Nonnull final String delimiterRegex) {
        // The default string is split once here, and null gives an empty set.
        super(key, split(defaultValue, delimiterRegex), configEditor);
        mDelimiterRegex = delimiterRegex;
    }

    @Nonnull
    static Set<String> split(@Nullable final String value, @Nonnull final String delimiterRegex) {
        if (value == null) {
            return ImmutableSet.of();
        }
        // With the pattern , the string "b, a,b" gives b then a.
        return ImmutableSet.copyOf(Splitter.on(Pattern.compile(delimiterRegex)).trimResults().omitEmptyStrings()
                .split(value));
    }

    @Override
    protected Set<String> parse(@Nonnull final String stringValue) {
        return split(stringValue, mDelimiterRegex);
    }

    @Override
    protected String toStringValue(@Nullable final Set<String> value) {
        // The join delimiter comes from the list value's helper, so lists and sets are written the
        // same way.
        return value == null ? null : Joiner.on(StringListConfigurationValue.joinDelimiter(mDelimiterRegex)).join(value);
    }
}
