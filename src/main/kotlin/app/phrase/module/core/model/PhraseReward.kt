package app.phrase.module.core.model

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.common.core.gold.GoldStore
import app.common.core.gold.RewardType
import com.alibaba.android.arouter.launcher.ARouter

/** The quiz's reward: a gold reward shows the user's money against the amount that can be withdrawn. */
class PhraseReward {
    var state = RewardType.NONE

    fun show(fillAmount: Float, activity: FragmentActivity) {
        // Without a GOLD state nothing is shown.
        if (state != RewardType.GOLD) return
        // The route must yield a DialogFragment, or the cast throws.
        val dialog = ARouter.getInstance().build("/cornucopia/fmt/withdraw").navigation() as DialogFragment
        dialog.arguments = Bundle().apply {
            putFloat("key_cur_money", GoldStore.currentMoney())
            putFloat("key_fill_money", fillAmount)
        }
        dialog.show(activity.supportFragmentManager, "CornucopiaWithdrawCashDialog")
    }
}
