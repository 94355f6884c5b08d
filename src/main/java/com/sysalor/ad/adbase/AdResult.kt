package com.sysalor.ad.adbase

/** What loading one placement gave: a loaded ad (an AdMob ad object) or the reason none came. */
sealed class AdResult(val placement: String) {
    class SuccessAdResult(placement: String, val ad: Any) : AdResult(placement)

    class FailAdResult(placement: String, val message: String) : AdResult(placement)
}
