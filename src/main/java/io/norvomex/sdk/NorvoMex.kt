package io.norvomex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.logger.Logger
import io.norvomex.sdk.logger.LoggerHandler
import java.util.concurrent.CountDownLatch
import okhttp3.Interceptor
import org.h.s.ShieldCore
import org.h.s.ShieldNotReadyException
import org.h.s.ShieldRuntime
import org.h.s.TimeUnits

@Suppress("unused")
object NorvoMex {

	// CountDownLatch will block the calling thread until another thread calls .countDown()
	private var awaitInternalShield = CountDownLatch(1)

	private var shield: ShieldCore? = null

	/**
	 *
	 * Checks whether [shield] is null or not.
	 * If [shield] is not null it will return the instance.
	 *
	 * But if [shield] is null:
	 * Firstly, it will throw an exception if [ShieldRuntime.ready] has not been set.
	 *
	 * Secondly, it will await the countdown called in [initShield] before throwing another exception.
	 *
	 * Therefore if Shield is not initiated in time, will always throw an exception
	 */
	private fun getInternalNorvoMex() = shield ?: getInternalShieldWhenNull()

	private fun getInternalShieldWhenNull(): ShieldCore = if (ShieldRuntime.ready) {
		// Waits at most 1000 TimeUnits.awaitUnit for the countDown in initShield, then re-reads
		// shield. A timeout leaves it null and throws.
		awaitInternalShield.await(1000, TimeUnits.awaitUnit)
		shield ?: throw ShieldNotReadyException()
	} else {
		throw ShieldNotReadyException()
	}

	@JvmStatic
	fun dispose() {
		shield?.dispose()
		shield = null
// replace CountDownLatch by another one so it wont be necessary to wait more than 1 countDown()
		awaitInternalShield = CountDownLatch(1)
	}

	@JvmStatic
	fun logger(logHandler: LoggerHandler?, level: Int) {

		Logger.init(logHandler, level)
		// Maps the level to the name logged below. Any value other than 4, 8 or 16 is reported as
		// ERROR.
		val l = when (level) {
			4 -> "WARNING"
			8 -> "INFO"
			16 -> "VERBOSE"
			else -> "ERROR"
		}

		// Logged at level 8 after the new level is set, so it is dropped when the new level is
		// below 8.
		Logger.log(8, 2011, l)
	}

	@JvmStatic
	fun obtainInterceptor(): Interceptor = getInternalNorvoMex().obtainInterceptor(null)

	@JvmStatic
	fun obtainInterceptor(priority: Int): Interceptor = getInternalNorvoMex().obtainInterceptor(priority)

	internal fun getSdkNorvoMex() = shield

	internal fun initShield(ctx: Context, priority: Priority) {
		// Disposing first releases any previous core and installs a fresh latch; the replaced latch
		// is kept so waiters already holding it are released too.
		val previousLatch = awaitInternalShield
		dispose()
		shield = ShieldCore(ctx, priority, Handler(Looper.getMainLooper()))
		// Counted down after shield is assigned, so waiters woken here find it set.
		awaitInternalShield.countDown()
		previousLatch.countDown()
	}

	@JvmStatic
	fun init(userAgent: String, norvoMexReadinessListener: NorvoMexReadinessListener?, vararg listConfigs: Config) {
		Logger.log(8, 2000, "Initializing")

		@Suppress("EXPERIMENTAL_API_USAGE")
		ShieldRuntime.dispatch {
			// The lookup runs inside the dispatched block, so any wait for initShield blocks that
			// block, not the caller.
			getInternalNorvoMex().init(userAgent, norvoMexReadinessListener, *listConfigs)
		}
	}

	@JvmStatic
	fun init(context: Context, userAgent: String, norvoMexReadinessListener: NorvoMexReadinessListener?, priority: Priority, vararg listConfigs: Config) {

		@Suppress("EXPERIMENTAL_API_USAGE")
		ShieldRuntime.dispatch {
			// Both calls run in one dispatched block, so the core exists before init looks it up.
			initShield(context, priority)
			init(userAgent, norvoMexReadinessListener, *listConfigs)
		}
	}
}
