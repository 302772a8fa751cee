/*
 * Holds the RecyclerView that pages the leaderboards header, found under a FrameLayout root.
 * inflate builds the pager layout and passes its root to bind. bind requires that one child and
 * throws, naming it, when it is absent.
 */
package tv.twitch.android.shared.leaderboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import tv.twitch.android.shared.leaderboards.R;

/**
 * Typed references to the leaderboards header's horizontal pager.
 */
public final class LeaderboardsHeaderPagerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView leaderboardsHeaderPager;

  private LeaderboardsHeaderPagerViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView leaderboardsHeaderPager) {
    this.rootView = rootView;
    this.leaderboardsHeaderPager = leaderboardsHeaderPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsHeaderPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsHeaderPagerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the call returns the new root. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.leaderboards_header_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsHeaderPagerViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view is named in the exception.
    int id;
    missingId: {
      // This is the only lookup, so the exception below can only name leaderboards_header_pager.
      id = R.id.leaderboards_header_pager;
      // The generic lookup infers RecyclerView, so a child with this id and another class throws
      // ClassCastException on this line.
      RecyclerView leaderboardsHeaderPager = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsHeaderPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new LeaderboardsHeaderPagerViewBinding((FrameLayout) rootView, leaderboardsHeaderPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
