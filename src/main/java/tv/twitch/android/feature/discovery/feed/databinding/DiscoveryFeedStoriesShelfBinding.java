/*
 * Holds the stories shelf layout, a constraint layout whose one required child is a RecyclerView.
 * inflate builds the tree from R.layout.discovery_feed_stories_shelf and passes it to bind. bind
 * finds the shelf and returns both references, or throws an exception naming the missing id.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedStoriesShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView storiesShelf;

  private DiscoveryFeedStoriesShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView storiesShelf) {
    this.rootView = rootView;
    this.storiesShelf = storiesShelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedStoriesShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, which the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryFeedStoriesShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so the parent only supplies layout
    // params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.discovery_feed_stories_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryFeedStoriesShelfBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block: the check throws directly, and the
    // root is cast only after the child is found.
    int id = R.id.stories_shelf;
    RecyclerView storiesShelf = ViewBindings.findChildViewById(rootView, id);
    if (storiesShelf == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DiscoveryFeedStoriesShelfBinding((ConstraintLayout) rootView, storiesShelf);
  }
}
