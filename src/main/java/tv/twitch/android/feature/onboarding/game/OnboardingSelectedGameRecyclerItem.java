/*
 * Shows just the cover image of one chosen game, for the selected-games strip. There is no click
 * handling and no selected state; each bind only loads the model's cover URL into the holder's
 * image view. The constructor is package-private, so only code in this package can create these
 * items.
 */
package tv.twitch.android.feature.onboarding.game;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.feature.onboarding.R;
import tv.twitch.android.models.onboarding.OnboardingGameWrapper;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public class OnboardingSelectedGameRecyclerItem extends ModelRecyclerAdapterItem<OnboardingGameWrapper> {
    /**
     * The model passed here is the one whose cover URL each bind loads.
     */
    OnboardingSelectedGameRecyclerItem(Context context, OnboardingGameWrapper onboardingGameWrapper) {
        super(context, onboardingGameWrapper);
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder vh) {
        // The cast works because newViewHolderGenerator below builds this holder type for the
        // item's layout.
        OnboardingSelectedGameViewHolder gameViewHolder = (OnboardingSelectedGameViewHolder) vh;
        gameViewHolder.gameCover.setImageURL(getModel().getCoverUrl());
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        return OnboardingSelectedGameViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.onboarding_selected_game_item;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        return this;
    }

    /**
     * Holds only the cover view, looked up once by id, because this row shows nothing else.
     */
    static class OnboardingSelectedGameViewHolder extends AbstractTwitchRecyclerViewHolder {
        final NetworkImageWidget gameCover;

        OnboardingSelectedGameViewHolder(View rootView) {
            super(rootView);

            gameCover = rootView.findViewById(R.id.game_cover);
        }
    }
}
