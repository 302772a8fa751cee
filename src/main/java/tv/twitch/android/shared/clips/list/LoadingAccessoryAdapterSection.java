/*
 * Adds a recycler section that shows a single loading accessory row inflated from
 * loading_accessory_item. The section holds no model items, and its view holder only wraps the
 * inflated view without binding anything.
 */
package tv.twitch.android.shared.clips.list;

import android.view.View;

import java.util.ArrayList;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.RecyclerAdapterSection;
import tv.twitch.android.core.adapters.ViewHolderGenerator;

public class LoadingAccessoryAdapterSection extends RecyclerAdapterSection {
    public LoadingAccessoryAdapterSection() {
        // The section starts with an empty item list.
        super(new ArrayList());
    }

    /**
     * Keeps no view references, because nothing in this row is bound.
     */
    private static class LoadingAccessoryViewHolder extends AbstractTwitchRecyclerViewHolder {
        LoadingAccessoryViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return LoadingAccessoryViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.loading_accessory_item;
    }
}
