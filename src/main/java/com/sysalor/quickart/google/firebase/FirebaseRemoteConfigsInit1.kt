/*
 * When invoked, reads two Remote Config values and disconnects the shared billing client if one
 * exists. It then stores Value_event as a float under value_event in the quick-art shared
 * preferences. The Boolean argument is ignored.
 */
package com.sysalor.quickart.google.firebase

import android.content.Context
import androidx.core.content.edit
import app.AppConfig
import billing.BillingState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigsInit1: Function1<Boolean,Unit> {

    override fun invoke(p1: Boolean) {
        val PAYMENT_ID_CONFIGURE_BY_COUNTRY: String = FirebaseRemoteConfig.getInstance()
            .getString("Configure_payment_ID_by_country_5")

        BillingState.billingClient?.disconnect()

        val valueEvent = FirebaseRemoteConfig.getInstance().getDouble("Value_event")

        // The value is narrowed to Float because SharedPreferences stores floats, not doubles, so
        // any extra precision is lost.
        val float = valueEvent.toFloat()
        // Any exception while writing is swallowed, which leaves the previously stored value in
        // place.
        try {
            if ("value_event".isNotEmpty()) {
                AppConfig.current().applicationContext.getSharedPreferences(
                    "quick-art",
                    Context.MODE_PRIVATE
                ).edit {
                    putFloat("value_event", float)
                }
            }
        }catch (e: Exception){
        }

    }
}
