/*
 * Wraps the inflated discovery feed home layout and gives callers typed references to its views,
 * so they do not repeat ID lookups. The inflate overloads build the view tree from
 * R.layout.discovery_feed_home_view and pass its root to bind. bind finds each required child by
 * ID in a fixed order and throws as soon as one is absent. Only bind calls the private
 * constructor, so every public field of a returned instance refers to a view that was found. All
 * fields are final and set once, and the binding holds no other state.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall;
import tv.twitch.android.feature.discovery.feed.R;
import tv.twitch.android.shared.ui.elements.viewerlanding.ViewerLandingAppBarLayout;

public final class DiscoveryFeedHomeViewBinding implements ViewBinding {
    /**
     * The root that bind received; getRoot returns it, and discoveryFeedHomeRoot refers to this
     * same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by ID: bind fills it with the root itself, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout discoveryFeedHomeRoot;

    @NonNull
    public final FrameLayout innerHighlightStroke;

    @NonNull
    public final View landingAppbarBottomBarrier;

    @NonNull
    public final ViewPager2 mdfPager;

    @NonNull
    public final ComposeView storiesButton;

    @NonNull
    public final FrameLayout storiesShelfContainer;

    @NonNull
    public final TitleExtraSmall subfeedTag;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View tabLayoutBottomBarrier;

    @NonNull
    public final ImageView topDropShadow;

    /**
     * The other two barrier fields are typed as plain View, so this is the only one that offers
     * Barrier methods without a cast.
     */
    @NonNull
    public final Barrier topShadowBottomBarrier;

    @NonNull
    public final ViewerLandingAppBarLayout viewerLandingAppbar;

    @NonNull
    public final FrameLayout viewerLandingAppbarContent;

    @NonNull
    public final ButtonIcon viewerLandingToolbarFollowedChannels;

    /**
     * Private, so instances come only from bind, after each view argument has been checked
     * non-null.
     */
    private DiscoveryFeedHomeViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout discoveryFeedHomeRoot,
            @NonNull FrameLayout innerHighlightStroke, @NonNull View landingAppbarBottomBarrier,
            @NonNull ViewPager2 mdfPager, @NonNull ComposeView storiesButton,
            @NonNull FrameLayout storiesShelfContainer, @NonNull TitleExtraSmall subfeedTag,
            @NonNull TabLayout tabLayout, @NonNull View tabLayoutBottomBarrier,
            @NonNull ImageView topDropShadow, @NonNull Barrier topShadowBottomBarrier,
            @NonNull ViewerLandingAppBarLayout viewerLandingAppbar,
            @NonNull FrameLayout viewerLandingAppbarContent,
            @NonNull ButtonIcon viewerLandingToolbarFollowedChannels) {
        this.rootView = rootView;
        this.discoveryFeedHomeRoot = discoveryFeedHomeRoot;
        this.innerHighlightStroke = innerHighlightStroke;
        this.landingAppbarBottomBarrier = landingAppbarBottomBarrier;
        this.mdfPager = mdfPager;
        this.storiesButton = storiesButton;
        this.storiesShelfContainer = storiesShelfContainer;
        this.subfeedTag = subfeedTag;
        this.tabLayout = tabLayout;
        this.tabLayoutBottomBarrier = tabLayoutBottomBarrier;
        this.topDropShadow = topDropShadow;
        this.topShadowBottomBarrier = topShadowBottomBarrier;
        this.viewerLandingAppbar = viewerLandingAppbar;
        this.viewerLandingAppbarContent = viewerLandingAppbarContent;
        this.viewerLandingToolbarFollowedChannels = viewerLandingToolbarFollowedChannels;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params derived from a parent and stays
     * detached.
     */
    @NonNull
    public static DiscoveryFeedHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params, and the
     * explicit addView does the attaching. A true attachToParent needs a non-null parent, because
     * addView is called on it.
     */
    @NonNull
    public static DiscoveryFeedHomeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.discovery_feed_home_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing the exception is thrown while
        // the root is already in the parent.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; any other type throws ClassCastException at the first
     * cast, before any ID is checked.
     */
    @NonNull
    public static DiscoveryFeedHomeViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block with id still holding the ID that was
        // not found, and the lines after the block turn it into the message. Lookups run in the
        // listed order, so when several views are absent only the first one checked is named.
        missingId: {
            ConstraintLayout discoveryFeedHomeRoot = (ConstraintLayout) rootView;
            id = R.id.inner_highlight_stroke;
            // findChildViewById is generic and its result is cast to the declared type, so a view
            // with this ID but a different class throws ClassCastException instead of reaching the
            // missing-view path.
            FrameLayout innerHighlightStroke = ViewBindings.findChildViewById(rootView, id);
            if (innerHighlightStroke == null) {
                break missingId;
            }

            id = R.id.landing_appbar_bottom_barrier;
            View landingAppbarBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (landingAppbarBottomBarrier == null) {
                break missingId;
            }

            id = R.id.mdf_pager;
            ViewPager2 mdfPager = ViewBindings.findChildViewById(rootView, id);
            if (mdfPager == null) {
                break missingId;
            }

            id = R.id.stories_button;
            ComposeView storiesButton = ViewBindings.findChildViewById(rootView, id);
            if (storiesButton == null) {
                break missingId;
            }

            id = R.id.stories_shelf_container;
            FrameLayout storiesShelfContainer = ViewBindings.findChildViewById(rootView, id);
            if (storiesShelfContainer == null) {
                break missingId;
            }

            id = R.id.subfeed_tag;
            TitleExtraSmall subfeedTag = ViewBindings.findChildViewById(rootView, id);
            if (subfeedTag == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout_bottom_barrier;
            View tabLayoutBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutBottomBarrier == null) {
                break missingId;
            }

            id = R.id.top_drop_shadow;
            ImageView topDropShadow = ViewBindings.findChildViewById(rootView, id);
            if (topDropShadow == null) {
                break missingId;
            }

            id = R.id.top_shadow_bottom_barrier;
            Barrier topShadowBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topShadowBottomBarrier == null) {
                break missingId;
            }

            id = R.id.viewer_landing_appbar;
            ViewerLandingAppBarLayout viewerLandingAppbar = ViewBindings.findChildViewById(rootView, id);
            if (viewerLandingAppbar == null) {
                break missingId;
            }

            id = R.id.viewer_landing_appbar_content;
            FrameLayout viewerLandingAppbarContent = ViewBindings.findChildViewById(rootView, id);
            if (viewerLandingAppbarContent == null) {
                break missingId;
            }

            id = R.id.viewer_landing_toolbar_followed_channels;
            ButtonIcon viewerLandingToolbarFollowedChannels = ViewBindings.findChildViewById(rootView, id);
            if (viewerLandingToolbarFollowedChannels == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; rootView is passed twice, as the
            // root and as discoveryFeedHomeRoot.
            return new DiscoveryFeedHomeViewBinding((ConstraintLayout) rootView, discoveryFeedHomeRoot,
                    innerHighlightStroke, landingAppbarBottomBarrier, mdfPager, storiesButton,
                    storiesShelfContainer, subfeedTag, tabLayout, tabLayoutBottomBarrier, topDropShadow,
                    topShadowBottomBarrier, viewerLandingAppbar, viewerLandingAppbarContent,
                    viewerLandingToolbarFollowedChannels);
        }
        // getResourceName returns the full name, of the form package:id/mdf_pager when the pager
        // is absent, so the message names the layout ID instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so it reaches any handler that catches that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
