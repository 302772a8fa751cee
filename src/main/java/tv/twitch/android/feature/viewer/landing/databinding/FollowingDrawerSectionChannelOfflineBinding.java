/*
 * Binds the two views of the following_drawer_section_channel_offline layout, an avatar and a
 * channel name, to typed fields. inflate creates the layout without attaching it, adds it to
 * parent only on request, and passes the root to bind. bind resolves both children and throws if
 * either is absent.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerSectionChannelOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TitleSmall channelName;

  private FollowingDrawerSectionChannelOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull TitleSmall channelName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionChannelOfflineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while parent still provides layout
    // parameters; attaching happens below only when asked for.
    View root = inflater.inflate(R.layout.following_drawer_section_channel_offline, parent, false);
    // A true attachToParent requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionChannelOfflineBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionChannelOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar first, then channel_name, and id keeps the one last tried, so the
    // exception identifies whichever is missing.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TitleSmall channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching the type getRoot returns; any other root
      // fails on this cast.
      return new FollowingDrawerSectionChannelOfflineBinding((ConstraintLayout) rootView, avatar,
          channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
