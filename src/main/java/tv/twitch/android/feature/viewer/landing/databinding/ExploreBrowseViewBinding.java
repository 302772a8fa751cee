/*
 * Holds final, typed references to the explore_browse_view layout under a TwitchCoordinatorLayout
 * root: a tab layout, a collapsing toolbar, an app bar, a ViewPager2, a recent-searches
 * RecyclerView, a horizontal scroller, a barrier, a tag FormTag and an included sort-and-filter
 * container. inflate() builds the tree and delegates to bind(), which checks nine ids in turn and
 * returns a binding only when all are found. The included container is wrapped in its own
 * SortAndFilterButtonLayoutBinding, so this binding nests another one, and its field exposes that
 * binding rather than a raw view. A missing view throws a NullPointerException naming its
 * resource.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.core.ui.kit.primitives.FormTag;
import tv.twitch.android.feature.viewer.landing.R;
import tv.twitch.android.shared.ui.elements.layout.TwitchCoordinatorLayout;

/**
 * A view binding for the Explore browse view.
 */
public final class ExploreBrowseViewBinding implements ViewBinding {
  @NonNull
  private final TwitchCoordinatorLayout rootView;

  @NonNull
  public final TabLayout browseTabLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppBarLayout exploreBrowseAppBar;

  @NonNull
  public final ViewPager2 exploreBrowsePager;

  @NonNull
  public final RecyclerView recentSearches;

  @NonNull
  public final HorizontalScrollView selectorsScrollView;

  @NonNull
  public final Barrier sortAndFilterBarrier;

  /**
   * Nested binding built from the view with id sort_and_filter_button_container, not the view
   * itself.
   */
  @NonNull
  public final SortAndFilterButtonLayoutBinding sortAndFilterButtonContainer;

  @NonNull
  public final FormTag tagSelectButton;

  private ExploreBrowseViewBinding(@NonNull TwitchCoordinatorLayout rootView,
      @NonNull TabLayout browseTabLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull AppBarLayout exploreBrowseAppBar, @NonNull ViewPager2 exploreBrowsePager,
      @NonNull RecyclerView recentSearches, @NonNull HorizontalScrollView selectorsScrollView,
      @NonNull Barrier sortAndFilterBarrier,
      @NonNull SortAndFilterButtonLayoutBinding sortAndFilterButtonContainer,
      @NonNull FormTag tagSelectButton) {
    this.rootView = rootView;
    this.browseTabLayout = browseTabLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.exploreBrowseAppBar = exploreBrowseAppBar;
    this.exploreBrowsePager = exploreBrowsePager;
    this.recentSearches = recentSearches;
    this.selectorsScrollView = selectorsScrollView;
    this.sortAndFilterBarrier = sortAndFilterBarrier;
    this.sortAndFilterButtonContainer = sortAndFilterButtonContainer;
    this.tagSelectButton = tagSelectButton;
  }

  @Override
  @NonNull
  public TwitchCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreBrowseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreBrowseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate() never attaches; parent only supplies layout params, and the
    // attach below is explicit.
    View root = inflater.inflate(R.layout.explore_browse_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreBrowseViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written before its lookup, so a break leaves id on the first view not found. If
    // recent_searches is missing, four lookups pass, the fifth breaks, and the message names
    // recent_searches.
    missingId: {
      id = R.id.browse_tab_layout;
      TabLayout browseTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (browseTabLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.explore_browse_app_bar;
      AppBarLayout exploreBrowseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (exploreBrowseAppBar == null) {
        break missingId;
      }

      id = R.id.explore_browse_pager;
      ViewPager2 exploreBrowsePager = ViewBindings.findChildViewById(rootView, id);
      if (exploreBrowsePager == null) {
        break missingId;
      }

      id = R.id.recent_searches;
      RecyclerView recentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recentSearches == null) {
        break missingId;
      }

      id = R.id.selectors_scroll_view;
      HorizontalScrollView selectorsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (selectorsScrollView == null) {
        break missingId;
      }

      id = R.id.sort_and_filter_barrier;
      Barrier sortAndFilterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterBarrier == null) {
        break missingId;
      }

      id = R.id.sort_and_filter_button_container;
      // Typed as a plain View because only the nested binding below needs it.
      View sortAndFilterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterButtonContainer == null) {
        break missingId;
      }
      // Runs before the tag_select_button lookup, so any exception thrown by the nested bind()
      // leaves this method directly, without the message built from id below.
      SortAndFilterButtonLayoutBinding binding_sortAndFilterButtonContainer = SortAndFilterButtonLayoutBinding.bind(sortAndFilterButtonContainer);

      id = R.id.tag_select_button;
      FormTag tagSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectButton == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root cast fails with ClassCastException if
      // the layout root is not a TwitchCoordinatorLayout.
      return new ExploreBrowseViewBinding((TwitchCoordinatorLayout) rootView, browseTabLayout,
          collapsingToolbarLayout, exploreBrowseAppBar, exploreBrowsePager, recentSearches,
          selectorsScrollView, sortAndFilterBarrier, binding_sortAndFilterButtonContainer,
          tagSelectButton);
    }
    // Maps the int id to its package:type/entry resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
