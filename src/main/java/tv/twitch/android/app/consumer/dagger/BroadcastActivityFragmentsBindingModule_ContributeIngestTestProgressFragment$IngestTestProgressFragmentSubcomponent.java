/*
 * Types a Dagger Android injector for IngestTestProgressFragment, with a nested factory that
 * builds the injector from the fragment instance it will fill.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressFragment;

public interface BroadcastActivityFragmentsBindingModule_ContributeIngestTestProgressFragment$IngestTestProgressFragmentSubcomponent extends AndroidInjector<IngestTestProgressFragment> {
  interface Factory extends AndroidInjector.Factory<IngestTestProgressFragment> {

  }
}
