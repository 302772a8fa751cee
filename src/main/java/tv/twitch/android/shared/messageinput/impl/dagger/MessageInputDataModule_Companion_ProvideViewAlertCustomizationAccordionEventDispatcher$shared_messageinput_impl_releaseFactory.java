/*
 * Dagger factory that exposes the SharedEventDispatcher for ViewAlertCustomizationAccordionEvent
 * values built by MessageInputDataModule's Companion. The static method calls the module and
 * checks the result with checkNotNullFromProvides, which throws on null. get forwards to that
 * method on each call and caches nothing, so any sharing of one dispatcher comes from scoping
 * outside this class.
 */
package tv.twitch.android.shared.messageinput.impl.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.messageinput.pub.tray.ViewAlertCustomizationAccordionEvent;

public final class MessageInputDataModule_Companion_ProvideViewAlertCustomizationAccordionEventDispatcher$shared_messageinput_impl_releaseFactory implements Factory<SharedEventDispatcher<ViewAlertCustomizationAccordionEvent>> {

    public static SharedEventDispatcher<ViewAlertCustomizationAccordionEvent> provideViewAlertCustomizationAccordionEventDispatcher$shared_messageinput_impl_release() {
        return Preconditions.checkNotNullFromProvides(MessageInputDataModule.Companion.provideViewAlertCustomizationAccordionEventDispatcher$shared_messageinput_impl_release());
    }

    @Override // javax.inject.Provider
    public SharedEventDispatcher<ViewAlertCustomizationAccordionEvent> get() {
        return provideViewAlertCustomizationAccordionEventDispatcher$shared_messageinput_impl_release();
    }
}
