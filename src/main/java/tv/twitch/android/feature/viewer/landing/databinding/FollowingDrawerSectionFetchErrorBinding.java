/*
 * Binds the fetch error layout: an icon, a text title, and the LinearLayout root itself, which is
 * exposed both through getRoot and as a public field. bind resolves the two children by id, then
 * reuses the root for the third field instead of searching for it. inflate inflates detached,
 * attaches to parent only on request, and delegates to bind.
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

public final class FollowingDrawerSectionFetchErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView followingDrawerSectionAllEmptyIcon;

  @NonNull
  public final BodySmall followingDrawerSectionAllEmptyTitle;

  /**
   * The same object as rootView; both references point at the layout's root.
   */
  @NonNull
  public final LinearLayout followingDrawerSectionFetchError;

  private FollowingDrawerSectionFetchErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView followingDrawerSectionAllEmptyIcon,
      @NonNull BodySmall followingDrawerSectionAllEmptyTitle,
      @NonNull LinearLayout followingDrawerSectionFetchError) {
    this.rootView = rootView;
    this.followingDrawerSectionAllEmptyIcon = followingDrawerSectionAllEmptyIcon;
    this.followingDrawerSectionAllEmptyTitle = followingDrawerSectionAllEmptyTitle;
    this.followingDrawerSectionFetchError = followingDrawerSectionFetchError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionFetchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root itself; attaching, if requested,
    // follows.
    View root = inflater.inflate(R.layout.following_drawer_section_fetch_error, parent, false);
    // A true attachToParent dereferences parent, so parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionFetchErrorBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionFetchErrorBinding bind(@NonNull View rootView) {
    int id;
    // Only the two children are checked. Each id is stored before its lookup, so the thrown
    // message names the first absent one; for example, the title's id if the icon was found but
    // the title was not.
    missingId: {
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

      // The root is taken directly rather than looked up, so it needs no presence check; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout followingDrawerSectionFetchError = (LinearLayout) rootView;

      return new FollowingDrawerSectionFetchErrorBinding((LinearLayout) rootView,
          followingDrawerSectionAllEmptyIcon, followingDrawerSectionAllEmptyTitle,
          followingDrawerSectionFetchError);
    }
    // Only reachable through a break, with id set to the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
