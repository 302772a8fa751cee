/*
 * Binds the explore search screen layout, giving access to its back button, a barrier tied to the
 * search input, and three frame containers for search input, sectioned results and suggestions.
 * inflate inflates the layout unattached, adds it to the parent when asked, and hands the root to
 * bind. bind checks the five child ids in a fixed order and throws on the first one missing.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.feature.viewer.landing.R;

public final class ExploreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonIcon backButton;

  /**
   * A ConstraintLayout Barrier only positions other views against the edges of the views it
   * references, yet it is required like any other child, so a layout without it fails to bind.
   */
  @NonNull
  public final Barrier searchInputBarrier;

  @NonNull
  public final FrameLayout searchInputContainer;

  @NonNull
  public final FrameLayout searchSectionedContainer;

  @NonNull
  public final FrameLayout searchSuggestionsContainer;

  private ExploreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonIcon backButton, @NonNull Barrier searchInputBarrier,
      @NonNull FrameLayout searchInputContainer,
      @NonNull FrameLayout searchSectionedContainer,
      @NonNull FrameLayout searchSuggestionsContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchInputBarrier = searchInputBarrier;
    this.searchInputContainer = searchInputContainer;
    this.searchSectionedContainer = searchSectionedContainer;
    this.searchSuggestionsContainer = searchSuggestionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated view, while a non-null parent still
    // provides its layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.explore_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.back_button;
      ButtonIcon backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.search_input_barrier;
      Barrier searchInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (searchInputBarrier == null) {
        break missingId;
      }

      id = R.id.search_input_container;
      FrameLayout searchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchInputContainer == null) {
        break missingId;
      }

      id = R.id.search_sectioned_container;
      FrameLayout searchSectionedContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSectionedContainer == null) {
        break missingId;
      }

      id = R.id.search_suggestions_container;
      FrameLayout searchSuggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups have succeeded.
      return new ExploreSearchBinding((ConstraintLayout) rootView, backButton, searchInputBarrier,
          searchInputContainer, searchSectionedContainer, searchSuggestionsContainer);
    }
    // If only search_suggestions_container is absent, the first four lookups succeed and the
    // exception names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
