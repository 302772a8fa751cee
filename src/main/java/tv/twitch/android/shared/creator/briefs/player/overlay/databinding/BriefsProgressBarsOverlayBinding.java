/*
 * Gives typed access to the briefs_progress_bars_overlay layout: a FrameLayout root with one
 * HorizontalListRecyclerView child. The inflate overloads build the tree and pass it to bind. bind
 * returns the holder if that child is found by ID, and throws naming it otherwise.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.shared.creator.briefs.player.overlay.R;

public final class BriefsProgressBarsOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalListRecyclerView progressBarsRecyclerView;

  /**
   * Private; only bind creates instances, always with a non-null list view.
   */
  private BriefsProgressBarsOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalListRecyclerView progressBarsRecyclerView) {
    this.rootView = rootView;
    this.progressBarsRecyclerView = progressBarsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefsProgressBarsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BriefsProgressBarsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind gets the inflated root. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.briefs_progress_bars_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BriefsProgressBarsOverlayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // With one lookup the block has a single exit, so when the error path runs id can only be
    // R.id.progress_bars_recycler_view.
    missingId: {
      id = R.id.progress_bars_recycler_view;
      HorizontalListRecyclerView progressBarsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarsRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new BriefsProgressBarsOverlayBinding((FrameLayout) rootView, progressBarsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
