/*
 * Chat list entry that inflates the whispers_item layout into a view holder wrapping only the item
 * view. It acts as its own nested adapter item.
 */
package tv.twitch.android.feature.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem;

public class WhispersItem implements ChatAdapterItem, RecyclerAdapterItem {

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        // Constructor reference, so each view holder the adapter requests wraps the view it was
        // given.
        return WhispersViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.whispers_item;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public String getItemId() {
        return null;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        // Returns this same object rather than a wrapped item.
        return this;
    }

    static class WhispersViewHolder extends AbstractTwitchRecyclerViewHolder {
        WhispersViewHolder(View itemView) {
            super(itemView);
        }
    }
}
