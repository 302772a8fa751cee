/*
 * Gives the debug portal dialog typed fields for the sixteen views it uses in its layout, so
 * callers read fields instead of searching the tree. inflate builds the layout detached from the
 * parent, adds it to the parent if asked, then passes the new root to bind. bind looks up each
 * required child in a fixed order and throws at the first one it cannot find, naming it. Every
 * field is final and is set once by the private constructor, so a binding exists only for a tree
 * in which all sixteen views were found.
 */
package tv.twitch.android.shared.inspection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import tv.twitch.android.core.ui.kit.primitives.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.fragment.app.FragmentContainerView;
import tv.twitch.android.core.ui.kit.primitives.input.TextInput;
import tv.twitch.android.shared.inspection.R;

/**
 * The views of debug_portal_fragment_dialog that the debug portal dialog reads, found by id below its root.
 */
public final class DebugPortalFragmentDialogBinding implements ViewBinding {
   /**
    * Button here is the UI kit primitive imported above, not android.widget.Button, so the cast in
    * bind expects that class.
    */
   public final Button amazonFederateButton;
   public final LinearLayout amazonFederateContainer;
   public final Button amazonFederateDoneButton;
   public final WebView amazonFederateWebView;
   public final ImageView closeButton;
   public final LinearLayout filterContainer;
   public final TextInput pageStateJsonInput;
   public final TextView portalCount;
   /**
    * bind only finds this container; nothing in the binding adds a fragment to it.
    */
   public final FragmentContainerView portalFragmentContainer;
   public final ImageView refreshButton;
   public final Button setPageStateJsonButton;
   public final Button setUrlButton;
   public final ImageView toggleDarkModeButton;
   public final ImageView toggleFilterButton;
   public final TextInput urlInput;
   public final TextView webViewDebuggingEnabled;
   /**
    * getRoot returns this; it is typed LinearLayout because bind casts the root view to that
    * class.
    */
   private final LinearLayout rootView;

   /**
    * Private, so instances come only from bind, which calls it only after every lookup returned a
    * view.
    */
   private DebugPortalFragmentDialogBinding(LinearLayout rootView, Button amazonFederateButton, LinearLayout amazonFederateContainer, Button amazonFederateDoneButton, WebView amazonFederateWebView, ImageView closeButton, LinearLayout filterContainer, TextInput pageStateJsonInput, TextView portalCount, FragmentContainerView portalFragmentContainer, ImageView refreshButton, Button setPageStateJsonButton, Button setUrlButton, ImageView toggleDarkModeButton, ImageView toggleFilterButton, TextInput urlInput, TextView webViewDebuggingEnabled) {
      this.rootView = rootView;
      this.amazonFederateButton = amazonFederateButton;
      this.amazonFederateContainer = amazonFederateContainer;
      this.amazonFederateDoneButton = amazonFederateDoneButton;
      this.amazonFederateWebView = amazonFederateWebView;
      this.closeButton = closeButton;
      this.filterContainer = filterContainer;
      this.pageStateJsonInput = pageStateJsonInput;
      this.portalCount = portalCount;
      this.portalFragmentContainer = portalFragmentContainer;
      this.refreshButton = refreshButton;
      this.setPageStateJsonButton = setPageStateJsonButton;
      this.setUrlButton = setUrlButton;
      this.toggleDarkModeButton = toggleDarkModeButton;
      this.toggleFilterButton = toggleFilterButton;
      this.urlInput = urlInput;
      this.webViewDebuggingEnabled = webViewDebuggingEnabled;
   }

   /**
    * The root must be a LinearLayout. A missing child throws NullPointerException naming its resource.
    */
   public static DebugPortalFragmentDialogBinding bind(View view) {
      // The first statement in the block overwrites this 0 before any break can happen, so the
      // exception path never resolves id 0.
      int id = 0;
      // Labeled block. Each failed lookup breaks out to the shared throw below, so only the path
      // where every lookup succeeded reaches the constructor.
      missing: {
         id = R.id.amazon_federate_button;
         // findChildViewById searches the descendants of view. The cast applies to its result:
         // null passes through to the null check, but a child with this id and another class
         // throws ClassCastException here.
         Button amazonFederateButton = (Button)ViewBindings.findChildViewById(view, id);
         if(amazonFederateButton == null) {
            break missing;
         }
         id = R.id.amazon_federate_container;
         LinearLayout amazonFederateContainer = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if(amazonFederateContainer == null) {
            break missing;
         }
         id = R.id.amazon_federate_done_button;
         Button amazonFederateDoneButton = (Button)ViewBindings.findChildViewById(view, id);
         if(amazonFederateDoneButton == null) {
            break missing;
         }
         id = R.id.amazon_federate_web_view;
         WebView amazonFederateWebView = (WebView)ViewBindings.findChildViewById(view, id);
         if(amazonFederateWebView == null) {
            break missing;
         }
         id = R.id.close_button;
         ImageView closeButton = (ImageView)ViewBindings.findChildViewById(view, id);
         if(closeButton == null) {
            break missing;
         }
         id = R.id.filter_container;
         LinearLayout filterContainer = (LinearLayout)ViewBindings.findChildViewById(view, id);
         if(filterContainer == null) {
            break missing;
         }
         id = R.id.page_state_json_input;
         TextInput pageStateJsonInput = (TextInput)ViewBindings.findChildViewById(view, id);
         if(pageStateJsonInput == null) {
            break missing;
         }
         id = R.id.portal_count;
         TextView portalCount = (TextView)ViewBindings.findChildViewById(view, id);
         if(portalCount == null) {
            break missing;
         }
         id = R.id.portal_fragment_container;
         // FragmentContainerView comes from androidx.fragment. It is required like the other
         // children, so a layout without it fails bind.
         FragmentContainerView portalFragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
         if(portalFragmentContainer == null) {
            break missing;
         }
         id = R.id.refresh_button;
         ImageView refreshButton = (ImageView)ViewBindings.findChildViewById(view, id);
         if(refreshButton == null) {
            break missing;
         }
         id = R.id.set_page_state_json_button;
         Button setPageStateJsonButton = (Button)ViewBindings.findChildViewById(view, id);
         if(setPageStateJsonButton == null) {
            break missing;
         }
         id = R.id.set_url_button;
         Button setUrlButton = (Button)ViewBindings.findChildViewById(view, id);
         if(setUrlButton == null) {
            break missing;
         }
         id = R.id.toggle_dark_mode_button;
         ImageView toggleDarkModeButton = (ImageView)ViewBindings.findChildViewById(view, id);
         if(toggleDarkModeButton == null) {
            break missing;
         }
         id = R.id.toggle_filter_button;
         ImageView toggleFilterButton = (ImageView)ViewBindings.findChildViewById(view, id);
         if(toggleFilterButton == null) {
            break missing;
         }
         id = R.id.url_input;
         TextInput urlInput = (TextInput)ViewBindings.findChildViewById(view, id);
         if(urlInput == null) {
            break missing;
         }
         id = R.id.web_view_debugging_enabled;
         TextView webViewDebuggingEnabled = (TextView)ViewBindings.findChildViewById(view, id);
         if(webViewDebuggingEnabled == null) {
            break missing;
         }
         // Reached only when all sixteen lookups found a view. If the layout root is another
         // class, casting view throws ClassCastException here, not the NullPointerException below.
         return new DebugPortalFragmentDialogBinding((LinearLayout)view, amazonFederateButton, amazonFederateContainer, amazonFederateDoneButton, amazonFederateWebView, closeButton, filterContainer, pageStateJsonInput, portalCount, portalFragmentContainer, refreshButton, setPageStateJsonButton, setUrlButton, toggleDarkModeButton, toggleFilterButton, urlInput, webViewDebuggingEnabled);
      }

      // id still holds the lookup that failed. For example, if url_input is the only absent child,
      // every earlier check passes and the message ends with the full resource name of url_input.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static DebugPortalFragmentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false still lets parent supply layout params, and the call returns
      // the new view itself. With attach true it would return the parent instead, and bind would
      // then search the wrong root.
      View view = inflater.inflate(R.layout.debug_portal_fragment_dialog, parent, false);
      // addView needs a non-null parent whenever attachToParent is true.
      if(attachToParent) {
         parent.addView(view);
      }

      // bind runs after any addView, so a layout missing a child still ends up attached to the
      // parent before the exception is thrown.
      return bind(view);
   }

   /**
    * Narrows ViewBinding's View return type to LinearLayout.
    */
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
