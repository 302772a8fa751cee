/*
 * Turns Android battery and power-save broadcasts into RxJava streams and offers a one-off
 * low-battery check. Each observer method registers its own receiver when subscribed and
 * unregisters it when the subscription is disposed. Each emits a current value at once and then
 * one value per broadcast, keeping only the latest under backpressure. Separately, a shared
 * subject relays notifications that callers push through onPowerSaveModeStateChanged to
 * subscribers of observeBatteryStatusChanges.
 */
package tv.twitch.android.app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Emitter
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.app.core.model.BatteryStatus
import tv.twitch.android.util.Logger
import tv.twitch.android.util.registerReceiverWithExportedFlag

@Singleton
class BatteryManager @Inject constructor(private val context: Context) {
    class BatteryStatusChangedEvent

    /**
     * This is a hot subject: subscribers see only events sent after they subscribe, and nothing is
     * replayed.
     */
    private val batteryStatusChangeSubject = PublishSubject.create<BatteryStatusChangedEvent>()

    fun batteryStatusObserver(): Flowable<BatteryStatus> =
            Flowable.create({ emitter: FlowableEmitter<BatteryStatus> ->
                val batteryChangedReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, broadcastIntent: Intent) {
                        reportBatteryStatus(broadcastIntent, emitter)
                    }
                }

                // The unregister action is attached before registering. A failed unregister,
                // because the receiver was already removed or never registered, is only logged.
                emitter.setDisposable(Disposables.fromRunnable {
                    try {
                        context.unregisterReceiver(batteryChangedReceiver)
                    } catch (e: Exception) {
                        Logger.e("Unregistering receiver that is not registered or already unregistered - ignoring", e)
                    }
                })

                // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery
                // intent. That intent is reported straight away as the initial value, before any
                // onReceive.
                reportBatteryStatus(
                        context.registerReceiverWithExportedFlag(batteryChangedReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)),
                        emitter
                )

            }, LATEST)

    /**
     * Emits the current power-save state on subscribe. On each mode-change broadcast it reads
     * PowerManager again rather than taking the value from the intent.
     */
    fun powerSavingModeEnabledObserver(): Flowable<Boolean> =
            Flowable.create({ emitter: FlowableEmitter<Boolean> ->
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                val powerModeChangedReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, broadcastIntent: Intent) {
                        emitter.onNext(powerManager.isPowerSaveMode)
                    }
                }

                emitter.setDisposable(Disposables.fromRunnable {
                    try {
                        context.unregisterReceiver(powerModeChangedReceiver)
                    } catch (e: Exception) {
                        Logger.e("Unregistering receiver that is not registered or already unregistered - ignoring", e)
                    }
                })

                context.registerReceiverWithExportedFlag(powerModeChangedReceiver,
                        IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))

                emitter.onNext(powerManager.isPowerSaveMode)

            }, LATEST)

    /**
     * Power-save mode counts as low battery whatever the level. Otherwise the level from the
     * sticky battery intent must fall inside LOW_BATTERY_RANGE.
     */
    fun isBatteryLevelLow(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager?.isPowerSaveMode == true) {
            return true
        }

        // A null receiver only fetches the sticky intent and does not subscribe to later
        // broadcasts.
        val batteryStatus = context.registerReceiverWithExportedFlag(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val batteryPercent = getBatteryPercentFromIntent(batteryStatus)
        // A missing or unreadable level gives -1, which lies outside 0..15, so it reads as not
        // low.
        return LOW_BATTERY_RANGE.contains(batteryPercent)
    }

    /**
     * Sends a marker event that carries no data to current observeBatteryStatusChanges
     * subscribers.
     */
    fun onPowerSaveModeStateChanged() {
        batteryStatusChangeSubject.onNext(BatteryStatusChangedEvent())
    }

    /**
     * Under backpressure the latest event is kept and older unconsumed ones are dropped.
     */
    fun observeBatteryStatusChanges(): Flowable<BatteryStatusChangedEvent> {
        return batteryStatusChangeSubject.toFlowable(LATEST)
    }

    private fun getBatteryPercentFromIntent(intent: Intent?): Int {
        if (intent != null) {
            val level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1)
            if (level != -1 && scale > 0) {
                // The level is scaled to a percent and truncated. For example, level 7 of scale 40
                // gives 17.5, returned as 17.
                return (level / scale.toFloat() * 100).toInt()
            }
        }

        // -1 marks a missing intent, a missing level or a scale that is not positive.
        return -1
    }

    private fun isBatteryCharging(intent: Intent?): Boolean {
        if (intent != null) {
            val status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1)
            // Both charging and full count as charging. A missing status extra (-1) matches
            // neither.
            return status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                    || status == android.os.BatteryManager.BATTERY_STATUS_FULL
        }

        return false
    }

    companion object {
        /**
         * The bounds are inclusive percents, so 15 is low and 16 is not.
         */
        internal val LOW_BATTERY_RANGE = 0..15
    }

    private fun reportBatteryStatus(intent: Intent?, emitter: Emitter<BatteryStatus>) {
        val batteryPercent = getBatteryPercentFromIntent(intent)

        // Only positive percentages are emitted. Both -1 and a 0% reading are dropped, so
        // subscribers never see a zero-level status.
        if (batteryPercent > 0) {
            val batteryStatus = BatteryStatus(isCharging = isBatteryCharging(intent),
                    batteryPercent = batteryPercent)
            emitter.onNext(batteryStatus)
        }
    }
}
