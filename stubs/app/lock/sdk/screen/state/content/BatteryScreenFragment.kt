// Part of the small working replacement for the lock-screen SDK: the battery content, the time and
// the battery level.
package app.lock.sdk.screen.state.content

import android.content.Context
import android.os.BatteryManager
import app.lock.sdk.screen.card.CardScreenFragment

class BatteryScreenFragment : CardScreenFragment() {
    override fun text(context: Context) = super.text(context) + "\n电量 " +
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%"
}
