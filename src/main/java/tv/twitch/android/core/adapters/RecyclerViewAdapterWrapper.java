package tv.twitch.android.core.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the adapter that a list's binder fills, whatever kind of adapter it is.
 */
public class RecyclerViewAdapterWrapper {
    private final RecyclerView.Adapter<?> mAdapter;

    public RecyclerViewAdapterWrapper(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }
}
