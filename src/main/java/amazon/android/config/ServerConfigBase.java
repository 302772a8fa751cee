package amazon.android.config;

/**
 * Base of config groups whose values the server sets; they share one (empty) namespace.
 */
public abstract class ServerConfigBase extends ConfigBase {
    protected ServerConfigBase() {
        super(null);
    }
}
