/*
 * Shows the red packet's tip and open button, both fixed from the money total when the view is
 * made. Once the total reaches TARGET_MONEY the button opens the red-packet dialog, and before
 * that the locked one. Either dialog gets the target, the total and the fill amount in its
 * arguments.
 */
package app.module.cornucopia.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.core.gold.GoldStore
import app.module.cornucopia.R
import app.support.text.format.number.decimal.MoneyFormatter.format
import com.cjj.module_cornucopia.view.dialog.CornucopiaRedPacketDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaUnRedPacketDialog
import com.cjj.module_cornucopia.viewmodel.CornucopiaViewModel.Companion.TARGET_MONEY

/**
 * The red packet to unlock: it opens once the money reaches the target, as on the home screen;
 * before that it tells what is left to earn.
 */
class RedPacketFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_red_packet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read once, so money earned while the page shows changes neither the tip nor which dialog
        // opens.
        val current = GoldStore.currentMoney()
        val reached = current >= TARGET_MONEY
        // A total equal to the target counts as reached. With a target of 10 and a total of 7.5
        // yuan, the tip asks for 2.5 more, formatted by MoneyFormatter.
        view.findViewById<TextView>(R.id.redPacketTipsTv).text =
            if (reached) "已赚${TARGET_MONEY}元，点击开红包" else "再赚" + (TARGET_MONEY - current).format() + "元开红包"
        view.findViewById<Button>(R.id.redPacketOpenBtn).setOnClickListener {
            val dialog = if (reached) CornucopiaRedPacketDialog() else CornucopiaUnRedPacketDialog()
            dialog.arguments = Bundle().apply {
                putFloat("key_red_packet", TARGET_MONEY)
                putFloat("key_cur_money", current)
                putFloat("key_fill_money", TARGET_MONEY)
            }
            dialog.show(childFragmentManager, dialog.javaClass.simpleName)
        }
    }
}
