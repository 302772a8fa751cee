/*
 * Stores a URL as its toString text and reads it back with the URL constructor after trimming.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UrlConfigurationValue extends ConfigurationValue<URL> {
    public UrlConfigurationValue(@Nonnull final String key, @Nullable final URL defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected URL parse(@Nonnull final String stringValue) {
        return toUrl(stringValue);
    }

    @Nullable
    private static URL toUrl(@Nonnull final String stringValue) {
        try {
            return new URL(stringValue.trim());
        } catch (final MalformedURLException e) {
            // A string with no known protocol, such as "foo", gives null here, so getValue gives
            // the default.
            return null;
        }
    }
}
