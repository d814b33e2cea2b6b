// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad server;
// the reward a stand-in rewarded ad hands out.
package com.google.android.gms.ads.rewarded

class RewardItem(val type: String, val amount: Int)
