/*
 * Binds a FrameLayout holding a sort-and-filter ButtonIcon and a StatusIndicator badge. Unlike the
 * other bindings here it offers no inflate, so a caller must already hold the view and pass its
 * root to bind.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.feature.viewer.landing.R;
import tv.twitch.android.shared.ui.elements.status.StatusIndicator;

public final class SortAndFilterButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The badge and the button are separate children of the same FrameLayout; both must be present
   * for bind to succeed.
   */
  @NonNull
  public final StatusIndicator sortAndFilterBadge;

  @NonNull
  public final ButtonIcon sortAndFilterButton;

  private SortAndFilterButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull StatusIndicator sortAndFilterBadge, @NonNull ButtonIcon sortAndFilterButton) {
    this.rootView = rootView;
    this.sortAndFilterBadge = sortAndFilterBadge;
    this.sortAndFilterButton = sortAndFilterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortAndFilterButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The badge is looked up before the button, and id keeps the one last tried, so the exception
    // names the first absent view.
    missingId: {
      id = R.id.sort_and_filter_badge;
      StatusIndicator sortAndFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterBadge == null) {
        break missingId;
      }

      id = R.id.sort_and_filter_button;
      ButtonIcon sortAndFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (sortAndFilterButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching getRoot; any other type fails on this cast.
      return new SortAndFilterButtonLayoutBinding((FrameLayout) rootView, sortAndFilterBadge,
          sortAndFilterButton);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
