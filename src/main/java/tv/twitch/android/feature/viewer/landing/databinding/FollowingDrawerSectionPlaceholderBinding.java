/*
 * Binds the placeholder layout, a ConstraintLayout holding one PlaceholderCircle and two
 * PlaceholderRoundedRectangle views, to typed fields. It uses the same child ids (avatar,
 * category, channel_name) as the channel row binding, but here they resolve to placeholder types.
 * inflate inflates detached, attaches to parent only on request, and passes the root to bind,
 * which requires all three children.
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

import tv.twitch.android.core.ui.kit.primitives.placeholder.PlaceholderCircle;
import tv.twitch.android.core.ui.kit.primitives.placeholder.PlaceholderRoundedRectangle;
import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerSectionPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceholderCircle avatar;

  /**
   * category and channelName share a type, so bind checks only that each id exists with a
   * compatible view. Exchanging the two ids in the layout would not make it fail.
   */
  @NonNull
  public final PlaceholderRoundedRectangle category;

  @NonNull
  public final PlaceholderRoundedRectangle channelName;

  private FollowingDrawerSectionPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceholderCircle avatar, @NonNull PlaceholderRoundedRectangle category,
      @NonNull PlaceholderRoundedRectangle channelName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.category = category;
    this.channelName = channelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the placeholder root itself; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.following_drawer_section_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionPlaceholderBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go avatar, category, channel_name; id is updated before each, so the first one not
    // found is the one named in the exception.
    missingId: {
      id = R.id.avatar;
      PlaceholderCircle avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.category;
      PlaceholderRoundedRectangle category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.channel_name;
      PlaceholderRoundedRectangle channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, the type getRoot declares.
      return new FollowingDrawerSectionPlaceholderBinding((ConstraintLayout) rootView, avatar,
          category, channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
