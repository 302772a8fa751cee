/*
 * Binds the explore video list layout: a back button, a category title header, a video type
 * subtitle and a frame that holds the list. inflate inflates the layout without attaching,
 * optionally adds it to the parent, then binds. bind looks up the four child ids in order under a
 * ConstraintLayout root and stops with an exception at the first one absent.
 */
package tv.twitch.android.feature.viewer.landing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.primitives.ButtonIcon;
import tv.twitch.android.core.ui.kit.principles.typography.Header;
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault;
import tv.twitch.android.feature.viewer.landing.R;

public final class ExploreVideoListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonIcon backButton;

  @NonNull
  public final Header categoryTitle;

  @NonNull
  public final FrameLayout videoListContainer;

  @NonNull
  public final TitleDefault videoTypeSubtitle;

  private ExploreVideoListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonIcon backButton, @NonNull Header categoryTitle,
      @NonNull FrameLayout videoListContainer, @NonNull TitleDefault videoTypeSubtitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryTitle = categoryTitle;
    this.videoListContainer = videoListContainer;
    this.videoTypeSubtitle = videoTypeSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreVideoListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own view while still using parent for layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_video_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreVideoListViewBinding bind(@NonNull View rootView) {
    int id;
    // Holds the id of the current lookup so the code after the block can name whichever view was
    // missing.
    missingId: {
      id = R.id.back_button;
      ButtonIcon backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_title;
      Header categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.video_list_container;
      FrameLayout videoListContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoListContainer == null) {
        break missingId;
      }

      id = R.id.video_type_subtitle;
      TitleDefault videoTypeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTypeSubtitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child has been found.
      return new ExploreVideoListViewBinding((ConstraintLayout) rootView, backButton, categoryTitle,
          videoListContainer, videoTypeSubtitle);
    }
    // For example, if video_list_container is missing, back_button and category_title were already
    // found, video_type_subtitle is never checked, and the message names video_list_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
