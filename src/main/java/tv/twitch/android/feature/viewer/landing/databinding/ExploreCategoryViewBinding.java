/*
 * Binds the explore category screen layout, whose linear root holds a collapsing toolbar, a
 * category header card, a tab layout with a pager, a search container, a sort-and-filter area and
 * a tag selector. Two of its children are themselves bound layouts: the header becomes an
 * ExploreCategoryCardBinding and the sort-and-filter container a SortAndFilterButtonLayoutBinding,
 * each built by passing the found child view to that class's bind. Callers either go through
 * inflate, which inflates and then binds, or call bind on a view they already hold.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.twitch.android.core.ui.kit.primitives.FormTag;
import tv.twitch.android.feature.viewer.landing.R;

public final class ExploreCategoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Nested binding over the header child view; its own fields reach the card's back button, box
   * art, name, counts, tags and follow button.
   */
  @NonNull
  public final ExploreCategoryCardBinding exploreCategoryHeader;

  @NonNull
  public final ViewPager exploreCategoryPager;

  @NonNull
  public final TabLayout exploreCategoryTabLayout;

  @NonNull
  public final FragmentContainerView exploreSearchContainer;

  @NonNull
  public final Barrier sortAndFilterBarrier;

  /**
   * Nested binding wrapping the sort_and_filter_button_container child view.
   */
  @NonNull
  public final SortAndFilterButtonLayoutBinding sortAndFilterButtonContainer;

  @NonNull
  public final FormTag tagSelectButton;

  private ExploreCategoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ExploreCategoryCardBinding exploreCategoryHeader,
      @NonNull ViewPager exploreCategoryPager, @NonNull TabLayout exploreCategoryTabLayout,
      @NonNull FragmentContainerView exploreSearchContainer, @NonNull Barrier sortAndFilterBarrier,
      @NonNull SortAndFilterButtonLayoutBinding sortAndFilterButtonContainer,
      @NonNull FormTag tagSelectButton) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.exploreCategoryHeader = exploreCategoryHeader;
    this.exploreCategoryPager = exploreCategoryPager;
    this.exploreCategoryTabLayout = exploreCategoryTabLayout;
    this.exploreSearchContainer = exploreSearchContainer;
    this.sortAndFilterBarrier = sortAndFilterBarrier;
    this.sortAndFilterButtonContainer = sortAndFilterButtonContainer;
    this.tagSelectButton = tagSelectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still supplies layout params for the root.
    // Attaching separately below keeps root as the inflated view rather than the parent that
    // inflate would return when attaching.
    View root = inflater.inflate(R.layout.explore_category_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreCategoryViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it holding the id that was not found.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.explore_category_header;
      View exploreCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (exploreCategoryHeader == null) {
        break missingId;
      }
      // Binding the header here runs the card's own checks. A header missing its box_art, for
      // instance, throws from ExploreCategoryCardBinding.bind naming box_art before the pager and
      // the later ids are ever looked up.
      ExploreCategoryCardBinding binding_exploreCategoryHeader = ExploreCategoryCardBinding.bind(exploreCategoryHeader);

      id = R.id.explore_category_pager;
      ViewPager exploreCategoryPager = ViewBindings.findChildViewById(rootView, id);
      if (exploreCategoryPager == null) {
        break missingId;
      }

      id = R.id.explore_category_tab_layout;
      TabLayout exploreCategoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreCategoryTabLayout == null) {
        break missingId;
      }

      id = R.id.explore_search_container;
      FragmentContainerView exploreSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreSearchContainer == null) {
        break missingId;
      }

      id = R.id.sort_and_filter_barrier;
      Barrier sortAndFilterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterBarrier == null) {
        break missingId;
      }

      id = R.id.sort_and_filter_button_container;
      View sortAndFilterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterButtonContainer == null) {
        break missingId;
      }
      // Only the container view's presence is checked here; whatever else it needs is left to
      // SortAndFilterButtonLayoutBinding.bind.
      SortAndFilterButtonLayoutBinding binding_sortAndFilterButtonContainer = SortAndFilterButtonLayoutBinding.bind(sortAndFilterButtonContainer);

      id = R.id.tag_select_button;
      FormTag tagSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed, so a root of the
      // wrong type surfaces as ClassCastException rather than as a missing-id error.
      return new ExploreCategoryViewBinding((LinearLayout) rootView, collapsingToolbarLayout,
          binding_exploreCategoryHeader, exploreCategoryPager, exploreCategoryTabLayout,
          exploreSearchContainer, sortAndFilterBarrier, binding_sortAndFilterButtonContainer,
          tagSelectButton);
    }
    // Reached only through a break, with id holding the first id in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
