/*
 * Holds the lengths of common time spans in milliseconds as compile-time constants, each built
 * from the one before, plus a source-only annotation for marking time-unit values.
 */
package com.pellafen.shared

open class Time {

    companion object {
        /**
         * Lengths of time in milliseconds.
         */
        const val MILLISECOND = 1L
        const val SECOND      = MILLISECOND * 1000
        const val MINUTE      = SECOND * 60
        const val HOUR        = MINUTE * 60
        const val DAY         = HOUR * 24
        const val WEEK        = DAY * 7
        /**
         * MONTH and YEAR are fixed at 30 and 365 days, so YEAR is 31,536,000,000 ms.
         */
        const val MONTH       = DAY * 30
        const val YEAR        = DAY * 365
    }

    /**
     * Multi-use annotation class for time units.
     */
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class TimeUnits
}
