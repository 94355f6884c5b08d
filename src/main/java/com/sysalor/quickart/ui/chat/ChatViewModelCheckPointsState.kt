/*
 * Checks whether the user's point balance covers the cost of a route mode. Any exception, an
 * unparseable balance, or a required cost of 100000 or more yields ERROR.
 */
package com.sysalor.quickart.ui.chat

import com.sysalor.points.api.PointsApi

internal suspend fun ChatViewModel.checkPointsState(mode: ChatViewModel.RouteMode): ChatViewModel.PointsState =
    runCatching {
        val requiredPoints = requiredPoints(mode)
        if (requiredPoints >= 100000) return@runCatching ChatViewModel.PointsState.ERROR
        val json = PointsApi.fetchPoints()
        val balance = parseUserPoints(json) ?: return@runCatching ChatViewModel.PointsState.ERROR
        // Equality counts as enough: a balance of 50 against 50 required gives ENOUGH.
        if (balance >= requiredPoints) ChatViewModel.PointsState.ENOUGH else ChatViewModel.PointsState.INSUFFICIENT
    }.getOrElse { ChatViewModel.PointsState.ERROR }
