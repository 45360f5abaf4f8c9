package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 一次激励发放（调用方不读取其内容）。
 */
public class MMAdReward {
}
