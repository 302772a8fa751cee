/*
 * Reads a value by opening a new token parser over the stored text, moving it to its first token
 * and handing it to the supplied parser. Writing uses the inherited toString form of the value.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.util.DLog;
import com.amazon.avod.util.json.JacksonJsonParser;
import com.amazon.avod.util.json.JsonContractException;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A value stored as JSON text and read with its {@link JacksonJsonParser}; text that doesn't parse gives the default.
 */
public class JacksonJsonConfigurationValue<T> extends ConfigurationValue<T> {
    /**
     * One factory is shared by all instances, and each parse creates its own parser from it.
     */
    private static final JsonFactory JSON_FACTORY = new JsonFactory();

    private final JacksonJsonParser<T> mParser;

    public JacksonJsonConfigurationValue(@Nonnull final String key, @Nullable final T defaultValue,
            @Nonnull final ConfigEditor configEditor, @Nonnull final JacksonJsonParser<T> parser) {
        super(key, defaultValue, configEditor);
        mParser = Preconditions.checkNotNull(parser, "parser");
    }

    @Override
    protected T parse(@Nonnull final String stringValue) {
        // try-with-resources closes the token parser on every path, including failures.
        try (JsonParser parser = JSON_FACTORY.createParser(stringValue)) {
            // Moves onto the first token, so the supplied parser starts on the value itself, for
            // example START_OBJECT for an object.
            parser.nextToken();
            return mParser.parse(parser);
        } catch (final IOException | JsonContractException e) {
            // The failure is logged with this value's key, and the null result makes getValue
            // return the default.
            DLog.exceptionf(e, "Could not parse config value %s", getKey());
            return null;
        }
    }
}
