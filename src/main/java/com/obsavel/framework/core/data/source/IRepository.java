/*
 * Empty marker interface for repositories; it declares no methods.
 */
package com.obsavel.framework.core.data.source;

public interface IRepository {}
