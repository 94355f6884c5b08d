package com.obsavel.framework.common.net

import okhttp3.ResponseBody

/**
 * The remote call gave no response at all.
 */
class HttpUnknownException : Exception("No response from the server")

/**
 * The server answered with an error status, or with success but no body (code 0).
 */
class HttpEmptyException(val code: Int, val errorBody: ResponseBody? = null) :
    Exception("Empty or failed response, code $code")
