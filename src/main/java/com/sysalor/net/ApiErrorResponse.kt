/*
 * Error variant of ApiResponse holding a message; also Serializable.
 */
package com.sysalor.net

import java.io.Serializable

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>(), Serializable
