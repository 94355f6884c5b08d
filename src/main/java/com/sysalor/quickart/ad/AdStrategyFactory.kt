/*
 * Creates an AdStrategyImpl with empty strategy and show-count maps, callable as
 * AdStrategyFactory().
 */
package com.sysalor.quickart.ad

object AdStrategyFactory : () -> AdStrategyImpl {

    override fun invoke(): AdStrategyImpl {
        val adStrategyImpl = AdStrategyImpl()
        adStrategyImpl.adStrategies = hashMapOf()
        adStrategyImpl.showTimes = hashMapOf()
        return adStrategyImpl
    }
}
