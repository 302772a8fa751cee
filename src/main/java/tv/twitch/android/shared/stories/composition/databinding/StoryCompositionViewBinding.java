/*
 * Gives typed access to five child views of the composition layout under a FrameLayout root.
 * inflate loads the layout unattached, adds it to the parent on request, and hands the root to
 * bind. bind looks the views up in a fixed order and stops at the first one missing, throwing with
 * that view's resource name. The fields are final and set once by the private constructor, so a
 * binding exists only when every view was found.
 */
package tv.twitch.android.shared.stories.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import tv.twitch.android.shared.stories.composition.StoryComposition;
import tv.twitch.android.shared.ui.elements.overlay.AnimatedStaticNoiseView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.shared.stories.interactive.R;

/**
 * View binding of the story being composed: its background, the canvas of interactive items, the static noise shown while a clip loads, the prompt and the delete overlay's container.
 */
public final class StoryCompositionViewBinding implements ViewBinding {
   private final FrameLayout rootView;
   /**
    * Typed as StoryComposition, so the view at this id must be that class; any other class fails
    * the cast in bind.
    */
   public final StoryComposition composition;
   public final FrameLayout deleteContainer;
   public final TextView promptText;
   public final AnimatedStaticNoiseView staticNoiseOverlay;
   public final FrameLayout storyBackgroundWrapper;

   private StoryCompositionViewBinding(FrameLayout rootView, StoryComposition composition, FrameLayout deleteContainer, TextView promptText, AnimatedStaticNoiseView staticNoiseOverlay, FrameLayout storyBackgroundWrapper) {
      this.rootView = rootView;
      this.composition = composition;
      this.deleteContainer = deleteContainer;
      this.promptText = promptText;
      this.staticNoiseOverlay = staticNoiseOverlay;
      this.storyBackgroundWrapper = storyBackgroundWrapper;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoryCompositionViewBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the caller attaches the returned root itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoryCompositionViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent while not attaching gives the root proper layout params; the separate
      // addView lets the caller choose whether to attach.
      View root = inflater.inflate(R.layout.story_composition_view, parent, false);
      if (attachToParent) {
         // A true attachToParent needs a non-null parent.
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoryCompositionViewBinding bind(View rootView) {
      // id is reassigned before each lookup, so missing reports the id of whichever view was not
      // found.
      int id;
      id = R.id.composition;
      // A null result passes the cast unchanged and is caught by the check that follows.
      StoryComposition composition = (StoryComposition)ViewBindings.findChildViewById(rootView, id);
      if (composition == null) {
         return missing(rootView, id);
      }
      id = R.id.delete_container;
      FrameLayout deleteContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
         return missing(rootView, id);
      }
      id = R.id.prompt_text;
      TextView promptText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
         return missing(rootView, id);
      }
      id = R.id.static_noise_overlay;
      AnimatedStaticNoiseView staticNoiseOverlay = (AnimatedStaticNoiseView)ViewBindings.findChildViewById(rootView, id);
      if (staticNoiseOverlay == null) {
         return missing(rootView, id);
      }
      id = R.id.story_background_wrapper;
      FrameLayout storyBackgroundWrapper = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (storyBackgroundWrapper == null) {
         return missing(rootView, id);
      }
      // The root cast requires the layout's top view to be a FrameLayout.
      return new StoryCompositionViewBinding((FrameLayout)rootView, composition, deleteContainer, promptText, staticNoiseOverlay, storyBackgroundWrapper);
   }

   private static StoryCompositionViewBinding missing(View rootView, int id) {
      // Resolves the numeric id to its resource name so the message points to the layout entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
