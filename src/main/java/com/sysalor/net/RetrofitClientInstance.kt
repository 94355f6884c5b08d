/*
 * Private function object whose invoke returns RetrofitService() on each call.
 */
package com.sysalor.net

private object RetrofitClientInstance : () -> RetrofitService {
    override fun invoke(): RetrofitService = RetrofitService()
}
