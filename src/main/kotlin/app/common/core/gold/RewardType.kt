/*
 * Reward kinds; PhraseReward shows its withdraw dialog only for GOLD.
 */
package app.common.core.gold

enum class RewardType {
    NONE, GOLD
}
