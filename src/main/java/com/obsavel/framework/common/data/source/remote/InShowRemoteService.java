/*
 * Declares an empty interface: implementers take on no methods or constants.
 */
package com.obsavel.framework.common.data.source.remote;

public interface InShowRemoteService {
}
