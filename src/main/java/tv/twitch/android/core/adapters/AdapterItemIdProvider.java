package tv.twitch.android.core.adapters;

/**
 * An item that names itself, so that a list can find it again after it changes.
 */
public interface AdapterItemIdProvider {
    String getItemIdentifier();
}
