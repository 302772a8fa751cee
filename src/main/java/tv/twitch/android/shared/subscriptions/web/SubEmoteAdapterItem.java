/*
 * Recycler adapter item that shows one subscriber emote image. bindToViewHolder casts the holder
 * produced by its own generator and loads an emote URL built from the model's id.
 * generateBindedView runs the same inflate, create-holder and bind steps by hand, producing a
 * standalone view outside any RecyclerView.
 */
package tv.twitch.android.shared.subscriptions.web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.subscriptions.models.web.SubEmoticon;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;
import tv.twitch.android.util.EmoteUrlUtil;

public class SubEmoteAdapterItem extends ModelRecyclerAdapterItem<SubEmoticon> {

    /**
     * Holds the emote image widget, looked up once by id from the inflated item layout.
     */
    public static class SubscriberEmoteViewHolder extends AbstractTwitchRecyclerViewHolder {
        public final NetworkImageWidget icon;
        SubscriberEmoteViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.emote_icon);
        }
    }

    public SubEmoteAdapterItem(Context context, SubEmoticon model) {
        super(context, model);
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
        // The cast holds only when the holder came from newViewHolderGenerator; binding a holder
        // of any other type throws ClassCastException.
        final SubscriberEmoteViewHolder viewHolderData = (SubscriberEmoteViewHolder) viewHolder;
        viewHolderData.icon.setImageURL(EmoteUrlUtil.getEmoteUrl(viewHolderData.icon.getContext(), getModel().getId(), null));
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return SubscriberEmoteViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.subscriber_emote_item;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        return this;
    }

    public static View generateBindedView(Context context, SubEmoticon model,
                                          ViewGroup parent) {
        SubEmoteAdapterItem item = new SubEmoteAdapterItem(context, model);
        // attachToRoot is false, so the parent only supplies layout parameters and the caller must
        // add the returned view itself.
        View view = LayoutInflater.from(context).inflate(item.getViewHolderResId(), parent, false);
        ViewHolderGenerator generator = item.newViewHolderGenerator();
        // requireNonNull turns a null inflation result into an immediate NullPointerException.
        AbstractTwitchRecyclerViewHolder viewHolder = generator.generateViewHolder(Objects.requireNonNull(view));
        viewHolder.onBindData(item);
        return viewHolder.itemView;
    }
}
