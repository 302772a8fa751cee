/*
 * Binds the views of the following_drawer_section_channel layout to typed fields, so callers reach
 * the avatar, name, category, viewer count and live indicator without repeated lookups. inflate
 * creates the layout and hands its root to bind, which looks up each required child and builds the
 * instance. bind can also be called directly on a view inflated elsewhere. Fields are final once
 * built, and getRoot returns the ConstraintLayout they were found under.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;
import tv.twitch.android.core.ui.kit.primitives.statusindicator.ChannelStatusIndicator;
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerSectionChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BodySmall category;

  @NonNull
  public final TitleSmall channelName;

  @NonNull
  public final ChannelStatusIndicator liveDot;

  @NonNull
  public final BodySmall viewerCount;

  private FollowingDrawerSectionChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull Barrier barrier, @NonNull BodySmall category,
      @NonNull TitleSmall channelName, @NonNull ChannelStatusIndicator liveDot,
      @NonNull BodySmall viewerCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.barrier = barrier;
    this.category = category;
    this.channelName = channelName;
    this.liveDot = liveDot;
    this.viewerCount = viewerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the returned view, because LayoutInflater returns the
    // parent when it attaches. Parent still supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.following_drawer_section_channel, parent, false);
    // When attachToParent is true, parent is dereferenced, so a null parent only works with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionChannelBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so on a break the exception below names the first
    // view not found. For example, if avatar and barrier resolve but category does not, id holds
    // R.id.category and the message ends in that resource's name, in the form package:id/category.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.category;
      BodySmall category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TitleSmall channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.live_dot;
      ChannelStatusIndicator liveDot = ViewBindings.findChildViewById(rootView, id);
      if (liveDot == null) {
        break missingId;
      }

      id = R.id.viewer_count;
      BodySmall viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when all children are present.
      return new FollowingDrawerSectionChannelBinding((ConstraintLayout) rootView, avatar, barrier,
          category, channelName, liveDot, viewerCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
