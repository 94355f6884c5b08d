/*
 * Creates an empty SerializableMap backed by a new HashMap. The shared INSTANCE is the initializer
 * of a Kotlin lazy, so the map is built the first time it is read.
 */
package com.obsavel.inshow.edit.ui;

import com.obsavel.framework.common.data.SerializableMap;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MediaMapFactory extends Lambda implements Function0 {
        public static final MediaMapFactory INSTANCE = new MediaMapFactory();

        public MediaMapFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SerializableMap(new HashMap());
        }
    }
