/*
 * Binds a header page whose root is a FrameLayout holding two nested layouts, and each nested
 * layout is bound by its own binding class. inflate builds the view from leaderboards_header_view
 * and passes it to bind. bind looks up the two children in a fixed order and either returns the
 * finished binding or throws, naming the first child it could not find. The fields are set once in
 * the constructor and never change.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.leaderboards.R;

/**
 * Typed references to one leaderboards header page: its condensed and flat layouts, one of which is shown.
 */
public final class LeaderboardsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LeaderboardsHeaderCondensedViewBinding leaderboardsCondensedView;

  @NonNull
  public final LeaderboardsHeaderFlatViewBinding leaderboardsFlatView;

  private LeaderboardsHeaderViewBinding(@NonNull FrameLayout rootView, @NonNull LeaderboardsHeaderCondensedViewBinding leaderboardsCondensedView, @NonNull LeaderboardsHeaderFlatViewBinding leaderboardsFlatView) {
    this.rootView = rootView;
    this.leaderboardsCondensedView = leaderboardsCondensedView;
    this.leaderboardsFlatView = leaderboardsFlatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view, so the addView below is the only attach. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.leaderboards_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    // A missing child breaks out of this block, past the return, to the throw below, so only a
    // complete set of views reaches the constructor.
    missingId: {
      id = R.id.leaderboards_condensed_view;
      View leaderboardsCondensedViewView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsCondensedViewView == null) {
        break missingId;
      }
      // The nested binding checks its own children and may throw for one of them before the flat
      // view is looked up.
      LeaderboardsHeaderCondensedViewBinding leaderboardsCondensedView = LeaderboardsHeaderCondensedViewBinding.bind(leaderboardsCondensedViewView);

      id = R.id.leaderboards_flat_view;
      View leaderboardsFlatViewView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsFlatViewView == null) {
        break missingId;
      }
      LeaderboardsHeaderFlatViewBinding leaderboardsFlatView = LeaderboardsHeaderFlatViewBinding.bind(leaderboardsFlatViewView);

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LeaderboardsHeaderViewBinding((FrameLayout) rootView, leaderboardsCondensedView, leaderboardsFlatView);
    }
    // getResourceName gives the package:type/entry form, so a missing flat view produces a message
    // ending in id/leaderboards_flat_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
