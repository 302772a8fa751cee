/*
 * Adapter item for a collection card: the constructor keeps the model, a click listener and a
 * bottom-info model, and the generator builds CollectionViewHolder instances for the
 * collection_recycler_item layout. bindToViewHolder then fills a holder with the card width, total
 * duration, thumbnail, bottom info and item count, and routes taps to the listener with the
 * holder's current position.
 */
package tv.twitch.android.shared.ui.cards.collection;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.app.core.ViewUtil;
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.core.strings.DateUtil;
import tv.twitch.android.shared.ui.cards.R;
import tv.twitch.android.models.CollectionModel;
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel;
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public class CollectionRecyclerItem extends ModelRecyclerAdapterItem<CollectionModel> {
    private final CollectionListener mListener;
    private final boolean mIsStaticWidth;
    private final BottomInfoModel mBottomInfoModel;

    public interface CollectionListener {
        void onCollectionClicked(CollectionModel model, int position);
    }

    /**
     * Looks up the child views once per inflated layout and adds the bottom-info delegate into the
     * metadata container, so each bind only sets values.
     */
    static class CollectionViewHolder extends AbstractTwitchRecyclerViewHolder {
        final View root;
        final TextView totalTime;
        final TextView itemCount;
        final NetworkImageWidget thumbnail;
        final BottomInfoViewDelegate collectionBottomInfoViewDelegate;

        CollectionViewHolder(Context context, View view) {
            super(view);
            root = view.findViewById(R.id.root);
            totalTime = view.findViewById(R.id.collection_total_time);
            itemCount = view.findViewById(R.id.collection_item_count);
            thumbnail = view.findViewById(R.id.collection_thumbnail);

            ViewGroup bottomInfoContainer = view.findViewById(R.id.metadata_widget);
            collectionBottomInfoViewDelegate = BottomInfoViewDelegate.createAndAddToContainer(context, bottomInfoContainer);
        }
    }

    public CollectionRecyclerItem(Context context, CollectionModel collectionModel, boolean isStaticWidth, CollectionListener listener) {
        super(context, collectionModel);
        mIsStaticWidth = isStaticWidth;
        mListener = listener;
        // Built once per item, so every rebind of this item reuses the same bottom-info model.
        mBottomInfoModel = BottomInfoModel.fromCollection(context, collectionModel);
    }

    @Override
    public void bindToViewHolder(final RecyclerView.ViewHolder holder) {
        // Holders of any other type are ignored and left unbound.
        if (!(holder instanceof CollectionViewHolder)) {
            return;
        }

        CollectionViewHolder viewHolder = (CollectionViewHolder) holder;

        // Layout params are set on every bind because holders are recycled between items. A static
        // width uses the video width with a peek and full height; otherwise the card fills the
        // list width and wraps its height.
        if (mIsStaticWidth) {
            int width = ViewUtil.widthForVideoContentWithPeek(Experience.getInstance(), getContext());
            viewHolder.root.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
        } else {
            viewHolder.root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        viewHolder.totalTime.setText(DateUtil.convertSecondsToHMS(getModel().getLength(), false));
        viewHolder.thumbnail.setImageURL(getModel().getThumbnailUrl());

        viewHolder.collectionBottomInfoViewDelegate.bind(mBottomInfoModel);

        // A count of zero or less hides the label. A positive count is formatted with locale
        // grouping (1234 becomes "1,234" in an English locale), placed in an HTML string resource
        // and parsed for display.
        if (getModel().getItemCount() > 0) {
            viewHolder.itemCount.setVisibility(View.VISIBLE);

            String itemCountHtml = getContext().getString(
                    tv.twitch.android.core.strings.R.string.collection_item_count_html,
                    NumberFormat.getInstance().format(getModel().getItemCount()));
            viewHolder.itemCount.setText(Html.fromHtml(itemCountHtml));
        } else {
            viewHolder.itemCount.setVisibility(View.GONE);
        }

        // The position is read when the click happens, so it reflects moves since binding; with no
        // listener the click does nothing.
        viewHolder.root.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCollectionClicked(getModel(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        // The holder takes its context from the inflated view.
        return view -> new CollectionViewHolder(view.getContext(), view);
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.collection_recycler_item;
    }

}
