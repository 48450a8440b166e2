/*
 * Runs a lottery wheel screen. A throttled tap on the pointer spends one free draw, picks a
 * weighted award, spins the dial to that award's sector and advances the tiered progress items.
 * When a spin ends, the shared listener turns the pending award into a dialog task on a queue
 * bound to the fragment's lifecycle. Each award dialog's result starts a coin flight that
 * refreshes the gold counter. With auto draw on, the end of the coin flight clicks the pointer
 * again, so click, spin, dialog and coin repeat as a loop. Every fifth spin, the "extra_mfzs" ad
 * is shown or loaded first, and the award is queued only when that ad reports a state.
 */
package com.cjj.module_lottery.mvvm

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.util.Log
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.core.gold.GoldStore
import app.module.base.R
import app.module.base.dialog.GameGiftBagAwardDialog
import app.module.base.dialog.GameGoldAwardDialog
import app.module.base.dialog.GameRedPacketAwardDialog
import app.module.base.mvvm.AwardType
import app.module.base.mvvm.view.BaseFragment
import app.module.base.mvvm.view.ErrorMessage
import app.module.lottery.databinding.FragmentDialBinding
import app.module.lottery.dial.model.LotteryInfo
import app.module.lottery.dial.viewmodel.LotteryViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.util.kit.base.log.scope.VLog
import com.ad.sdk.api.AdLoader
import com.ad.sdk.view.AdContainer
import com.adlib.core.api.EventTracker
import com.adlib.core.host.ActivityAdHost
import com.adlib.core.host.AdHolder
import com.cjj.base.ad.cache.AdCache
import com.cjj.base.anim.CoinFlyAnimator
import com.cjj.base.utils.MediaPlayerHelper
import com.cjj.common.storage.AppStorage
import com.cjj.module_lottery.mvvm.model.AwardBean
import com.cjj.module_lottery.mvvm.view.adapter.AwardAdapter
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

import com.lite.android.core.data.kv.lite.KvLite
import lib.common.util.lifecycle.queue.TaskQueue

import sdk.ads.core.WeightRandom
import com.ad.sdk.view.R as AdR

import ui.kit.view.ext.insets.applyHeaderInsets

import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Route(path = "/lottery/dial")
class LotteryFragment : BaseFragment<FragmentDialBinding, LotteryViewModel>() {
    /**
     * The logger is looked up on each access rather than stored, and only its tag is used in the
     * Log calls.
     */
    companion object {
        private val logger: VLog.Logger
            get() = VLog.scoped(LotteryFragment::class.java.simpleName)
    }

    private var awardAdapter: AwardAdapter? = null
    /**
     * Counts spin starts. onAnimationEnd resets it to zero when it reaches 5, which marks every
     * fifth spin for the ad path.
     */
    private var animCount = 0
    /**
     * The dial's resting angle, reduced below 360 after each spin and used as the start value of
     * the next rotation.
     */
    private var currentRotation = 0f
    /**
     * The gold value last shown in the toolbar, which is where the next count-up in updateGold
     * starts.
     */
    private var displayedGold = 0f
    /**
     * The latest draw result from randomAwardEvent, read when a spin ends to pick which dialog to
     * queue.
     */
    private var pendingAwardWeight: WeightRandom.Item<IntRange>? = null
    /**
     * The current award items, indexed by position when a list item is clicked.
     */
    private var awardItems: List<AwardBean.Award> = ArrayList()
    /**
     * Passed to AdLoader when no cached instance of the fifth-spin ad exists.
     */
    private val adHolder = AdHolder()
    /**
     * Created on first use with this fragment as its lifecycle owner, whose state enqueueAward
     * checks.
     */
    private val awardQueue by lazy { TaskQueue(this) }
    /**
     * Scoped to this fragment through NewInstanceFactory and also returned from provideViewModel,
     * so the base class and this fragment use the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(LotteryViewModel::class.java)
    }

    /**
     * 抽奖动画结束监听
     */
    private val spinEndListener = object : Animator.AnimatorListener {
        // The count rises at the start of each rotation, so animCount counts spins begun, not
        // spins finished.
        override fun onAnimationStart(animation: Animator?) {
            Log.i(logger.tag, "start anim")
            animCount++
        }

        override fun onAnimationEnd(animation: Animator?) {
            Log.i(logger.tag, "end anim")
            // Because the count rises at start, the fifth spin's end sees 5. Spins one to four
            // take the else path and queue their award at once.
            if (animCount == 5) {
                animCount = 0
                // 每转满5次，先展示 extra_mfzs 广告
                val ad = AdCache.get("extra_mfzs")
                // A cached ad is shown in this activity, and otherwise one is loaded. Either way
                // the award is queued from an observer on the ad result's state, tied to the view
                // lifecycle, so each emitted state queues the pending award.
                if (ad != null) {
                    ad.show(ActivityAdHost(requireActivity())) { result ->
                        result.state.observe(viewLifecycleOwner, Observer {
                            pendingAwardWeight?.let { award ->
                                enqueueAward(award.weight, GoldStore.awardGold())
                            }
                        })
                    }
                } else {
                    AdLoader.load("extra_mfzs", requireContext(), adHolder, viewLifecycleOwner) { result ->
                        result.state.observe(viewLifecycleOwner, Observer {
                            pendingAwardWeight?.let { award ->
                                enqueueAward(award.weight, GoldStore.awardGold())
                            }
                        })
                    }
                }
            } else {
                // Spins other than every fifth one queue the award right away, with the money read
                // from GoldStore at that moment.
                pendingAwardWeight?.let {
                    enqueueAward(it.weight, GoldStore.awardGold())
                }
            }
        }

        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationRepeat(animation: Animator?) = Unit
    }

    /** The spin-end listener while a view exists: set in initView, cleared in onDestroyView. */
    private var animListener: Animator.AnimatorListener? = null

    override fun initData() {}

    override fun initView() {
        EventTracker.onEvent("lottery_show")
        animListener = spinEndListener
        // The data subscription is added to the view model's disposables. Results are observed on
        // the main thread because they set LiveData values directly.
        viewModel.addDisposable(
            KvLite.load("lottery:data")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    viewModel.lotteryInfo.value = data
                }, { error ->
                    viewModel.errorEvent.value = ErrorMessage(error.message ?: "")
                })
        )
        // The banner view is tagged with its AdContainer under itemContainer. A cached "load_msg"
        // ad is shown into that container, and otherwise one is loaded with this fragment as the
        // lifecycle owner.
        val msgAd = AdCache.get("load_msg")
        if (msgAd != null) {
            val adView = binding.lotteryInc.lotteryAd
            val container = AdContainer(adView)
            adView.setTag(AdR.id.itemContainer, container)
            msgAd.show(container) {}
        } else {
            val adView = binding.lotteryInc.lotteryAd
            val container = AdContainer(adView)
            adView.setTag(AdR.id.itemContainer, container)
            AdLoader.load("load_msg", requireContext(), container, this) {}
        }
        binding.lotteryToolbar.backHomeIv.setOnClickListener {
            EventTracker.onEvent("lottery_topbar_backhome_click")
            goHome()
        }
        binding.lotteryToolbar.cashOutIv.setOnClickListener {
            EventTracker.onEvent("lottery_topbar_cashout_click")
            // The withdraw route's result is cast to DialogFragment and given the current money
            // plus a fixed fill amount of 88 before it is shown on the parent fragment manager.
            val cashOut =
                ARouter.getInstance()
                    .build("/cornucopia/fmt/withdraw").navigation() as DialogFragment
            val args = Bundle()
            args.putFloat("key_cur_money", GoldStore.currentMoney())
            args.putFloat("key_fill_money", 88f)
            cashOut.arguments = args
            cashOut.show(parentFragmentManager, "CornucopiaWithdrawCashDialog")
        }
        binding.lotteryToolbar.headerLayout.applyHeaderInsets(viewLifecycleOwner)
        // Each lotteryInfo emission rebuilds the adapter and a horizontal grid with three spans.
        // Clicking an item opens a red packet dialog only when that item is already marked
        // obtained, passing the item's count.
        viewModel.lotteryInfo.observe(viewLifecycleOwner, Observer {
            binding.lotteryInc.lotteryResidueView.setAutoNum(it.num)
            binding.lotteryInc.lotteryResidueView.setAutoLottery(it.isAutoLottery)
            awardItems = it.items
            awardAdapter = AwardAdapter(awardItems)
            val layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
            binding.lotteryInc.lotteryListView.layoutManager = layoutManager
            binding.lotteryInc.lotteryListView.adapter = awardAdapter
            awardAdapter?.setOnItemChildClickListener { _, _, position ->
                val item = awardItems[position]
                if (item.isObtain) {
                    showRedPacketDialog(item.num, GoldStore.awardGold())
                }
            }
        })
        viewModel.exchangeGameSize.observe(viewLifecycleOwner, Observer {
            binding.lotteryInc.lotteryResidueView.setAutoNum(it)
        })
        // Reassigning awardItems keeps item-click lookups on the latest list, and
        // notifyDataSetChanged redraws the adapter.
        viewModel.trends.observe(viewLifecycleOwner, Observer {
            awardItems = it
            awardAdapter?.notifyDataSetChanged()
        })
        // pendingAwardWeight is stored before the spin starts, so the end listener reads this
        // draw's result.
        viewModel.randomAwardEvent.observe(viewLifecycleOwner, Observer {
            Log.i(logger.tag, "random weight ${it.weight}")
            pendingAwardWeight = it
            val weight = it.weight
            val dial = binding.lotteryInc.lotteryDialIv
            EventTracker.onEvent("lottery_draw")
            // 按奖励类型转到对应扇区
            when (weight) {
                15 -> {
                    Log.i(logger.tag, "type is red packet")
                    rotate(dial, currentRotation, 1755f)
                    currentRotation = 315f
                }
                25 -> {
                    Log.i(logger.tag, "type is gift bag")
                    rotate(dial, currentRotation, 1620f)
                    currentRotation = 180f
                }
                60 -> {
                    Log.i(logger.tag, "type is gold")
                    rotate(dial, currentRotation, 1710f)
                    currentRotation = 270f
                }
            }
        })
        // 是否自动抽奖
        binding.lotteryInc.lotteryResidueView.setSwitchListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.lotteryInfo.value?.isAutoLottery = isChecked
            // The switch writes the flag onto the current info object before autoExchange runs.
            viewModel.autoExchange()
        })
        // Clicks are throttled to one per second, and this also applies to the performClick calls
        // that flyGold makes in auto mode.
        binding.lotteryInc.lotteryPointerIv.clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribeBy(onNext = {
                val pointerAnim = binding.lotteryInc.lotteryPointerAnim
                if (pointerAnim.visibility == View.VISIBLE) {
                    pointerAnim.visibility = View.GONE
                }
                val model = viewModel
                val num = (model.exchangeGameSize.value ?: 50) - 1
                if (num < 0) {
                    AppStorage.getInstance().store.putInt("app:step:lottery:num", num)
                    model.errorEvent.value = ErrorMessage("今日免费次数已用完")
                } else {
                    EventTracker.onEvent("C_lottery_draw")
                    model.exchangeGameSize.value = num
                    // Three value ranges are added with weights 60, 15 and 25, the same numbers
                    // that the randomAwardEvent switch and enqueueAward match on.
                    val random = WeightRandom<IntRange>()
                    random.add(WeightRandom.Item(IntRange(20, 50)), 60)
                    random.add(WeightRandom.Item(IntRange(60, 70)), 15)
                    random.add(WeightRandom.Item(IntRange(150, 200)), 25)
                    model.randomAwardEvent.value = random.next()
                    val info = model.lotteryInfo.value
                    if (info != null) {
                        info.num = num
                        // left is the number of draws used: with totalNum 50 and num 49 it is 1,
                        // so items[0] advances. Values below 6 advance items[0] toward 5, values 6
                        // to 20 advance items[1] toward 15, and values 21 to 50 advance items[2],
                        // which is capped at 30. An item is marked obtained when its count equals
                        // its target.
                        val left = info.totalNum - num
                        Log.i(VLog.scoped("LotteryModel").tag, "awardNum = $left update lottery info items")
                        if (left < 6) { // 0～5抽
                            val item = info.items[0]
                            if (++item.num == 5) {
                                item.isObtain = true
                            }
                            model.trends.value = info.items
                        } else if (left < 21) { // 6～20抽
                            val item = info.items[1]
                            if (++item.num == 15) {
                                item.isObtain = true
                            }
                            model.trends.value = info.items
                        } else if (left < 51) { // 21～50抽
                            val item = info.items[2]
                            if (info.items[2].num < 30) {
                                info.items[2].num++
                            }
                            if (item.num == 30) {
                                item.isObtain = true
                            }
                            model.trends.value = info.items
                        }
                    }
                    // Runs for every draw that was not rejected, passing the info object changed
                    // above.
                    model.lotteryData(model.lotteryInfo.value)
                }
            })
        // The first call counts up from 0 to the stored gold and plays the coin sound.
        updateGold()
    }

    private fun rotate(target: View, vararg values: Float) {
        val animation = ObjectAnimator.ofFloat(target, "rotation", *values)
        // Each spin lasts two seconds and eases in and out.
        animation.duration = 2000L
        animation.interpolator = AccelerateDecelerateInterpolator()
        // The listener is cleared in onDestroyView, so a rotation started after that, before the
        // next view's initView, runs without award handling.
        val listener = animListener
        if (listener != null) {
            animation.addListener(listener)
        }
        animation.start()
    }

    /**
     * 金币数滚动到最新值，并播放金币音效
     */
    private fun updateGold() {
        // Animates from the last shown value to GoldStore's current money over one second, with
        // two decimals. For example, going from 12.50 to 13.00, the text passes values such as
        // 12.73.
        val from = displayedGold
        displayedGold = GoldStore.currentMoney()
        val valueAnimator = ValueAnimator.ofFloat(from, displayedGold)
        valueAnimator?.duration = 1000L
        valueAnimator?.addUpdateListener {
            binding.lotteryToolbar.goldTv.text = String.format("%.2f", it.animatedValue as Float)
        }
        valueAnimator?.start()
        val context = requireContext()
        // One shared MediaPlayer is created when needed, with the application context, and then
        // reused. onDestroyView releases it and clears the field, so the next call creates a new
        // one.
        if (MediaPlayerHelper.mediaPlayer == null) {
            MediaPlayerHelper.mediaPlayer = MediaPlayer.create(context.applicationContext, R.raw.gold)
        }
        MediaPlayerHelper.mediaPlayer?.start()
    }

    /**
     * 将奖励信息加入队列，会延迟后一一展示
     */
    private fun enqueueAward(value: Int?, money: Float, type: Int = 5) {
        // The task picks the dialog by weight: 15 opens the red packet dialog with type as its
        // amount, 25 the gift bag and 60 the gold award.
        val queue = awardQueue
        val task: () -> Unit = {
            when (value) {
                15 -> showRedPacketDialog(type, money)
                25 -> showGiftBagDialog(money)
                60 -> showGoldAwardDialog(money)
            }
        }
        // Adding is synchronized on the task list itself. The queue runs only while its owner is
        // at least RESUMED, and otherwise the task stays in the list.
        synchronized(queue.tasks) {
            queue.tasks.add(task)
        }
        val lifecycle = queue.lifecycleOwner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            queue.runNext()
        }
    }

    private fun goHome() {
        ARouter.getInstance().build("/app/main").navigation()
        // After navigating to the main route, the hosting activity is finished, so going back does
        // not return to this screen.
        requireActivity().finish()
    }

    /**
     * The non-null assertion requires lotteryInfo to hold a value whenever a coin flight ends.
     */
    private fun isAutoLottery(): Boolean = viewModel.lotteryInfo.value?.isAutoLottery!!

    private fun showGiftBagDialog(giftBagGold: Float) {
        val awardType = AwardType.LOTTERY.value
        val args = Bundle()
        args.putFloat("award_gold", giftBagGold)
        args.putInt("award_type", awardType)
        val dialog = GameGiftBagAwardDialog()
        dialog.arguments = args
        // The dialog result is bound to the fragment's destroy event, and each result starts a
        // coin flight.
        dialog.showForResult(childFragmentManager, "fm_lottery_gift_bag").compose(bindUntilDestroy())
            .subscribeBy(onNext = { flyGold() })
    }

    private fun showGoldAwardDialog(goldAwardValue: Float) {
        val awardType = AwardType.LOTTERY.value
        val args = Bundle()
        args.putFloat("award_gold", goldAwardValue)
        args.putInt("award_type", awardType)
        val lotteryAwardDialog = GameGoldAwardDialog()
        lotteryAwardDialog.arguments = args
        lotteryAwardDialog.showForResult(childFragmentManager, "fm_lottery_dial_suc").compose(bindUntilDestroy())
            .subscribeBy(onNext = { flyGold() })
    }

    private fun showRedPacketDialog(accum: Int, money: Float) {
        val awardType = AwardType.LOTTERY.value
        val args = Bundle()
        args.putInt("award_money", accum)
        args.putInt("award_type", awardType)
        val redPacketDialog = GameRedPacketAwardDialog()
        redPacketDialog.arguments = args
        // The red packet result leads into the gold award dialog with money, so this path also
        // ends in a coin flight.
        redPacketDialog.showForResult(childFragmentManager, "fm_lottery_red_packet").compose(bindUntilDestroy())
            .subscribeBy(onNext = {
                showGoldAwardDialog(money)
            })
    }

    /**
     * 金币飞向顶部栏的动画
     */
    private fun flyGold() {
        val animView = binding.lotteryAnimIv
        if (animView.visibility != View.VISIBLE) {
            animView.visibility = View.VISIBLE
        }
        // The flight runs from goldStartIv toward the toolbar gold text. When it completes, gold
        // is refreshed and, in auto mode, the pointer is clicked to start the next draw.
        CoinFlyAnimator.fly(
            binding.goldStartIv,
            binding.lotteryAnimIv,
            binding.lotteryToolbar.goldTv,
            4
        ) {
            updateGold()
            if (isAutoLottery()) {
                binding.lotteryInc.lotteryPointerIv.performClick()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDialBinding =
        FragmentDialBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared so that a spin started without a view enqueues no award; initView
        // sets it again for the next view.
        animListener = null
        // This release pairs with the on-demand creation in updateGold.
        MediaPlayerHelper.mediaPlayer?.release()
        MediaPlayerHelper.mediaPlayer = null
    }

    override fun provideViewModel(): LotteryViewModel = viewModel
}
