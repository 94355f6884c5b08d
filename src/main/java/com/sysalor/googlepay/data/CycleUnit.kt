/*
 * Converts a billing cycle length into approximate days using fixed 7-, 30- and 365-day units.
 */
package com.sysalor.googlepay.data

import java.io.Serializable

enum class CycleUnit : Serializable {
    DAY {
        override fun toDays(count: Int): Int = count
    },

    WEEK {
        override fun toDays(count: Int): Int = count * 7
    },

    MONTH {
        // Approximate: MONTH.toDays(3) gives 90 whatever the calendar months.
        override fun toDays(count: Int): Int = count * 30
    },

    YEAR {
        override fun toDays(count: Int): Int = count * 365
    };

    abstract fun toDays(count: Int): Int
}
