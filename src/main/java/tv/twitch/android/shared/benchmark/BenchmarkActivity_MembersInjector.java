/*
 * Sets a BenchmarkActivity's inventoryRouter field from the given router. The one static setter
 * holds no state and is called directly.
 */
package tv.twitch.android.shared.benchmark;

import dagger.MembersInjector;

import tv.twitch.android.routing.routers.InventoryRouter;

public final class BenchmarkActivity_MembersInjector implements MembersInjector<BenchmarkActivity> {
  public static void injectInventoryRouter(BenchmarkActivity instance,
      InventoryRouter inventoryRouter) {
    instance.inventoryRouter = inventoryRouter;
  }
}
