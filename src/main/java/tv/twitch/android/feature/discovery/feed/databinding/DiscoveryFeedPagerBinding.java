/*
 * Binds the discovery feed pager screen: a constraint layout holding the pager, two progress bars,
 * overlay and snackbar frames, three guidelines and an included error page. inflate builds the
 * tree from R.layout.discovery_feed_pager and hands it to bind. bind looks up each required child
 * in a fixed order and throws at the first absent one, naming its id; otherwise it returns a
 * holder of final references. The error page is kept as its own nested binding rather than as a
 * raw view.
 */
package tv.twitch.android.feature.discovery.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import tv.twitch.android.feature.discovery.feed.R;

public final class DiscoveryFeedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blockReportSnackbarParent;

  /**
   * The same object as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout discoveryFeedPagerContainer;

  /**
   * Built by DiscoveryFeedErrorPageBinding.bind on the child found under error_container, so the
   * error page's views are reached through this nested holder.
   */
  @NonNull
  public final DiscoveryFeedErrorPageBinding errorContainer;

  @NonNull
  public final FrameLayout fullscreenOverlayContainer;

  @NonNull
  public final Guideline leftSpacing;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Guideline rightSpace;

  @NonNull
  public final Guideline topSpacing;

  @NonNull
  public final ProgressBar videoProgress;

  private DiscoveryFeedPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockReportSnackbarParent,
      @NonNull ConstraintLayout discoveryFeedPagerContainer,
      @NonNull DiscoveryFeedErrorPageBinding errorContainer,
      @NonNull FrameLayout fullscreenOverlayContainer, @NonNull Guideline leftSpacing,
      @NonNull ProgressBar loader, @NonNull ViewPager2 pager, @NonNull Guideline rightSpace,
      @NonNull Guideline topSpacing, @NonNull ProgressBar videoProgress) {
    this.rootView = rootView;
    this.blockReportSnackbarParent = blockReportSnackbarParent;
    this.discoveryFeedPagerContainer = discoveryFeedPagerContainer;
    this.errorContainer = errorContainer;
    this.fullscreenOverlayContainer = fullscreenOverlayContainer;
    this.leftSpacing = leftSpacing;
    this.loader = loader;
    this.pager = pager;
    this.rightSpace = rightSpace;
    this.topSpacing = topSpacing;
    this.videoProgress = videoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryFeedPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id set to the view being sought,
    // which is how the exception message gets its name.
    missingId: {
      id = R.id.block_report_snackbar_parent;
      FrameLayout blockReportSnackbarParent = ViewBindings.findChildViewById(rootView, id);
      if (blockReportSnackbarParent == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the container is the root itself, cast
      // directly; a root that is not a ConstraintLayout throws ClassCastException here, before
      // later children are checked.
      ConstraintLayout discoveryFeedPagerContainer = (ConstraintLayout) rootView;

      id = R.id.error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises comes ahead
      // of a missing fullscreen overlay or any later view.
      DiscoveryFeedErrorPageBinding bindingErrorContainer = DiscoveryFeedErrorPageBinding.bind(errorContainer);

      id = R.id.fullscreen_overlay_container;
      FrameLayout fullscreenOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenOverlayContainer == null) {
        break missingId;
      }

      id = R.id.left_spacing;
      Guideline leftSpacing = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacing == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.right_space;
      Guideline rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.top_spacing;
      Guideline topSpacing = ViewBindings.findChildViewById(rootView, id);
      if (topSpacing == null) {
        break missingId;
      }

      id = R.id.video_progress;
      ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      return new DiscoveryFeedPagerBinding((ConstraintLayout) rootView,
          blockReportSnackbarParent, discoveryFeedPagerContainer, bindingErrorContainer,
          fullscreenOverlayContainer, leftSpacing, loader, pager, rightSpace, topSpacing,
          videoProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DiscoveryFeedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryFeedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, so the view is added exactly once.
    View root = inflater.inflate(R.layout.discovery_feed_pager, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root already sits in the
    // parent.
    return bind(root);
  }
}
