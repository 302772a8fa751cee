/*
 * Fragment that shows a profile's clips feed as a list, with the injected presenter doing the
 * work. newProfileInstance packs a tracker type and the channel info into the arguments. onCreate
 * registers the presenter for lifecycle events. onCreateView builds a list view delegate, attaches
 * it to the presenter and turns on the options menu, whose callback hides three toolbar items.
 * Back presses and player visibility changes are passed straight on to the presenter.
 */
package tv.twitch.android.feature.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import tv.twitch.android.app.core.BackPressListener;
import tv.twitch.android.core.fragments.TwitchDaggerFragment;
import tv.twitch.android.core.fragments.TwitchFragment;
import tv.twitch.android.models.channel.ChannelInfo;
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate;
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig;
import tv.twitch.android.shared.ui.elements.list.NoContentConfig;

public class ProfileClipsFeedListFragment extends TwitchDaggerFragment implements BackPressListener {

    /**
     * Profile is the only constant; it is stored in the arguments under clips_tracker.
     */
    public enum TrackerType { Profile }

    @Inject ProfileClipsFeedPresenter presenter;
    @Inject PrimaryFragmentActivityMenuItemProvider menuItemProvider;
    @Inject FeaturedClipsExperiment featuredClipsExperiment;

    /**
     * When args is null a new Bundle is made; otherwise the caller's Bundle is changed in place,
     * gaining or overwriting the two tracker entries.
     */
    public static ProfileClipsFeedListFragment newProfileInstance(Bundle args, ChannelInfo channelInfo) {
        ProfileClipsFeedListFragment fragment = new ProfileClipsFeedListFragment();

        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("clips_tracker", TrackerType.Profile);
        args.putParcelable("clips_tracker_channel_info", channelInfo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The presenter must already be injected here, since it is registered before any view
        // exists.
        registerForLifecycleEvents(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The empty-list message depends on the featured clips experiment, which is why that
        // experiment is injected.
        NoContentConfig noContentConfig = new ProfileNoContentConfig().getConfig(context, featuredClipsExperiment);
        ContentListViewDelegate viewDelegate = ContentListViewDelegate.createCustom(inflater, container,
                ListViewDelegateConfig.cardsInListOnly(context),
                noContentConfig);

        // Each onCreateView call builds a new delegate, gives its grid the profile clips recycler
        // id and attaches it to the presenter.
        viewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.profile_clips_feed_list_recycler);
        presenter.attachViewDelegate(viewDelegate);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        return viewDelegate.getContentView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem can return null when the host menu lacks an item, so each of the three lookups
        // is checked before the item is hidden.
        MenuItem notificationsMenuItem = menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem);
        if (notificationsMenuItem != null) {
            notificationsMenuItem.setVisible(false);
        }

        MenuItem socialMenuItem = menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social);
        if (socialMenuItem != null) {
            socialMenuItem.setVisible(false);
        }

        MenuItem searchMenuItem = menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's boolean is returned unchanged, so the presenter decides whether the back
        // press is consumed.
        return presenter.handleBackKeyPressed();
    }

    @Override
    public void onPlayerVisibilityTransition(TwitchFragment.VisibilityTransition visibilityTransition) {
        // The base class handles the transition first, then the presenter receives the same value.
        super.onPlayerVisibilityTransition(visibilityTransition);
        presenter.onPlayerVisibilityTransition(visibilityTransition);
    }
}
