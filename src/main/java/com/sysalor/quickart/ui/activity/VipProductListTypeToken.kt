/*
 * Subclassing TypeToken keeps the List<VipProductBean> type argument available to Gson at runtime.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.ui.model.VipProductBean
import com.google.gson.reflect.TypeToken

class VipProductListTypeToken : TypeToken<List<VipProductBean>>()
