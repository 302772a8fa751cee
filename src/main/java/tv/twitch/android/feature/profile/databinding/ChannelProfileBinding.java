/*
 * Holds typed references to the views of the channel_profile layout under a
 * TwitchCoordinatorLayout root. These are a collapsing toolbar, a custom header container, a
 * loading view and a fragment container for the view pager. inflate creates the view tree and
 * hands it to bind, which looks up each required child by ID and builds the binding. bind can also
 * be used on a view that was inflated elsewhere.
 */
package tv.twitch.android.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.twitch.android.feature.profile.R;
import tv.twitch.android.shared.ui.elements.layout.TwitchCoordinatorLayout;

public final class ChannelProfileBinding implements ViewBinding {

    /**
     * The root must be a TwitchCoordinatorLayout. bind casts to it, so a layout with a different
     * root type fails with a ClassCastException.
     */
    private final TwitchCoordinatorLayout rootView;

    public final CollapsingToolbarLayout channelProfileCollapsingToolbar;

    public final FrameLayout channelProfileCustomHeaderContainer;

    public final FrameLayout channelProfileLoadingView;

    public final FragmentContainerView channelProfileViewPagerFragmentContainer;

    private ChannelProfileBinding(TwitchCoordinatorLayout rootView, CollapsingToolbarLayout channelProfileCollapsingToolbar, FrameLayout channelProfileCustomHeaderContainer, FrameLayout channelProfileLoadingView, FragmentContainerView channelProfileViewPagerFragmentContainer) {
        this.rootView = rootView;
        this.channelProfileCollapsingToolbar = channelProfileCollapsingToolbar;
        this.channelProfileCustomHeaderContainer = channelProfileCustomHeaderContainer;
        this.channelProfileLoadingView = channelProfileLoadingView;
        this.channelProfileViewPagerFragmentContainer = channelProfileViewPagerFragmentContainer;
    }

    @Override
    public TwitchCoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ChannelProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards keeps the returned
        // view as the layout root rather than the parent. Passing true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.channel_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelProfileBinding bind(View rootView) {
        // id is updated before each lookup, so when a lookup returns null the error at the end
        // names the exact view that was missing.
        int id = R.id.channel_profile_collapsing_toolbar;
        CollapsingToolbarLayout channelProfileCollapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
        if (channelProfileCollapsingToolbar != null) {
            id = R.id.channel_profile_custom_header_container;
            FrameLayout channelProfileCustomHeaderContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (channelProfileCustomHeaderContainer != null) {
                id = R.id.channel_profile_loading_view;
                FrameLayout channelProfileLoadingView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (channelProfileLoadingView != null) {
                    id = R.id.channel_profile_view_pager_fragment_container;
                    FragmentContainerView channelProfileViewPagerFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                    if (channelProfileViewPagerFragmentContainer != null) {
                        return new ChannelProfileBinding((TwitchCoordinatorLayout) rootView, channelProfileCollapsingToolbar, channelProfileCustomHeaderContainer, channelProfileLoadingView, channelProfileViewPagerFragmentContainer);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null. For example, if the loading view
        // is absent, id still holds channel_profile_loading_view and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
