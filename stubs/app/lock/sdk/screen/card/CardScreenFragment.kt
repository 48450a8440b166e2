// Part of the small working replacement for the lock-screen SDK: the card content, the time.
package app.lock.sdk.screen.card

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class CardScreenFragment : Fragment() {
    open fun text(context: Context): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply {
            text = text(context)
            textSize = 48f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
}
