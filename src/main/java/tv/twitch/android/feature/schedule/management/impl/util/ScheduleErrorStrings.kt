package tv.twitch.android.feature.schedule.management.impl.util

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentError
import tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleError
import tv.twitch.android.feature.schedule.management.pub.model.InterruptScheduleErrorCode
import tv.twitch.android.feature.schedule.management.pub.model.ResumeScheduleErrorCode
import tv.twitch.android.feature.schedule.management.pub.model.UpdateScheduleSegmentErrorCode

/*
 * The message a schedule request's error is shown with. The resources hold one schedule error
 * message, so every code (and a missing one) shows it.
 */

@StringRes
fun CreateScheduleSegmentError?.toStringResId(): Int = R.string.sm_generic_unknown_error

@StringRes
fun UpdateScheduleSegmentErrorCode?.toStringResId(): Int = R.string.sm_generic_unknown_error

@StringRes
fun DeleteScheduleError.toStringResId(): Int = R.string.sm_generic_unknown_error

@StringRes
fun InterruptScheduleErrorCode.toStringResId(): Int = R.string.sm_generic_unknown_error

@StringRes
fun ResumeScheduleErrorCode.toStringResId(): Int = R.string.sm_generic_unknown_error
