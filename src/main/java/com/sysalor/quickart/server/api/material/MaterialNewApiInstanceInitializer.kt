/*
 * A factory function that builds a new MaterialNewApi on every invocation.
 */
package com.sysalor.quickart.server.api.material

internal object MaterialNewApiInstanceInitializer : () -> MaterialNewApi {
  override fun invoke(): MaterialNewApi = MaterialNewApi()
}
