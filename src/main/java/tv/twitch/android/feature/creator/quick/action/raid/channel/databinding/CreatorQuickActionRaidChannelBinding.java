/*
 * View binding for the raid-channel quick action: a ConstraintLayout root that holds a
 * QuickActionButton and a TitleExtraSmall progress counter. inflate builds the view tree and
 * passes it to bind. bind looks up both children by ID and exposes them as public fields, and it
 * throws if either child is missing.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.feature.creator.quick.action.raid.channel.R;
import tv.twitch.android.shared.quick.action.button.QuickActionButton;

public final class CreatorQuickActionRaidChannelBinding implements ViewBinding {
    public final QuickActionButton button;
    public final TitleExtraSmall progressCounter;
    private final ConstraintLayout rootView;

    private CreatorQuickActionRaidChannelBinding(ConstraintLayout constraintLayout, QuickActionButton quickActionButton, TitleExtraSmall titleExtraSmall) {
        this.rootView = constraintLayout;
        this.button = quickActionButton;
        this.progressCounter = titleExtraSmall;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CreatorQuickActionRaidChannelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CreatorQuickActionRaidChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so the parent can supply layout params. The view is attached
        // only when the flag is set, and that needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.creator_quick_action_raid_channel, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CreatorQuickActionRaidChannelBinding bind(View view) {
        // i holds the ID of the lookup in progress, so the exception names the view that was not
        // found. For example, if the button is found but the counter is not, i is progress_counter
        // when the throw is reached.
        int i = R.id.button;
        QuickActionButton quickActionButton = (QuickActionButton) ViewBindings.findChildViewById(view, i);
        if (quickActionButton != null) {
            i = R.id.progress_counter;
            TitleExtraSmall titleExtraSmall = (TitleExtraSmall) ViewBindings.findChildViewById(view, i);
            if (titleExtraSmall != null) {
                // The root is cast without a check, so a root of any other type throws
                // ClassCastException even when both children are present.
                return new CreatorQuickActionRaidChannelBinding((ConstraintLayout) view, quickActionButton, titleExtraSmall);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
