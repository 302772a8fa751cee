/*
 * Binds the broadcast_overlay_collapsible_feed_view layout, which has a ConstraintLayout root and
 * two FrameLayout slots: one for the activity feed section and one for the preview section.
 * inflate always creates the tree detached, adds it to the parent only when asked, and then passes
 * the root to bind. bind finds both containers by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package tv.twitch.android.broadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.broadcast.R;

public final class BroadcastOverlayCollapsibleFeedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout broadcastActivityFeedSectionContainer;

  @NonNull
  public final FrameLayout broadcastPreviewSectionContainer;

  private BroadcastOverlayCollapsibleFeedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout broadcastActivityFeedSectionContainer,
      @NonNull FrameLayout broadcastPreviewSectionContainer) {
    this.rootView = rootView;
    this.broadcastActivityFeedSectionContainer = broadcastActivityFeedSectionContainer;
    this.broadcastPreviewSectionContainer = broadcastPreviewSectionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastOverlayCollapsibleFeedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params while deferring the attach to
    // the explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.broadcast_overlay_collapsible_feed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastOverlayCollapsibleFeedViewBinding bind(@NonNull View rootView) {
    int id;
    // The feed container is checked first, so if both containers are absent the error names
    // broadcast_activity_feed_section_container.
    missingId: {
      id = R.id.broadcast_activity_feed_section_container;
      FrameLayout broadcastActivityFeedSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastActivityFeedSectionContainer == null) {
        break missingId;
      }

      id = R.id.broadcast_preview_section_container;
      FrameLayout broadcastPreviewSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPreviewSectionContainer == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the bound view to be that layout's root; a different
      // view type throws ClassCastException instead of the missing-id error.
      return new BroadcastOverlayCollapsibleFeedViewBinding((ConstraintLayout) rootView,
          broadcastActivityFeedSectionContainer, broadcastPreviewSectionContainer);
    }
    // Reached only through break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
