/*
 * Shows the header row of the clips list, which displays the current sort and passes taps to
 * OnCriteriaClickListener. The label comes from the TopClipsSort model: the featured-language text
 * when shouldUseFeaturedLanguage is true, otherwise the plain sort text. The layout and view ids
 * come from the core adapters module rather than from this package.
 */
package tv.twitch.android.shared.clips.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.models.clips.TopClipsSort;

public class ClipsCriteriaSectionItem implements RecyclerAdapterItem {
    private final OnCriteriaClickListener onCriteriaClickListener;
    private final TopClipsSort model;
    /**
     * A boxed Boolean that bindToViewHolder unboxes, so a null value throws NullPointerException
     * at bind time.
     */
    private final Boolean shouldUseFeaturedLanguage;

    public interface OnCriteriaClickListener {
        void onCriteriaClick();
    }

    public ClipsCriteriaSectionItem(TopClipsSort model, OnCriteriaClickListener listener, Boolean shouldUseFeaturedLanguage) {
        this.onCriteriaClickListener = listener;
        this.model = model;
        this.shouldUseFeaturedLanguage = shouldUseFeaturedLanguage;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ClipsSortCriteriaViewHolder)) {
            return;
        }
        ClipsSortCriteriaViewHolder clipsSortCriteriaViewHolder = (ClipsSortCriteriaViewHolder) viewHolder;
        // If the flag is true the label is model.isFeaturedResId(); if it is false the label is
        // model.getTextResId().
        int textResId = this.shouldUseFeaturedLanguage.booleanValue() ? this.model.isFeaturedResId() : this.model.getTextResId();
        clipsSortCriteriaViewHolder.filterByText.setText(textResId);
        // The listener is called with no null check, so it must be non-null for a tap to succeed.
        clipsSortCriteriaViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClipsCriteriaSectionItem.this.onCriteriaClickListener.onCriteriaClick();
            }
        });
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return ClipsSortCriteriaViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return tv.twitch.android.core.adapters.R.layout.filter_by_header;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        return this;
    }

    static class ClipsSortCriteriaViewHolder extends AbstractTwitchRecyclerViewHolder {
        final TextView filterByText;

        final View root;

        ClipsSortCriteriaViewHolder(View itemView) {
            super(itemView);
            // The root and filter_by_text ids must exist in filter_by_header, or findViewById
            // returns null here.
            this.root = itemView.findViewById(tv.twitch.android.core.adapters.R.id.root);
            this.filterByText = (TextView) itemView.findViewById(tv.twitch.android.core.adapters.R.id.filter_by_text);
        }
    }
}
