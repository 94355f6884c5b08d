/*
 * Wraps the show counts so Gson stores them under a "data" field.
 */
package com.sysalor.quickart.ad

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class MapData(val data: HashMap<String, Int>)
