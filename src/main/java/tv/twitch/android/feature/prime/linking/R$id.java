/*
 * Integer view identifiers that the linking binding classes pass to ViewBindings.findChildViewById
 * when they look up required child views.
 */
package tv.twitch.android.feature.prime.linking;

public final class R$id {
  /**
   * Used by both the error and subscribe layout bindings, each searching for it within its own
   * root view.
   */
  public static int close_button = 2131428526;

  public static int dismiss_button = 2131428933;

  public static int error_image = 2131429192;

  public static int error_text = 2131429197;

  public static int error_title = 2131429198;

  public static int fragment_container = 2131429429;

  public static int prime_linking_cancel_button = 2131430794;

  public static int prime_linking_login_button = 2131430795;

  public static int prime_subscribe_button = 2131430800;

  public static int progress_image = 2131431054;

  public static int progress_text = 2131431057;

  public static int subscribe_text = 2131431921;

  public static int success_image = 2131431956;

  public static int success_title = 2131431957;

  public static int terms_of_sale_text = 2131432053;

  private R$id() {
  }
}
