/*
 * Holds one process-wide string-keyed map, created on first access.
 */
package com.obsavel.libenjoyvideoeditor.aeengine

val textConfigCache by lazy { HashMap<String, Any>() }
