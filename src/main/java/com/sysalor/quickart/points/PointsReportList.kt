/*
 * Wraps report items in one list, the type PointsOrder parses stored order JSON into.
 */
package com.sysalor.quickart.points

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class PointsReportList(
        var pointsReportItem: ArrayList<PointsReportItem>
) : Serializable
