/*
 * Binds the viewer landing drops page layout to typed fields for its collapsing toolbar, app bar,
 * content container and toolbar, so callers avoid repeated view lookups. Callers either use
 * inflate, which creates the layout and optionally adds it to a parent, or use bind on a view they
 * already have. Both paths end in bind, which looks up every required child and builds the binding
 * only when all four exist.
 */
package tv.twitch.android.feature.drops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.twitch.android.feature.drops.R;
import tv.twitch.android.shared.ui.elements.layout.TwitchCoordinatorLayout;

public final class ViewerLandingDropsPageViewBinding implements ViewBinding {
  private final TwitchCoordinatorLayout rootView;

  public final CollapsingToolbarLayout dropsCollapsingToolbar;

  public final AppBarLayout dropsPageAppbar;

  public final FrameLayout dropsPageContainer;

  public final Toolbar dropsPageToolbar;

  private ViewerLandingDropsPageViewBinding(TwitchCoordinatorLayout rootView,
      CollapsingToolbarLayout dropsCollapsingToolbar,
      AppBarLayout dropsPageAppbar, FrameLayout dropsPageContainer,
      Toolbar dropsPageToolbar) {
    this.rootView = rootView;
    this.dropsCollapsingToolbar = dropsCollapsingToolbar;
    this.dropsPageAppbar = dropsPageAppbar;
    this.dropsPageContainer = dropsPageContainer;
    this.dropsPageToolbar = dropsPageToolbar;
  }

  @Override
  public TwitchCoordinatorLayout getRoot() {
    return rootView;
  }

  public static ViewerLandingDropsPageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is the view bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.viewer_landing_drops_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewerLandingDropsPageViewBinding bind(View rootView) {
    // On failure, id holds the first required view that could not be found.
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.drops_collapsing_toolbar;
      CollapsingToolbarLayout dropsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dropsCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.drops_page_appbar;
      AppBarLayout dropsPageAppbar = ViewBindings.findChildViewById(rootView, id);
      if (dropsPageAppbar == null) {
        break missingId;
      }

      id = R.id.drops_page_container;
      FrameLayout dropsPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropsPageContainer == null) {
        break missingId;
      }

      id = R.id.drops_page_toolbar;
      Toolbar dropsPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dropsPageToolbar == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the cast requires the layout's root element to
      // be a TwitchCoordinatorLayout.
      return new ViewerLandingDropsPageViewBinding((TwitchCoordinatorLayout) rootView,
          dropsCollapsingToolbar, dropsPageAppbar, dropsPageContainer, dropsPageToolbar);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
