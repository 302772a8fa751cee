/*
 * Wraps an inflated content shelf layout and holds typed references to its two required children,
 * a horizontal list and a title. inflate builds the view tree and passes it to bind. bind looks up
 * each child by ID and either returns the binding or throws an error that names the first ID it
 * could not find.
 */
package tv.twitch.android.feature.creator.stories.content.shelf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.adapters.HorizontalListRecyclerView;
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.creator.stories.content.shelf.R;

public final class CreatorStoriesContentShelfLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalListRecyclerView horizontalList;

  @NonNull
  public final TitleSmall title;

  private CreatorStoriesContentShelfLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalListRecyclerView horizontalList, @NonNull TitleSmall title) {
    this.rootView = rootView;
    this.horizontalList = horizontalList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the XML root's layout attributes are not
   * turned into layout params.
   */
  @NonNull
  public static CreatorStoriesContentShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorStoriesContentShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so its layout params apply, then attaches as a
    // separate step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.creator_stories_content_shelf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorStoriesContentShelfLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either lookup jump to the shared error path while id still holds the
    // missing view's ID. horizontal_list is checked first, so when both views are absent the
    // message names it.
    missingId: {
      id = R.id.horizontal_list;
      HorizontalListRecyclerView horizontalList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalList == null) {
        break missingId;
      }

      id = R.id.title;
      TitleSmall title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CreatorStoriesContentShelfLayoutBinding((ConstraintLayout) rootView,
          horizontalList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
