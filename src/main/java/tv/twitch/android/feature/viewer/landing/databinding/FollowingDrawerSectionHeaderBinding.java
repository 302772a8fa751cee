/*
 * Binds the section header layout, a FrameLayout root holding one TitleSmall, to a typed field.
 * inflate inflates the layout detached, attaches it to parent only when asked, and passes the root
 * to bind. bind requires the section_header child to exist and throws otherwise.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.viewer.landing.R;

public final class FollowingDrawerSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleSmall sectionHeader;

  private FollowingDrawerSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TitleSmall sectionHeader) {
    this.rootView = rootView;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the header root rather than the parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.following_drawer_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FollowingDrawerSectionHeaderBinding.bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FollowingDrawerSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If section_header is absent, id still holds this value, so the exception below names it.
      id = R.id.section_header;
      TitleSmall sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails on this cast.
      return new FollowingDrawerSectionHeaderBinding((FrameLayout) rootView, sectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
