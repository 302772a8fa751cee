/*
 * Typed access to the views of the creator_home_fragment layout. inflate builds the view tree and
 * hands its root to bind. bind looks up six required children by ID, throws a NullPointerException
 * naming the first one absent, and stores the results in final fields. The NestedScrollView root
 * is exposed twice, through getRoot() and as creatorHomeContainer.
 */
package tv.twitch.android.shared.creator.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.home.R;

public final class CreatorHomeFragmentBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final FrameLayout activityFeedEventsContainer;

  public final CardView creatorCalloutsContainer;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it is the same object getRoot()
   * returns.
   */
  public final NestedScrollView creatorHomeContainer;

  public final TextView seeAllActivityButton;

  public final TextView streamManagerDescription;

  public final FrameLayout streamPreviewContainer;

  public final FrameLayout streamStatsContainer;

  private CreatorHomeFragmentBinding(NestedScrollView rootView,
      FrameLayout activityFeedEventsContainer, CardView creatorCalloutsContainer,
      NestedScrollView creatorHomeContainer, TextView seeAllActivityButton,
      TextView streamManagerDescription, FrameLayout streamPreviewContainer,
      FrameLayout streamStatsContainer) {
    this.rootView = rootView;
    this.activityFeedEventsContainer = activityFeedEventsContainer;
    this.creatorCalloutsContainer = creatorCalloutsContainer;
    this.creatorHomeContainer = creatorHomeContainer;
    this.seeAllActivityButton = seeAllActivityButton;
    this.streamManagerDescription = streamManagerDescription;
    this.streamPreviewContainer = streamPreviewContainer;
    this.streamStatsContainer = streamStatsContainer;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static CreatorHomeFragmentBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back detached and the caller adds it
    // where needed.
    return inflate(inflater, null, false);
  }

  public static CreatorHomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with attach set to true would return the
    // parent rather than the new root, and bind needs the layout's own root. The root is then
    // added by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.creator_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreatorHomeFragmentBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID to id before searching, so breaking out of this block leaves id
    // holding the first missing view's ID. For example, if see_all_activity_button is absent, the
    // message reads "Missing required view with ID: " followed by that ID's resource name, and the
    // views after it are never looked up.
    missingId: {
      id = R.id.activity_feed_events_container;
      FrameLayout activityFeedEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedEventsContainer == null) {
        break missingId;
      }

      id = R.id.creator_callouts_container;
      CardView creatorCalloutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorCalloutsContainer == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a NestedScrollView throws
      // ClassCastException.
      NestedScrollView creatorHomeContainer = (NestedScrollView) rootView;

      id = R.id.see_all_activity_button;
      TextView seeAllActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllActivityButton == null) {
        break missingId;
      }

      id = R.id.stream_manager_description;
      TextView streamManagerDescription = ViewBindings.findChildViewById(rootView, id);
      if (streamManagerDescription == null) {
        break missingId;
      }

      id = R.id.stream_preview_container;
      FrameLayout streamPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamPreviewContainer == null) {
        break missingId;
      }

      id = R.id.stream_stats_container;
      FrameLayout streamStatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (streamStatsContainer == null) {
        break missingId;
      }

      return new CreatorHomeFragmentBinding((NestedScrollView) rootView, activityFeedEventsContainer,
          creatorCalloutsContainer, creatorHomeContainer, seeAllActivityButton,
          streamManagerDescription, streamPreviewContainer, streamStatsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
