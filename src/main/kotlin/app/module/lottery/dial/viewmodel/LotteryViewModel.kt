package app.module.lottery.dial.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.module.lottery.dial.model.LotteryInfo
import com.cjj.base.ui.mvvm.BaseViewModel
import com.cjj.module_lottery.mvvm.model.AwardBean
import com.lite.android.core.data.kv.lite.KvLite
import sdk.ads.core.WeightRandom

class LotteryViewModel : BaseViewModel() {
    /**
     * Setting this also passes its num to exchangeGameSize.
     */
    val lotteryInfo = MutableLiveData<LotteryInfo>()

    /** The draws left: the loaded info's count, then each draw's. */
    val exchangeGameSize = MediatorLiveData<Int>().apply { addSource(lotteryInfo) { value = it.num } }
    val trends = MutableLiveData<List<AwardBean.Award>>()
    val randomAwardEvent = MutableLiveData<WeightRandom.Item<IntRange>>()

    /** The auto-draw switch changed: it is kept with the info. */
    fun autoExchange() = lotteryData(lotteryInfo.value)

    /**
     * A null info is ignored. The whole info, switch included, is saved under lottery:data.
     */
    fun lotteryData(info: LotteryInfo?) {
        if (info != null) KvLite.save("lottery:data", info)
    }
}
