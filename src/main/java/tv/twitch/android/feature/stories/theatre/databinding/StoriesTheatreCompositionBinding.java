/*
 * Finds the six child views of a story's layout by id and keeps them as public final fields next
 * to the root frame. Both inflate overloads inflate without attaching and then hand the new root
 * to bind. bind checks the ids one after another and stops at the first view it can't find,
 * throwing through missing.
 */
package tv.twitch.android.feature.stories.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.theatre.R;

/**
 * View binding of a story in the theatre: its blurred background, base image, clip and video players, interactive layers and loading spinner.
 */
public final class StoriesTheatreCompositionBinding implements ViewBinding {
   private final FrameLayout rootView;
   /**
    * All six fields are non-null once construction succeeds, because bind only calls the
    * constructor after every lookup has returned a view.
    */
   public final NetworkImageWidget baseContentImage;
   public final NetworkImageWidget blurBackground;
   public final FrameLayout clipPlayerContainer;
   public final FrameLayout contentLayersContainer;
   public final View loadingView;
   public final FrameLayout videoPlayerContainer;

   private StoriesTheatreCompositionBinding(FrameLayout rootView, NetworkImageWidget baseContentImage, NetworkImageWidget blurBackground, FrameLayout clipPlayerContainer, FrameLayout contentLayersContainer, View loadingView, FrameLayout videoPlayerContainer) {
      this.rootView = rootView;
      this.baseContentImage = baseContentImage;
      this.blurBackground = blurBackground;
      this.clipPlayerContainer = clipPlayerContainer;
      this.contentLayersContainer = contentLayersContainer;
      this.loadingView = loadingView;
      this.videoPlayerContainer = videoPlayerContainer;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoriesTheatreCompositionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesTheatreCompositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps inflate from adding the view itself, so root is the layout's root
      // frame and not the parent. With attachToParent true the parent must be non-null, or addView
      // throws.
      View root = inflater.inflate(R.layout.stories_theatre_composition, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Lookups go in alphabetical id order, which decides which name the error reports when several
    * views are missing: a layout lacking both blur_background and loading_view reports
    * blur_background.
    */
   public static StoriesTheatreCompositionBinding bind(View rootView) {
      int id;
      id = R.id.base_content_image;
      NetworkImageWidget baseContentImage = (NetworkImageWidget)ViewBindings.findChildViewById(rootView, id);
      if (baseContentImage == null) {
         return missing(rootView, id);
      }
      id = R.id.blur_background;
      NetworkImageWidget blurBackground = (NetworkImageWidget)ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
         return missing(rootView, id);
      }
      id = R.id.clip_player_container;
      FrameLayout clipPlayerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (clipPlayerContainer == null) {
         return missing(rootView, id);
      }
      id = R.id.content_layers_container;
      FrameLayout contentLayersContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (contentLayersContainer == null) {
         return missing(rootView, id);
      }
      id = R.id.loading_view;
      View loadingView = (View)ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
         return missing(rootView, id);
      }
      id = R.id.video_player_container;
      FrameLayout videoPlayerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
         return missing(rootView, id);
      }
      // The root is cast to FrameLayout, so a layout whose root is another view type fails here
      // with a ClassCastException even when every child was found.
      return new StoriesTheatreCompositionBinding((FrameLayout)rootView, baseContentImage, blurBackground, clipPlayerContainer, contentLayersContainer, loadingView, videoPlayerContainer);
   }

   /**
    * Always throws, so its declared return type only lets bind write return missing(...) to end
    * each branch. The message carries the full resource name from getResourceName.
    */
   private static StoriesTheatreCompositionBinding missing(View rootView, int id) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
