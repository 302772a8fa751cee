/*
 * Typed access to the seven FrameLayout slots of the creator_home_fragment_v2 layout, exposed as
 * final fields beside the NestedScrollView root. inflate creates the tree and passes the root to
 * bind. bind resolves the slots by ID in a fixed order and throws a NullPointerException naming
 * the first missing one.
 */
package tv.twitch.android.shared.creator.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.creator.home.R;

/**
 * Binding of creator_home_fragment_v2: the slots of the pre-affiliate creator home.
 */
public final class CreatorHomeFragmentV2Binding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final FrameLayout creatorCalloutsContainer;
    @NonNull
    public final FrameLayout creatorHomeFeedActionsPanel;
    @NonNull
    public final FrameLayout creatorHomeFeedHeroPanel;
    @NonNull
    public final FrameLayout creatorHomeFeedShortcutsPanel;
    @NonNull
    public final FrameLayout creatorHomeFeedTipsPanel;
    @NonNull
    public final FrameLayout streamPreviewContainer;
    @NonNull
    public final FrameLayout streamStatsContainer;

    private CreatorHomeFragmentV2Binding(@NonNull NestedScrollView rootView, @NonNull FrameLayout creatorCalloutsContainer,
            @NonNull FrameLayout creatorHomeFeedActionsPanel, @NonNull FrameLayout creatorHomeFeedHeroPanel,
            @NonNull FrameLayout creatorHomeFeedShortcutsPanel, @NonNull FrameLayout creatorHomeFeedTipsPanel,
            @NonNull FrameLayout streamPreviewContainer, @NonNull FrameLayout streamStatsContainer) {
        this.rootView = rootView;
        this.creatorCalloutsContainer = creatorCalloutsContainer;
        this.creatorHomeFeedActionsPanel = creatorHomeFeedActionsPanel;
        this.creatorHomeFeedHeroPanel = creatorHomeFeedHeroPanel;
        this.creatorHomeFeedShortcutsPanel = creatorHomeFeedShortcutsPanel;
        this.creatorHomeFeedTipsPanel = creatorHomeFeedTipsPanel;
        this.streamPreviewContainer = streamPreviewContainer;
        this.streamStatsContainer = streamStatsContainer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CreatorHomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatorHomeFragmentV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the new root rather than the parent. Attaching
        // happens afterwards and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.creator_home_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatorHomeFragmentV2Binding bind(@NonNull View rootView) {
        // The order of this array is the order of the constructor's slot parameters, so views[0]
        // becomes creatorCalloutsContainer and views[6] becomes streamStatsContainer. All slots
        // share one type, so swapping two entries here would compile and silently swap the fields.
        int[] ids = {
            R.id.creator_callouts_container, R.id.creator_home_feed_actions_panel, R.id.creator_home_feed_hero_panel,
            R.id.creator_home_feed_shortcuts_panel, R.id.creator_home_feed_tips_panel, R.id.stream_preview_container,
            R.id.stream_stats_container
        };
        FrameLayout[] views = new FrameLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches beneath rootView. The result is assigned as a FrameLayout, so a view of
            // another class under one of these IDs fails with ClassCastException.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing ID, so later slots are not searched.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast rather than looked up, so its class must be NestedScrollView.
        return new CreatorHomeFragmentV2Binding((NestedScrollView) rootView, views[0], views[1], views[2], views[3], views[4],
                views[5], views[6]);
    }
}
