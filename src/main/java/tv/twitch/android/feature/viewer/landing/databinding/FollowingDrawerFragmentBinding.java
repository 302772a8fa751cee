/*
 * Wraps a layout whose root is itself the following drawer's RecyclerView, so binding needs no
 * child lookups and cannot fail on a missing id.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and this field return the same recycler.
   */
  @NonNull
  public final RecyclerView followingDrawerRecycler;

  private FollowingDrawerFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView followingDrawerRecycler) {
    this.rootView = rootView;
    this.followingDrawerRecycler = followingDrawerRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowingDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowingDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.following_drawer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowingDrawerFragmentBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is one of two error paths. The other is the cast
    // below, which throws ClassCastException for a root that is not a RecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView followingDrawerRecycler = (RecyclerView) rootView;

    return new FollowingDrawerFragmentBinding((RecyclerView) rootView, followingDrawerRecycler);
  }
}
