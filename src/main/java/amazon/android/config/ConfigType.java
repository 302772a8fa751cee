package amazon.android.config;

/**
 * Where a config value is stored and who may set it: each type has its own editor in {@link ConfigRegistry}.
 */
public enum ConfigType {
    SERVER,
    ACCOUNT,
    INTERNAL,
    PERSISTENT,
    SDK,
    PLAYBACK_HEURISTICS,
    LOCALIZATION,
    DEBUG_OVERRIDES
}
