/*
 * A single process-wide slot for the rewarded ad, null when empty.
 */
package com.cydavo.car.admob

import com.google.android.gms.ads.rewarded.RewardedAd

object RewardedHelper {
    var rewardedAd: RewardedAd? = null
}
