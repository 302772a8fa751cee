/*
 * Shows one clips sort option as a recycler row. The adapter builds a SortViewHolder from
 * clips_criteria_model_item through the generator. bindToViewHolder then sets the row label from
 * the model's sort and shows the checkmark only when the model is selected. A tap on the row hands
 * this item's model to the optional selection listener.
 */
package tv.twitch.android.shared.clips.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.models.clips.TopClipSortViewModel;

public class ClipsCriteriaModelRecyclerItem extends ModelRecyclerAdapterItem<TopClipSortViewModel> {
    /**
     * May be null; in that case bindToViewHolder attaches no click handler to the row.
     */
    private final ClipsCriteriaSelectedListener mClipsCriteriaSelectedListener;

    static class SortViewHolder extends AbstractTwitchRecyclerViewHolder {
        final TextView textView;

        final View root;
        final ImageView selectedImageView;

        SortViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.root);
            this.textView = (TextView) itemView.findViewById(R.id.criteria_text);
            this.selectedImageView = (ImageView) itemView.findViewById(R.id.criteria_selected);
        }
    }

    public interface ClipsCriteriaSelectedListener {
        void onClipsCriteriaSelected(TopClipSortViewModel sortViewModel);
    }

    ClipsCriteriaModelRecyclerItem(Context context, TopClipSortViewModel sortViewModel, ClipsCriteriaSelectedListener clipsCriteriaSelectedListener) {
        super(context, sortViewModel);
        this.mClipsCriteriaSelectedListener = clipsCriteriaSelectedListener;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder holder) {
        // A holder of any other type is returned from untouched rather than cast, so that row
        // stays unbound.
        if (!(holder instanceof SortViewHolder)) {
            return;
        }
        SortViewHolder sortViewHolder = (SortViewHolder) holder;
        if (this.mClipsCriteriaSelectedListener != null) {
            sortViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is read from this item when the tap happens, so the listener gets
                    // whatever getModel returns at that moment.
                    ClipsCriteriaModelRecyclerItem.this.mClipsCriteriaSelectedListener.onClipsCriteriaSelected(ClipsCriteriaModelRecyclerItem.this.getModel());
                }
            });
        }
        sortViewHolder.textView.setText(getModel().getSort().getTextResId());
        // GONE removes the checkmark from layout instead of leaving an empty gap.
        sortViewHolder.selectedImageView.setVisibility(getModel().getSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        // The constructor reference matches the generator's single View argument, so each inflated
        // row is wrapped in a new SortViewHolder.
        return SortViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.clips_criteria_model_item;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        // Returns itself because this item has no separate nested item.
        return this;
    }
}
