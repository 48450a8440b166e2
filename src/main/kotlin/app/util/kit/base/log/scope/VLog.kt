package app.util.kit.base.log.scope

import android.util.Log

/** Scoped logging over android.util.Log: every line of a scope carries its tag. */
object VLog {

    /**
     * Each call builds a new Logger for the tag.
     */
    @JvmStatic
    fun scoped(tag: String): Logger = Logger(tag)

    class Logger(@JvmField val tag: String) {
        fun d(message: String) = Log.d(tag, message)
        fun i(message: String) = Log.i(tag, message)
        fun w(message: String) = Log.w(tag, message)
        fun e(message: String) = Log.e(tag, message)
        // Passes the throwable so its stack trace is logged at error level.
        fun printErrStackTrace(message: String, error: Throwable) = Log.e(tag, message, error)
    }
}
