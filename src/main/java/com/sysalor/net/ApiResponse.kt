package com.sysalor.net

/** What an API call gave: for now only its error variant, [ApiErrorResponse], exists. */
sealed class ApiResponse<T>
