/*
 * Binds the creator stories fragment layout and gives typed access to its frame container and
 * title. inflate builds the view tree and hands it to bind, which finds both children by ID or
 * throws a NullPointerException naming the first one missing.
 */
package tv.twitch.android.feature.creator.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall;
import tv.twitch.android.feature.creator.stories.R;

public final class CreatorStoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout creatorStoriesViewContainer;

  @NonNull
  public final TitleSmall title;

  private CreatorStoriesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout creatorStoriesViewContainer, @NonNull TitleSmall title) {
    this.rootView = rootView;
    this.creatorStoriesViewContainer = creatorStoriesViewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorStoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the XML root's layout params be resolved, while attaching stays a
    // separate step. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.creator_stories_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorStoriesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // creator_stories_view_container is checked before title, so when both are absent the error
    // names the container.
    missingId: {
      id = R.id.creator_stories_view_container;
      FrameLayout creatorStoriesViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorStoriesViewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TitleSmall title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CreatorStoriesFragmentBinding((ConstraintLayout) rootView,
          creatorStoriesViewContainer, title);
    }
    // Turns the numeric ID back into its resource name for the message. An ID unknown to the
    // resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
