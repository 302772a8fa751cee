package tv.twitch.android.core.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item of a list: the layout it shows in, how its view holder is made, and how it fills one.
 */
public interface RecyclerAdapterItem {
    default void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    int getViewHolderResId();

    ViewHolderGenerator newViewHolderGenerator();

    /**
     * The item this one shows; an item that wraps another hands that one on.
     */
    default RecyclerAdapterItem nestedItem() {
        return this;
    }
}
