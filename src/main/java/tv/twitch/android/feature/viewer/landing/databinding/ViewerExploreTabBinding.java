/*
 * Wraps the explore tab layout in a typed holder for two fragment containers, browse and search,
 * under a LinearLayout root. Both inflate variants end in bind. bind requires both containers and
 * throws naming the first one it could not find. Which fragment goes in each container, and which
 * one is visible, is decided outside this holder.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.viewer.landing.R;

/**
 * Exposes both containers as public final fields; only bind can create an instance, and it never
 * leaves either one null.
 */
public final class ViewerExploreTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container view is held; the fragment inside it is managed by the caller's fragment
   * manager.
   */
  @NonNull
  public final FragmentContainerView exploreBrowseContainer;

  @NonNull
  public final FragmentContainerView exploreSearchContainer;

  private ViewerExploreTabBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView exploreBrowseContainer,
      @NonNull FragmentContainerView exploreSearchContainer) {
    this.rootView = rootView;
    this.exploreBrowseContainer = exploreBrowseContainer;
    this.exploreSearchContainer = exploreSearchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerExploreTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerExploreTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens next and only when
    // asked.
    View root = inflater.inflate(R.layout.viewer_explore_tab, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerExploreTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run browse first and then search, so when both are missing the message names
    // explore_browse_container.
    missingId: {
      id = R.id.explore_browse_container;
      FragmentContainerView exploreBrowseContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreBrowseContainer == null) {
        break missingId;
      }

      id = R.id.explore_search_container;
      FragmentContainerView exploreSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreSearchContainer == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type throws ClassCastException.
      return new ViewerExploreTabBinding((LinearLayout) rootView, exploreBrowseContainer,
          exploreSearchContainer);
    }
    // Example: with the search container absent, id holds explore_search_container and the message
    // ends with a name such as package:id/explore_search_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
