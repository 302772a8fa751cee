/*
 * Binds the backgrounds grid wrapper layout: a LinearLayout root holding one FrameLayout list
 * container. The inflate overloads create the tree and hand its root to bind, which requires the
 * list_container child. If that child is absent, bind throws a NullPointerException naming its
 * resource.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.background.canvas.picker.R;

public final class StoriesCanvasBackgroundsGridWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  private StoriesCanvasBackgroundsGridWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesCanvasBackgroundsGridWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesCanvasBackgroundsGridWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here. Attaching happens separately through
    // addView.
    View root = inflater.inflate(R.layout.stories_canvas_backgrounds_grid_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesCanvasBackgroundsGridWrapperBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the failing id is always R.id.list_container when the block is
    // left early.
    missingId: {
      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new StoriesCanvasBackgroundsGridWrapperBinding((LinearLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
