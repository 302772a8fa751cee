/*
 * Shows a debug error screen built from intent extras and lets a tester share its text. The
 * companion's start fills those extras from a throwable and a message. It pulls the GraphQL query,
 * errors and response from the first QaGqlErrorHolder in the cause chain, and launches the
 * activity unless a shared-preference flag turns it off. onCreate must run before onStart, since
 * it binds the lateinit views that onStart fills. The extra getters read the intent on every
 * access, so handleShare sends the same text the screen shows.
 */
package tv.twitch.android.core.crashreporter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import tv.twitch.android.core.crash.reporter.R
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.android.util.UiTestUtil

class QaErrorActivity : Activity() {

    private val message: String?
        get() = intent?.getStringExtra(MESSAGE_KEY)

    private val query: String?
        get() = intent?.getStringExtra(GQL_QUERY_KEY)

    private val errors: String?
        get() = intent?.getStringExtra(GQL_ERRORS_KEY)

    private val response: String?
        get() = intent?.getStringExtra(GQL_RESPONSE_KEY)

    private val stackTrace: String?
        get() = intent?.getStringExtra(STACK_TRACE_KEY)

    private lateinit var messageTextView: TextView
    private lateinit var queryTextView: TextView

    private lateinit var errorsTextView: TextView
    private lateinit var responseTextView: TextView
    private lateinit var stackTraceTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qa_error_activity)
        findViewById<Button>(R.id.qa_error_share_button).setOnClickListener { handleShare() }

        messageTextView = findViewById(R.id.qa_error_message)
        queryTextView = findViewById(R.id.qa_error_gql_query)
        errorsTextView = findViewById(R.id.qa_error_gql_errors)
        responseTextView = findViewById(R.id.qa_error_gql_response)
        stackTraceTextView = findViewById(R.id.qa_error_stack_trace)
    }

    /**
     * Message and stack trace are always shown. The three GQL views are hidden when their extra is
     * absent, which happens when no holder was found. Filling the views here rather than in
     * onCreate sets them again each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        messageTextView.text = message
        queryTextView.text = query
        queryTextView.visibility = if (query == null) View.GONE else View.VISIBLE
        errorsTextView.text = errors
        errorsTextView.visibility = if (errors == null) View.GONE else View.VISIBLE
        responseTextView.text = response
        responseTextView.visibility = if (response == null) View.GONE else View.VISIBLE
        stackTraceTextView.text = stackTrace
    }

    /**
     * Null and blank parts are dropped before joining, so a plain error is shared as the message
     * and the stack trace separated by one blank line. Passing null as the chooser title leaves
     * the title to the system.
     */
    private fun handleShare() {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Surely there's a better way to build a string with an arbitrary number of newlines in Kotlin?
            val message = listOf(
                message,
                query,
                errors,
                response,
                stackTrace
            ).filter { !it.isNullOrBlank() }.joinToString("\n\n")
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, null))
    }

    companion object {
        private const val MESSAGE_KEY = "Message"
        private const val GQL_QUERY_KEY = "GqlQuery"
        private const val GQL_ERRORS_KEY = "GqlErrors"
        private const val GQL_RESPONSE_KEY = "GqlResponse"
        private const val STACK_TRACE_KEY = "StackTrace"
        private const val SHARED_PREFS_SETTINGS_FILENAME = "QaErrorActivity"
        private const val QA_ERROR_ACTIVITY_ENABLED = "QaErrorActivityEnabled"
        /**
         * With the setting off, the activity never launches and the throwable is only logged. The
         * extras are set before the UI-test check, but in UI tests the original throwable is
         * rethrown and the intent is discarded.
         */
        fun start(context: Context, throwable: Throwable, message: String) {
            if (!isEnabled(context)) {
                Logger.e("Skipping QAErrorActivity (disabled) with error", throwable)
                return
            }
            val intent = Intent(context, QaErrorActivity::class.java)
            intent.putExtra(STACK_TRACE_KEY, ThrowableUtil.getStackTraceAsString(throwable))
            intent.putExtra(MESSAGE_KEY, message)
            val holder = findQaGqlErrorHolder(throwable)
            if (holder != null) {
                intent.putExtra(GQL_QUERY_KEY, holder.getQuery())
                intent.putExtra(GQL_ERRORS_KEY, holder.getErrors())
                intent.putExtra(GQL_RESPONSE_KEY, holder.getResponseString())
                Logger.e(
                    "GQL Error detected - \n\n" +
                            "Message: " + message + "\n" +
                            "Errors: " + holder.getErrors() + "\n" +
                            "Query: " + holder.getQuery() + "\n\n" +
                            "response:\n" + holder.getResponseString()
                )
            }

            // If running UI tests, rethrow the error instead of launching the activity
            if (UiTestUtil.isRunningUiTests(context)) throw throwable
            Logger.e("Launching QAErrorActivity with error: $message", throwable)

            // NEW_TASK is required when starting an activity from a non-Activity context, such as
            // the application context CrashReporterUtil passes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(SHARED_PREFS_SETTINGS_FILENAME, Context.MODE_PRIVATE)
        }

        /**
         * commit writes synchronously rather than queueing the write like apply, which is why the
         * lint check for it is suppressed.
         */
        @SuppressLint("ApplySharedPref")
        fun setEnabled(context: Context, enabled: Boolean) {
            getSharedPreferences(context).edit().putBoolean(QA_ERROR_ACTIVITY_ENABLED, enabled).commit()
        }

        /**
         * Walks the cause chain recursively and returns the outermost holder. For
         * RuntimeException(cause = IOException(cause = holder)) it returns the holder after two
         * steps, and a chain with no holder ends at a null cause.
         */
        private fun findQaGqlErrorHolder(e: Throwable?): QaGqlErrorHolder? {
            return when (e) {
                null -> null
                is QaGqlErrorHolder -> e
                else -> findQaGqlErrorHolder(e.cause)
            }
        }

        /**
         * Defaults to true, so the screen stays enabled until setEnabled(context, false) is
         * stored.
         */
        fun isEnabled(context: Context): Boolean {
            return getSharedPreferences(context).getBoolean(QA_ERROR_ACTIVITY_ENABLED, true)
        }
    }
}
