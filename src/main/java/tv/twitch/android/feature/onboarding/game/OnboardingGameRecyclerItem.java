/*
 * Shows one selectable game in the onboarding list as a cover, a name and a follow indicator.
 * Binding fills these from the wrapped game and shows the indicator when the model's selected flag
 * is set. A tap flips that flag on the shared model, updates the indicator right away and tells
 * the click listener the game and its adapter position. The item keeps the holder it was last
 * bound to, so setSelected can reach it.
 */
package tv.twitch.android.feature.onboarding.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder;
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem;
import tv.twitch.android.core.adapters.RecyclerAdapterItem;
import tv.twitch.android.core.adapters.ViewHolderGenerator;
import tv.twitch.android.feature.onboarding.R;
import tv.twitch.android.models.onboarding.OnboardingGameWrapper;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

public class OnboardingGameRecyclerItem extends ModelRecyclerAdapterItem<OnboardingGameWrapper> implements RecyclerAdapterItem {
    /**
     * Holder from the most recent bind. It is null until the first bind, which is why setSelected
     * checks it.
     */
    private OnboardingGameViewHolder mGameViewHolder;
    /**
     * Called on every tap without a null check, so it must not be null.
     */
    private final OnboardingGamesPresenter.OnboardingGameClickListener mOnboardingGameClickListener;

    public OnboardingGameRecyclerItem(Context context, OnboardingGameWrapper onboardingGameWrapper, OnboardingGamesPresenter.OnboardingGameClickListener gameClickListener) {
        super(context, onboardingGameWrapper);
        mOnboardingGameClickListener = gameClickListener;
    }

    @Override
    public void bindToViewHolder(RecyclerView.ViewHolder vh) {
        mGameViewHolder = (OnboardingGameViewHolder) vh;
        mGameViewHolder.gameCover.setImageURL(getModel().getCoverUrl());
        mGameViewHolder.gameName.setText(getModel().getDisplayName());
        // Sets the indicator from the model before the listener is attached, so a recycled holder
        // does not keep the previous game's state.
        setSelected(getModel().isSelected());

        mGameViewHolder.itemView.setOnClickListener(view -> {
            // Toggles the flag: false becomes true and the indicator shows, and a second tap
            // reverses both.
            getModel().setSelected(!getModel().isSelected());
            setSelected(getModel().isSelected());

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer tied to an adapter position, so the listener may get -1.
            mOnboardingGameClickListener.onGameClick(getModel(), mGameViewHolder.getAdapterPosition());
        });
    }

    private void setSelected(boolean selected) {
        if(mGameViewHolder != null) {
            mGameViewHolder.followIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ViewHolderGenerator newViewHolderGenerator() {
        // The adapter uses this constructor reference to build a holder from the inflated root
        // view.
        return OnboardingGameViewHolder::new;
    }

    @Override
    public int getViewHolderResId() {
        return R.layout.onboarding_game_item;
    }

    @Override
    public RecyclerAdapterItem nestedItem() {
        return this;
    }

    /**
     * Looks up the cover, indicator and name views once, so later binds only set their content.
     */
    static class OnboardingGameViewHolder extends AbstractTwitchRecyclerViewHolder {
        final NetworkImageWidget gameCover;
        final ViewGroup followIndicator;
        final TextView gameName;

        OnboardingGameViewHolder(View rootView) {
            super(rootView);
            gameCover = rootView.findViewById(R.id.game_cover);
            followIndicator = rootView.findViewById(R.id.follow_indicator);
            gameName = rootView.findViewById(R.id.game_name);
        }
    }
}
