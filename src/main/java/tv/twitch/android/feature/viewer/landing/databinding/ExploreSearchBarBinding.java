/*
 * Binds the explore search bar layout, exposing its search entry point frame and its search icon
 * beneath a constraint layout root. Instances come only from bind, which both inflate overloads
 * call after inflating the layout.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.viewer.landing.R;

public final class ExploreSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchEntrypoint;

  @NonNull
  public final ImageView searchIcon;

  private ExploreSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout searchEntrypoint, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.searchEntrypoint = searchEntrypoint;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root takes no layout params from a parent and the
    // caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explore_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path with id set to the
    // missing view's id. If search_entrypoint is absent, search_icon is never looked up.
    missingId: {
      id = R.id.search_entrypoint;
      FrameLayout searchEntrypoint = ViewBindings.findChildViewById(rootView, id);
      if (searchEntrypoint == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ExploreSearchBarBinding((ConstraintLayout) rootView, searchEntrypoint, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
