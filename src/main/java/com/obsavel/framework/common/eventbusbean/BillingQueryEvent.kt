package com.obsavel.framework.common.eventbusbean

/**
 * Posted when the Play Billing purchase query has finished and the purchase cache is filled.
 */
class BillingQueryEvent
