/*
 * Binds the layout for the following drawer's all-empty state: a linear root that holds an icon
 * and a title text. The root doubles as the followingDrawerSectionAllEmpty field, and bind checks
 * only the icon and the title as children. inflate inflates the layout unattached, adds it to the
 * parent when asked, then calls bind.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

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

public final class FollowingDrawerSectionAllEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root view to both.
   */
  @NonNull
  public final LinearLayout followingDrawerSectionAllEmpty;

  @NonNull
  public final ImageView followingDrawerSectionAllEmptyIcon;

  @NonNull
  public final BodySmall followingDrawerSectionAllEmptyTitle;

  private FollowingDrawerSectionAllEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout followingDrawerSectionAllEmpty,
      @NonNull ImageView followingDrawerSectionAllEmptyIcon,
      @NonNull BodySmall followingDrawerSectionAllEmptyTitle) {
    this.rootView = rootView;
    this.followingDrawerSectionAllEmpty = followingDrawerSectionAllEmpty;
    this.followingDrawerSectionAllEmptyIcon = followingDrawerSectionAllEmptyIcon;
    this.followingDrawerSectionAllEmptyTitle = followingDrawerSectionAllEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowingDrawerSectionAllEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, and the optional addView
    // below attaches it; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.following_drawer_section_all_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowingDrawerSectionAllEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException even when both children exist.
      LinearLayout followingDrawerSectionAllEmpty = (LinearLayout) rootView;

      id = R.id.following_drawer_section_all_empty_icon;
      ImageView followingDrawerSectionAllEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (followingDrawerSectionAllEmptyIcon == null) {
        break missingId;
      }

      id = R.id.following_drawer_section_all_empty_title;
      BodySmall followingDrawerSectionAllEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (followingDrawerSectionAllEmptyTitle == null) {
        break missingId;
      }

      return new FollowingDrawerSectionAllEmptyBinding((LinearLayout) rootView,
          followingDrawerSectionAllEmpty, followingDrawerSectionAllEmptyIcon,
          followingDrawerSectionAllEmptyTitle);
    }
    // If the icon is present but the title is not, id is
    // R.id.following_drawer_section_all_empty_title, and that full resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
