package tv.twitch.android.core.adapters;

/**
 * Holds the sectioned adapter that a list's binder fills.
 */
public class TwitchSectionAdapterWrapper {
    private final TwitchSectionAdapter mAdapter;

    @javax.inject.Inject
    public TwitchSectionAdapterWrapper(TwitchSectionAdapter adapter) {
        mAdapter = adapter;
    }

    public TwitchSectionAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Redraws every section's rows and headers, after the binder changed them.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
