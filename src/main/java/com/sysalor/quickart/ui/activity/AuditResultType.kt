/*
 * Gson type token for parsing JSON into a map from String keys to arbitrary values.
 */
package com.sysalor.quickart.ui.activity

import com.google.gson.reflect.TypeToken

internal class AuditResultType : TypeToken<Map<String, Any>>()
