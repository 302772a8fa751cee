/*
 * Maps each ConfigType to a ConfigEditor whose SharedPreferences are fetched through a Supplier
 * only when a value is read. The editors are built in the constructor before any Context exists,
 * so reads work only after initialize has stored the application context; until then every
 * supplier throws. The SERVER and PLAYBACK_HEURISTICS editors are paired with the same override
 * preferences file that backs DEBUG_OVERRIDES. A single lazily created instance is shared through
 * getInstance.
 */
package amazon.android.config;

import amazon.android.config.internal.ConfigOverrideBroadcastReceiver;
import amazon.android.config.internal.DefaultConfigEditor;
import amazon.android.config.internal.OverrideServerConfigEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.avod.core.Framework;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Used to hold and create all ConfigEditors that read and write
 * from app's shared preferences
 *
 */
public class ConfigRegistry {
    /**
     * Map to hold all preference editors
     */
    private Map<ConfigType, ConfigEditor> mConfigEditors;

    /**
     * Used to provision {@link Context} for creating {@link SharedPreferences}.
     */
    private Context mAppContext;

    /** Map to hold all custom profile preferences editors */
    private final Map<String, ConfigEditor> mProfileEditors = new HashMap<>();

    /**
     * One supplier instance is shared by the DEBUG_OVERRIDES editor, both server editors and the
     * broadcast receiver, so all of them read the same file. It uses checkNotNull, so reading
     * before initialize throws NullPointerException rather than the IllegalStateException the
     * other suppliers throw.
     */
    private final Supplier<SharedPreferences> mOverridePreferences = () -> {
        Preconditions.checkNotNull(mAppContext, "ConfigRegistry must be initialized before accessing the config values.");
        return mAppContext.getSharedPreferences("OverrideServerConfigPreferences", Context.MODE_PRIVATE);
    };

    public static ConfigRegistry getInstance() {
        // SingletonHolder is loaded on the first call here, so the registry is constructed lazily,
        // and JVM class initialization makes that construction happen once.
        return SingletonHolder.sInstance;
    }

    ConfigRegistry() {
        // No preferences are opened here, only suppliers are captured. The map is immutable, so
        // getConfigEditor can return only the eight editors listed.
        mConfigEditors = ImmutableMap.<ConfigType, ConfigEditor>builder()
                .put(ConfigType.SERVER, createServerPreferencesEditor("ServerPreferences"))
                .put(ConfigType.ACCOUNT, createUserPreferencesEditor())
                .put(ConfigType.INTERNAL, createDefaultPreferencesEditor("InternalPreferences", ConfigType.INTERNAL))
                .put(ConfigType.PERSISTENT, createDefaultPreferencesEditor("PersistentPreferences", ConfigType.PERSISTENT))
                .put(ConfigType.SDK, createDefaultPreferencesEditor(new SdkSharedPreferencesSupplier(), ConfigType.SDK))
                .put(ConfigType.PLAYBACK_HEURISTICS, createServerPreferencesEditor("PlaybackHeuristicsPreferences"))
                .put(ConfigType.LOCALIZATION, createDefaultPreferencesEditor("LocalizationPreferences", ConfigType.LOCALIZATION))
                .put(ConfigType.DEBUG_OVERRIDES, createDefaultPreferencesEditor(mOverridePreferences, ConfigType.DEBUG_OVERRIDES))
                .build();
    }

    /**
     * Supplier for the SDK preferences, checked the same way as the lambda suppliers below.
     */
    private class SdkSharedPreferencesSupplier implements Supplier<SharedPreferences> {
        @Override
        public SharedPreferences get() {
            Preconditions.checkState(mAppContext != null,
                    "ConfigRegistry must be initialized before accessing the config values.");
            return mAppContext.getSharedPreferences("SDKPreferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Called to initialize any shared resources required by config framework such as application
     * context.
     * @param context Application context.
     */
    public void initialize(@Nonnull final Context context) {
        // The context is stored before the receiver is registered, so the override supplier handed
        // to the receiver can already resolve its file.
        mAppContext = Preconditions.checkNotNull(context, "context");

        // Local config overrides are only accepted when debug configuration is enabled.
        try {
            // Any exception from the debug check or from registration is logged and swallowed; the
            // context stays set, so config reads still work.
            if (Framework.isDebugConfigurationEnabled()) {
                new ConfigOverrideBroadcastReceiver(mOverridePreferences).register(context);
            }
        } catch (final Exception ex) {
            DLog.exceptionf(ex, "Exception parsing local override config value");
        }
    }

    @Nonnull
    public ConfigEditor getConfigEditor(@Nonnull final ConfigType type) {
        Preconditions.checkNotNull(type, "type");
        // Returns the editor stored for the type in the constructor; a null type fails fast here.
        return mConfigEditors.get(type);
    }

    @Nonnull
    private ConfigEditor createServerPreferencesEditor(@Nonnull final String filePrefix) {
        // The first supplier opens the per-file server preferences and the second is the shared
        // override supplier.
        return new OverrideServerConfigEditor(
                () -> {
                    Preconditions.checkState(mAppContext != null,
                            "ConfigRegistry must be initialized before accessing the config values.");
                    return mAppContext.getSharedPreferences(filePrefix, Context.MODE_PRIVATE);
                },
                mOverridePreferences);
    }

    @Nonnull
    private ConfigEditor createUserPreferencesEditor() {
        // ACCOUNT values live in the app's default SharedPreferences rather than a named file.
        return new DefaultConfigEditor(
                () -> {
                    Preconditions.checkState(mAppContext != null,
                            "ConfigRegistry must be initialized before accessing the config values.");
                    return PreferenceManager.getDefaultSharedPreferences(mAppContext);
                },
                ConfigType.ACCOUNT.name());
    }

    @Nonnull
    private ConfigEditor createDefaultPreferencesEditor(@Nonnull final Supplier<SharedPreferences> supplier,
                                                        @Nonnull final ConfigType configType) {
        // The editor is labelled with the enum constant's name, for example "SDK".
        return new DefaultConfigEditor(supplier, configType.name());
    }

    @Nonnull
    private ConfigEditor createDefaultPreferencesEditor(@Nonnull final String filePrefix,
                                                        @Nonnull final ConfigType type) {
        // filePrefix is captured by the lambda, so each editor keeps opening its own named file.
        return new DefaultConfigEditor(
                () -> {
                    Preconditions.checkState(mAppContext != null,
                            "ConfigRegistry must be initialized before accessing the config values.");
                    return mAppContext.getSharedPreferences(filePrefix, Context.MODE_PRIVATE);
                },
                type.name());
    }

    /**
     * The holder keeps the registry, and with it the application Context set by initialize, in a
     * static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static final class SingletonHolder {
        public static ConfigRegistry sInstance = new ConfigRegistry();
    }
}
