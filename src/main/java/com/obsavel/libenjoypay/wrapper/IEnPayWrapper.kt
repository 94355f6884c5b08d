package com.obsavel.libenjoypay.wrapper

/**
 * Marks a wrapper around a payment SDK's client.
 */
interface IEnPayWrapper
