/*
 * A marker annotation with no members that is kept at runtime so it can be read reflectively.
 */
package com.obsavel.framework.common.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteDataSource {
}
