/*
 * Binds the tips-panel layout, which is a LinearLayout root holding a header title and an included
 * card. The card's own views are bound by the card binding and exposed as the nested cardContainer
 * binding. inflate feeds bind, and bind binds the card subtree before it checks the header.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.shared.creator.home.feed.tips.panel.R;

public final class CreatorHomeFeedTipsPanelLayoutBinding implements ViewBinding {
    public final CreatorHomeFeedTipsPanelCardLayoutBinding cardContainer;
    public final TitleSmall panelHeader;
    private final LinearLayout rootView;

    private CreatorHomeFeedTipsPanelLayoutBinding(LinearLayout linearLayout, CreatorHomeFeedTipsPanelCardLayoutBinding creatorHomeFeedTipsPanelCardLayoutBinding, TitleSmall titleSmall) {
        this.rootView = linearLayout;
        this.cardContainer = creatorHomeFeedTipsPanelCardLayoutBinding;
        this.panelHeader = titleSmall;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * This overload passes no parent and no attach, so the caller must add the returned root to a
     * hierarchy itself.
     */
    public static CreatorHomeFeedTipsPanelLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorHomeFeedTipsPanelLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.creator_home_feed_tips_panel_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorHomeFeedTipsPanelLayoutBinding bind(View view) {
        int id = R.id.card_container;
        View findChildViewById = ViewBindings.findChildViewById(view, id);
        if (findChildViewById != null) {
            // The card binding throws its own exception if any card child is missing, before the
            // header is looked up. If the card_container view itself is missing, control falls
            // through to the exception below with that ID.
            CreatorHomeFeedTipsPanelCardLayoutBinding bind = CreatorHomeFeedTipsPanelCardLayoutBinding.bind(findChildViewById);
            id = R.id.panel_header;
            TitleSmall titleSmall = (TitleSmall) ViewBindings.findChildViewById(view, id);
            if (titleSmall != null) {
                // The root must be a LinearLayout, or the cast throws.
                return new CreatorHomeFeedTipsPanelLayoutBinding((LinearLayout) view, bind, titleSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
