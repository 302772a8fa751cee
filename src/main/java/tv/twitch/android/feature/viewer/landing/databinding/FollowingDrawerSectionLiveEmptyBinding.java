/*
 * Binds the live empty layout: an icon and a title under a LinearLayout root, which is also
 * exposed as its own public field. bind casts the root before any lookup, then resolves the two
 * children. inflate inflates detached, attaches to parent only on request, and delegates to bind.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.BodySmall;
import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerSectionLiveEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout followingDrawerSectionLiveEmpty;

  @NonNull
  public final ImageView followingDrawerSectionLiveEmptyIcon;

  @NonNull
  public final BodySmall followingDrawerSectionLiveEmptyTitle;

  private FollowingDrawerSectionLiveEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout followingDrawerSectionLiveEmpty,
      @NonNull ImageView followingDrawerSectionLiveEmptyIcon,
      @NonNull BodySmall followingDrawerSectionLiveEmptyTitle) {
    this.rootView = rootView;
    this.followingDrawerSectionLiveEmpty = followingDrawerSectionLiveEmpty;
    this.followingDrawerSectionLiveEmptyIcon = followingDrawerSectionLiveEmptyIcon;
    this.followingDrawerSectionLiveEmptyTitle = followingDrawerSectionLiveEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionLiveEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; parent only supplies layout parameters unless
    // attachToParent adds it below.
    View root = inflater.inflate(R.layout.following_drawer_section_live_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionLiveEmptyBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionLiveEmptyBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing child could be reported.
    LinearLayout followingDrawerSectionLiveEmpty = (LinearLayout) rootView;
    int id;
    // The icon is looked up before the title, and id keeps the one last tried. A missing title
    // after a found icon therefore reports the title's resource name.
    missingId: {
      id = R.id.following_drawer_section_live_empty_icon;
      ImageView followingDrawerSectionLiveEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (followingDrawerSectionLiveEmptyIcon == null) {
        break missingId;
      }

      id = R.id.following_drawer_section_live_empty_title;
      BodySmall followingDrawerSectionLiveEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (followingDrawerSectionLiveEmptyTitle == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as followingDrawerSectionLiveEmpty.
      return new FollowingDrawerSectionLiveEmptyBinding((LinearLayout) rootView,
          followingDrawerSectionLiveEmpty, followingDrawerSectionLiveEmptyIcon,
          followingDrawerSectionLiveEmptyTitle);
    }
    // Reached only through a break; the message carries the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
