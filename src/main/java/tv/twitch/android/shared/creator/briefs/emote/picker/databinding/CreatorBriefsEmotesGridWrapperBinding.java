/*
 * Binds the emote grid wrapper layout, a LinearLayout root holding one required FrameLayout list
 * container. Both inflate overloads delegate to bind, which searches for the container and throws
 * if it is missing, so the public listContainer field is never null on a constructed instance.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.creator.briefs.emote.picker.R;

public final class CreatorBriefsEmotesGridWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  private CreatorBriefsEmotesGridWrapperBinding(@NonNull LinearLayout rootView,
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
  public static CreatorBriefsEmotesGridWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorBriefsEmotesGridWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent while
    // still returning the root itself. Attachment happens on the next lines, which need a non-null
    // parent.
    View root = inflater.inflate(R.layout.creator_briefs_emotes_grid_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorBriefsEmotesGridWrapperBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports list_container.
    missingId: {
      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new CreatorBriefsEmotesGridWrapperBinding((LinearLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
