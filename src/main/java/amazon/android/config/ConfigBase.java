package amazon.android.config;

import amazon.android.config.internal.BooleanConfigurationValue;
import amazon.android.config.internal.EnumConfigurationValue;
import amazon.android.config.internal.FloatConfigurationValue;
import amazon.android.config.internal.IntegerConfigurationValue;
import amazon.android.config.internal.JSONObjectConfigurationValue;
import amazon.android.config.internal.JacksonJsonConfigurationValue;
import amazon.android.config.internal.LocaleConfigurationValue;
import amazon.android.config.internal.LocaleListConfigurationValue;
import amazon.android.config.internal.LongConfigurationValue;
import amazon.android.config.internal.StringConfigurationValue;
import amazon.android.config.internal.StringListConfigurationValue;
import amazon.android.config.internal.StringMapConfigurationValue;
import amazon.android.config.internal.StringSetConfigurationValue;
import amazon.android.config.internal.UrlConfigurationValue;

import com.amazon.avod.util.json.JacksonJsonParser;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * This is the base class for all Config groups.
 */
public abstract class ConfigBase {
    /**
     * Prefix for internal config value keys.
     */
    private final String mNamespace;
    /**
     * Map of config keys to config values.
     */
    private final Map<String, ConfigurationValue<?>> mConfigurationValues;

    /**
     * This includes all the places to find config value.
     */
    private final ConfigRegistry mConfigRegistry;

    /**
     * @param namespace Namespace to prefix keys with, required for internal config values. May be null, in which case
     *                  an empty namespace is used as a prefix, so all keys must be distinct if null namespaces are
     *                  used for two or more config types.
     */
    protected ConfigBase(@Nullable final String namespace) {
        // Every group built through this constructor shares the one process-wide registry, so the
        // same key and type reach the same stored preferences across groups.
        this(namespace, ConfigRegistry.getInstance());
    }

    /**
     * Creates a config group with an empty {@link ConfigBase#mConfigurationValues} map.
     * @param namespace the namespace to use, if any.
     * @param configRegistry the ConfigRegistry to be used for the settings of this instance.
     */
    ConfigBase(final String namespace, @Nonnull final ConfigRegistry configRegistry) {
        // A null namespace becomes "", so INTERNAL keys take the form ":key". Any two groups with
        // a null namespace therefore share one key space.
        this.mNamespace = (namespace == null) ? "" : namespace;
        // This is a plain HashMap with no synchronization. Registration and lookups are expected
        // on one thread, or under the caller's own locking.
        this.mConfigurationValues = Maps.newHashMap();
        this.mConfigRegistry = configRegistry;
    }

    /**
     * @return {@link ConfigEditor} for the given {@link ConfigType}
     */
    @Nonnull
    protected ConfigEditor getConfigEditor(final ConfigType type) {
        return mConfigRegistry.getConfigEditor(type);
    }

    /**
     * Creates a new {@link ConfigurationValue<String>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<String>} in that
     * map. Saves the {@link StringConfigurationValue} returned.
     * @param originalKey original key to the {@link ConfigurationValue<String>}
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<String>}.
     * @param type type of {@link ConfigurationValue<String>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<String> newStringConfigValue(final String originalKey,
                                                             final String defaultValue,
                                                             final ConfigType type) {
        // Only INTERNAL keys get the namespace prefix. Other types use originalKey as is, so the
        // same key in two groups points at the same stored entry. Registering a key twice in this
        // group replaces the earlier map entry. The earlier object still works, but copy() and
        // restore() no longer see it.
        final String key =  getConfigKey(originalKey, type);
        final ConfigurationValue<String> stringConfig = new StringConfigurationValue(key, defaultValue,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, stringConfig);
        return stringConfig;
    }

    /**
     * Creates a new {@link ConfigurationValue<Integer>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<Integer>} in that
     * map. Saves the {@link ConfigurationValue<Integer>} returned.
     * @param originalKey original key to the {@link ConfigurationValue<Integer>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Integer>}.
     * @param type type of {@link ConfigurationValue<Integer>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Integer> newIntConfigValue(final String originalKey,
                                                           final int defaultValue,
                                                           final ConfigType type) {
        final String key =  getConfigKey(originalKey, type);
        final ConfigurationValue<Integer> intConfig = new IntegerConfigurationValue(key, defaultValue,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, intConfig);
        return intConfig;
    }

    /**
     * Creates a new {@link ConfigurationValue<Long>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<Long>} in that
     * map. Saves the {@link ConfigurationValue<Long>} returned.
     * @param originalKey original key to the {@link ConfigurationValue<Long>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Long>}.
     * @param type type of {@link ConfigurationValue<Long>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Long> newLongConfigValue(final String originalKey,
                                                         final long defaultValue,
                                                         final ConfigType type) {
        final String key =  getConfigKey(originalKey, type);
        final ConfigurationValue<Long> longConfig = new LongConfigurationValue(key, defaultValue,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, longConfig);
        return longConfig;
    }

    /**
     * Creates a new {@link ConfigurationValue<Float>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<Float>} in that
     * map. Saves the {@link ConfigurationValue<Float>} returned.
     * @param originalKey original key to the {@link ConfigurationValue<Float>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Float>}.
     * @param type type of {@link ConfigurationValue<Float>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Float> newFloatConfigValue(final String originalKey,
                                                           final float defaultValue,
                                                           final ConfigType type) {
        final String key =  getConfigKey(originalKey, type);
        final ConfigurationValue<Float> floatConfig = new FloatConfigurationValue(key, defaultValue,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, floatConfig);
        return floatConfig;
    }

    /**
     * Creates a new {@link ConfigurationValue<Boolean>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<Boolean>} in that
     * map. Saves the {@link ConfigurationValue<Boolean>} returned.
     * @param originalKey original key to the {@link ConfigurationValue<Boolean>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Boolean>}.
     * @param type type of {@link ConfigurationValue<Boolean>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Boolean> newBooleanConfigValue(final String originalKey,
                                                               final boolean defaultValue,
                                                               final ConfigType type) {
        final String key =  getConfigKey(originalKey, type);
        final ConfigurationValue<Boolean> booleanConfig = new BooleanConfigurationValue(key, defaultValue,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, booleanConfig);
        return booleanConfig;
    }

    /**
     * Creates a new {@link StringSetConfigurationValue}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link StringSetConfigurationValue} in that
     * map. Saves the {@link StringSetConfigurationValue} returned.
     * @param originalKey original key to the {@link ConfigurationValue<Set<String>>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Set<String>>}.
     * @param type type of {@link ConfigurationValue<Set<String>>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Set<String>> newStringSetConfigValue(final String originalKey,
                                                                     final String defaultValue,
                                                                     final String delimiterRegex,
                                                                     final ConfigType type) {
        // delimiterRegex is handed to the value object and used to split the stored string into
        // the set.
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<Set<String>> configurationValue
                = new StringSetConfigurationValue(key, defaultValue,
                    mConfigRegistry.getConfigEditor(type), delimiterRegex);
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * Creates a new {@link ConfigurationValue<Map<String, String>>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<Map<String, String>>}
     * in that map. Saves the {@link ConfigurationValue<Map<String, String>>}.
     * @param originalKey original key to the {@link ConfigurationValue<Map<String, String>>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<Map<String, String>>}.
     * @param type type of {@link ConfigurationValue<Map<String, String>>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<Map<String, String>> newStringMapConfigValue(final String originalKey, final String defaultValue,
            final String delimiterRegex, final String keyValueSeparator, final ConfigType type) {
        // Entries are split with delimiterRegex, then each entry is split into key and value with
        // keyValueSeparator.
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<Map<String, String>> configurationValue
                = new StringMapConfigurationValue(key, defaultValue,
                    mConfigRegistry.getConfigEditor(type), delimiterRegex, keyValueSeparator);
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * Creates a new {@link ConfigurationValue<List<String>>}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link StringListConfigurationValue} in that
     * map. Saves the {@link StringListConfigurationValue} returned.
     * @param originalKey original key to the {@link ConfigurationValue<List<String>>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<List<String>>}.
     * @param type type of {@link ConfigurationValue<List<String>>}.
     * @return the newly created value.
     */
    protected final ConfigurationValue<List<String>> newStringListConfigValue(final String originalKey,
                                                                       final String defaultValue,
                                                                       final String delimiterRegex,
                                                                       final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<List<String>> configurationValue
                = new StringListConfigurationValue(key, defaultValue,
                    mConfigRegistry.getConfigEditor(type), delimiterRegex);
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * Creates a new {@link ConfigurationValue<T>} of a enum type, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<T>} in that
     * map. Saves the {@link ConfigurationValue<T>} returned.
     * @param originalKey original key to the {@link ConfigurationValue<T>}.
     * @param defaultValue default value upon creation of
     * {@link ConfigurationValue<T>}.
     * @param clazz Enum class used to create new value
     * @param type type of {@link ConfigurationValue<T>}.
     * @return the newly created value.
     */
    protected final <T extends Enum<T>> ConfigurationValue<T>
    newEnumConfigValue(final String originalKey, final T defaultValue,  final Class<T> clazz, final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final EnumConfigurationValue<T> enumConfig = new EnumConfigurationValue<>(key, defaultValue, clazz,
                mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, enumConfig);
        return enumConfig;
    }

    /**
     * Creates a new {@link JSONObjectConfigurationValue}, and adds it to
     * {@link ConfigBase#mConfigurationValues}, using key and type to generate
     * the hash key for the {@link ConfigurationValue<JSONObject>} in that
     * map. Saves the {@link ConfigurationValue<JSONObject>}.
     * @param originalKey Original key to the {@link ConfigurationValue<JSONObject>}
     * @param defaultValue Default value upon creation of
     * {@link ConfigurationValue<JSONObject>}
     * @param type Type of {@link ConfigurationValue<JSONObject>}
     * @return the newly created value
     */
    @Deprecated
    protected final ConfigurationValue<JSONObject> newJSONObjectConfigValue(final String originalKey,
                                                                     final JSONObject defaultValue,
                                                                     final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<JSONObject> configurationValue
                = new JSONObjectConfigurationValue(key, defaultValue, mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * Get a {@link ConfigurationValue} of the desired type
     *
     * @param originalKey key for the config value
     * @param defaultValue default value to return when the value cannot be parsed
     * @param type the type of config
     * @param jacksonJsonParser a {@link JacksonJsonParser} used by the {@link JacksonJsonConfigurationValue}
     *                          in order to register the generic object type of the value
     * @param <T> the type of config value returned
     * @return the newly created value
     */
    protected final <T> ConfigurationValue<T> newJacksonJsonConfigValue(@Nonnull final String originalKey,
                                                                        @Nullable final T defaultValue,
                                                                        @Nonnull final ConfigType type,
                                                                        @Nonnull final JacksonJsonParser<T> jacksonJsonParser) {
        // These fail fast with a NullPointerException naming the argument. A null defaultValue is
        // allowed.
        Preconditions.checkNotNull(originalKey, "key");
        Preconditions.checkNotNull(type, "type");
        Preconditions.checkNotNull(jacksonJsonParser, "jacksonJsonParser");

        final String key = getConfigKey(originalKey, type);
        final JacksonJsonConfigurationValue<T> configurationValue
                = new JacksonJsonConfigurationValue<>(key, defaultValue,
                                                   mConfigRegistry.getConfigEditor(type),
                                                   jacksonJsonParser);
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * The other typed values are built the same way: a prefixed key for INTERNAL, the editor for
     * the given type, and an entry in the map.
     */
    @Nonnull
    protected final ConfigurationValue<URL> newUrlConfigValue(@Nonnull final String originalKey,
                                                        @Nullable final URL defaultValue,
                                                        @Nonnull final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<URL> configurationValue
                = new UrlConfigurationValue(key, defaultValue, mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    protected final ConfigurationValue<Locale> newLocaleConfigValue(@Nonnull final String originalKey,
                                                              @Nullable final Locale defaultValue,
                                                              @Nonnull final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<Locale> configurationValue
                = new LocaleConfigurationValue(key, defaultValue, mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    protected final ConfigurationValue<ImmutableSet<Locale>>
        newLocaleSetConfigValue(@Nonnull final String originalKey,
                                @Nullable final ImmutableSet<Locale> defaultValue,
                                @Nonnull final ConfigType type) {
        final String key = getConfigKey(originalKey, type);
        final ConfigurationValue<ImmutableSet<Locale>> configurationValue
                = new LocaleListConfigurationValue(key, defaultValue, mConfigRegistry.getConfigEditor(type));
        mConfigurationValues.put(key, configurationValue);
        return configurationValue;
    }

    /**
     * The key is always treated as INTERNAL. It is dropped from this group's map and also from the
     * INTERNAL editor's storage, and both use the namespaced key.
     */
    protected final void removeInternalConfigValue(final String originalKey) {
        final ConfigType type = ConfigType.INTERNAL;
        final String key = getConfigKey(originalKey, type);
        mConfigurationValues.remove(key);
        mConfigRegistry.getConfigEditor(type).remove(key);
    }

    /**
     * Returns a key based on the provided type and namespace. Intended for
     * use with internal configuration values only; otherwise will simply
     * return the provided key.
     * @param key untransformed config key.
     * @param type ConfigType of the config value.
     * @return updated key based on namespace and type.
     */
    @Nonnull
    final String getConfigKey(final String key, final ConfigType type) {
        // For example, namespace "Player" and key "bitrate" give "Player:bitrate", and a null
        // namespace gives ":bitrate". Locale.US keeps the result independent of the device locale.
        if (type == ConfigType.INTERNAL) {
            return String.format(Locale.US, "%s:%s", mNamespace, key);
        } else {
            return key;
        }
    }

    /**
     * Get the Object holding the value for a given config entry,
     * or null if it doesn't exist in the map.
     * @param key String which contains the key to find the value in the configuration value map.
     * @return Object that contains the value.
     */
    public final Object getValue(final String key) {
        // The key must be the full map key, meaning the namespaced form for INTERNAL values. An
        // unknown key gives null, and so does a registered value that holds null.
        final ConfigurationValue<?> configValue = getConfigurationValue(key);
        if (configValue != null) {
            return configValue.getValue();
        } else {
            return null;
        }
    }

    /**
     * Get the ConfigValue for a given config entry.
     * @param key String which contains the key to find the value in the configuration value map.
     * @return Object that contains the value.
     */
   protected final ConfigurationValue getConfigurationValue(final String key) {
        // This returns null when the key was never registered in this group.
        return mConfigurationValues.get(key);
    }

    /**
     * Updates the given key's config value from the provided value string.
     * @param key key of value to update in {@link ConfigBase#mConfigurationValues}.
     * @param updatedValueString new value to update {@link ConfigBase#mConfigurationValues}.
     */
    protected void updateEntry(final String key, final String updatedValueString) {
        // An update for a key not registered in this group is silently ignored.
        final ConfigurationValue<?> value = mConfigurationValues.get(key);
        if (value != null) {
            value.updateValueString(updatedValueString);
        }
    }

    /**
     * Restores this config group with a provided set of values.
     * Update the Type Object of ConfigValue corresponding to each config key.
     * @param newValues A map between config keys (should be in the current config object) and values.
     */
    public void restore(final ImmutableMap<String, Object> newValues) {
        // Values are matched by the key each value reports. Values whose key is absent from
        // newValues are left unchanged. Entries in newValues that no value here owns are ignored.
        for (final ConfigurationValue<?> configValue : mConfigurationValues.values()) {
            if (newValues.containsKey(configValue.getKey())) {
                configValue.updateValueObject(newValues.get(configValue.getKey()));
            }
        }
        // An empty edit is committed on the preferences of every ConfigType through this group's
        // mConfigRegistry. SharedPreferences.commit() writes
        // synchronously.
        for (ConfigType type : ConfigType.values()) {
            mConfigRegistry.getConfigEditor(type).getSharedPreferences().edit().commit();
        }
    }

    /**
     * Creates a copy of the current config object.
     * @return An immutable version of current config object.
     */
    @Nonnull
    public ImmutableMap<String, Object> copy() {
        // ImmutableMap.Builder throws on null values, so null values are left out rather than
        // copied. For that reason restore() cannot bring back a null.
        final ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        for (final Map.Entry<String, ConfigurationValue<?>> newValuesEntry
                : mConfigurationValues.entrySet()) {
            if (newValuesEntry.getValue().getValue() != null) {
                builder.put(newValuesEntry.getKey(), newValuesEntry.getValue().getValue());
            }
        }
        return builder.build();
    }

    /**
     * Converts a set of strings into an enum set of the same enum type. Throws if any string in the set is not an enum value.
     */
    @Nonnull
    protected <T extends Enum<T>> Set<T> translateStringSetToEnumSet(@Nonnull final Class<T> enumClass, @Nonnull final ConfigurationValue<Set<String>> setConfig) {
        // A null setConfig throws a NullPointerException labelled "set".
        final Set<String> stringSet = Preconditions.checkNotNull(setConfig, "set").getValue();
        final ImmutableSet.Builder<T> builder = ImmutableSet.builder();
        // ImmutableSet keeps the first occurrence of each enum value in iteration order and drops
        // duplicates.
        for (final String setString : stringSet) {
            // Enum.valueOf matches constant names exactly, including case. It throws
            // IllegalArgumentException for an unknown name and NullPointerException for a null
            // element, which aborts the whole conversion.
            final T enumValue = Enum.valueOf(enumClass, setString);
            if (enumValue != null) {
                builder.add(enumValue);
            }
        }
        return builder.build();
    }

}
