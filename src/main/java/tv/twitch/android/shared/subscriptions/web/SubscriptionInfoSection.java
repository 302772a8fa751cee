/*
 * Recycler adapter section whose header shows a channel title and description. setLabels stores
 * the two strings. bindToViewHolder takes the holder made by its own generator from the header
 * layout and writes the strings into the title and description views. The list items passed to the
 * constructor go to the base section.
 */
package tv.twitch.android.shared.subscriptions.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterSection;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.shared.subscriptions.R;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public class SubscriptionInfoSection extends RecyclerAdapterSection {
    /**
     * Last header holder bound; each bind replaces it.
     */
    private SubscriptionInfoPanelHeaderViewHolder mHeaderHolder;
    private CharSequence mTitle,mDescription;

    private final PrimaryFragmentActivityType primaryFragmentActivityType;

    public SubscriptionInfoSection(ArrayList<RecyclerAdapterItem> data, PrimaryFragmentActivityType primaryFragmentActivityType) {
        super(data);
        this.primaryFragmentActivityType = primaryFragmentActivityType;
    }

    private static class SubscriptionInfoPanelHeaderViewHolder extends AbstractTwitchRecyclerViewHolder {
        final NetworkImageWidget channelLogo;
        final TextView channelTitle;
        final TextView channelDescription;
        final View headerDivider;
        final LinearLayout benefitsContainer;

        /**
         * Finds every header view once by id, so binding does no lookups.
         */
        SubscriptionInfoPanelHeaderViewHolder(View itemView) {
            super(itemView);
            channelLogo = itemView.findViewById(R.id.channel_logo);
            channelTitle = itemView.findViewById(R.id.channel_title);
            channelDescription = itemView.findViewById(R.id.channel_description);
            headerDivider = itemView.findViewById(R.id.header_divider);
            benefitsContainer = itemView.findViewById(R.id.benefits_container);
        }
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Labels are read at bind time. If setLabels has not been called, both views get null
        // text, and a later setLabels shows up only after the header is bound again.
        mHeaderHolder = (SubscriptionInfoPanelHeaderViewHolder) viewHolder;
        mHeaderHolder.channelTitle.setText(mTitle);
        mHeaderHolder.channelDescription.setText(mDescription);
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return SubscriptionInfoPanelHeaderViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.subscription_info_panel_header;
    }

    /**
     * Either label may be null; it is passed straight to setText at the next bind.
     */
    public void setLabels(CharSequence title, CharSequence description) {
        mTitle = title;
        mDescription = description;
    }
}
