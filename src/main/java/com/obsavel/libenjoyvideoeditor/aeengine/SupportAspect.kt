/*
 * Holds an aspect string paired with a path as an immutable, Serializable value with data-class
 * equality.
 */
package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

data class SupportAspect(val aspect: String, val path: String): Serializable
