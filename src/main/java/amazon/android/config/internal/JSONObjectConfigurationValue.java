/*
 * Stores a JSONObject as its toString text and reads it back by parsing that text into a new
 * object.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;
import org.json.JSONException;
import org.json.JSONObject;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JSONObjectConfigurationValue extends ConfigurationValue<JSONObject> {
    public JSONObjectConfigurationValue(@Nonnull final String key, @Nullable final JSONObject defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected JSONObject parse(@Nonnull final String stringValue) {
        return toJson(stringValue);
    }

    @Nullable
    private static JSONObject toJson(@Nonnull final String stringValue) {
        try {
            return new JSONObject(stringValue);
        } catch (final JSONException e) {
            // Text that isn't a JSON object gives null instead of throwing, so getValue falls back
            // to the default in the same way.
            return null;
        }
    }
}
