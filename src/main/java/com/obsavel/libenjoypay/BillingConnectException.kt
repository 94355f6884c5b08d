package com.obsavel.libenjoypay

/**
 * The billing service could not be connected; code is the client's connection state.
 */
class BillingConnectException(
    val code: Int,
    message: String = "Billing service connection failed, state=$code"
) : Exception(message)
