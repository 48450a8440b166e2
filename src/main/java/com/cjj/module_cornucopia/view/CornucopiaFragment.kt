/*
 * Drives the cornucopia home screen. It observes the view model's LiveData and GoldStore, turns
 * the home model's suspense list into floating coin views in four corner slots, and wires up the
 * task list, the week sign-in list, the bottom sheet and the buttons. Collecting a coin, task step
 * or sign-in writes the new total to homeViewModel.moneyChange. CoinValueObserver forwards that
 * total to GoldStore, and the GoldStore observer here stores it in currentMoney, updates the red
 * packet tip, republishes the home model and plays a sound. Payouts that go through the cash and
 * sign-in dialogs happen only when the dialog emits a result.
 */
package com.cjj.module_cornucopia.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adlib.core.api.EventTracker
import com.adlib.core.host.ActivityAdHost
import com.adlib.core.host.AdHolder
import com.adlib.core.model.load.AdLoadInfo
import app.common.core.gold.GoldStore
import app.module.cornucopia.model.WeekSignInData
import app.support.text.format.number.decimal.MoneyFormatter.format
import app.util.kit.base.common.task.TaskQueue
import app.util.kit.base.log.scope.VLog
import com.ad.sdk.api.AdLoader
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cjj.base.ad.cache.AdCache
import com.cjj.base.anim.CoinFlyAnimator
import com.cjj.base.ui.mvvm.BaseViewModel
import com.cjj.base.utils.MediaPlayerHelper
import com.cjj.module_cornucopia.R
import com.cjj.module_cornucopia.databinding.FragmentCornucopiaBinding
import com.cjj.module_cornucopia.model.CornucopiaHomeModel
import com.cjj.module_cornucopia.model.TodayMoneyTaskModel
import com.cjj.module_cornucopia.view.adapter.TodayMoneyTaskAdapter
import com.cjj.module_cornucopia.view.adapter.WeekSignInAdapter
import com.cjj.module_cornucopia.view.dialog.CornucopiaCashDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaFinalCashDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaMoneyDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaRedPacketDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaReissueDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaStageDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaUnRedPacketDialog
import com.cjj.module_cornucopia.viewmodel.CornucopiaViewModel
import com.cjj.module_cornucopia.widget.FloatingCoinView
import com.common.core.base.display.ScreenUtils
import com.common.core.base.display.ScreenUtils.dp
import com.common.core.base.widget.drawable.DividerDrawable
import com.common.ui.ext.repeatScaleAnim
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lite.android.core.ui.base.BaseBindingFragment
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import com.cjj.base.R as BaseR

/**
 * Home screen of the cornucopia module, reached through the "/cornucopia/fmt/home" route. Floating
 * coins, the today task list and the week sign-in list all feed the shared money total in
 * GoldStore.
 */
@Route(path = "/cornucopia/fmt/home")
class CornucopiaFragment : BaseBindingFragment<FragmentCornucopiaBinding>() {

    /**
     * Scoped to the activity, so fragments of the same activity share one CornucopiaViewModel and
     * its LiveData. The lazy delegate delays creation until first use, which must come after
     * attach because requireActivity throws before then.
     */
    val homeViewModel: CornucopiaViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(CornucopiaViewModel::class.java)
    }

    /**
     * Passed to AdLoader.load in requestDoubleReward when AdCache holds no "double_mfzs" ad.
     */
    private val adHolder = AdHolder()

    /**
     * Lazy so the behavior is looked up from the bound bottom sheet layout on first access, which
     * must come after the view binding exists.
     */
    val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(binding.cornucopiaBottomSheetLyt)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCornucopiaBinding.inflate(inflater, container, false)

    override fun getBaseViewModel(): BaseViewModel = homeViewModel

    override fun onFirstVisible() {
    }

    /**
     * Reset to false each time suspenseRefresh emits.
     */
    private val isRequesting = AtomicBoolean()

    /**
     * Builds one FloatingCoinView anchored to the left or right edge of cornucopiaSuspenseLyt with
     * dp margins. It labels the view with the tag text money1 and shows the amount as "¥" plus
     * money2. The view tag holds position, and the view is recorded in floatingCoinViews so later
     * clicks and removals can find it. Example: (95, 10, false, ...) gives a 95dp top margin and a
     * 10dp end margin.
     */
    private fun addFloatingCoin(topMargin: Int, sideMargin: Int, leftSide: Boolean, position: String, money1: String, money2: String) {
        // A coin already on screen is not added again when the home model is republished.
        if (floatingCoinViews.any { it.positionTag == money1 && it.money == money2 }) return
        val coinView = FloatingCoinView(requireContext())
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        if (leftSide) {
            params.marginStart = coinView.context.dp(sideMargin)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        } else {
            params.marginEnd = coinView.context.dp(sideMargin)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
        }
        params.topMargin = coinView.context.dp(topMargin)
        coinView.layoutParams = params
        coinView.apply {
            this.positionTag = money1
            this.money = money2
            this.tagTextView.text = money1
            val fillMoneyText = "¥$money2"
            val fillPart = SpannableString(fillMoneyText)
            // Only the first character, the "¥" sign, is sized at 12dp; the digits keep the view's
            // own text size.
            fillPart.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.moneyTextView.text = fillPart
            tag = position
        }
        // One shared listener serves every coin and dispatches on the coin's tag text.
        coinView.setListener(floatCoinClickListener)
        binding.cornucopiaSuspenseLyt.addView(coinView)

        // refreshSuspenseViews checks the size of this list, and the get-money button picks its
        // target coin from it.
        floatingCoinViews.add(coinView)
    }

    /**
     * The last home model delivered by the homeModel observer. setupObservers reads it once for
     * the week adapter's first list and falls back to an empty list while it is null.
     */
    var homeData: CornucopiaHomeModel? = null

    /**
     * The two ad tags request the "double_mfzs" reward ad. "明日最高领" opens the final reward dialog.
     * "免费领取" and "时长奖励" pay out at once with a fly animation. Any other tag goes through the cash
     * dialog first. Each payout adds the coin's money to currentMoney and writes the sum to
     * moneyChange.
     */
    private val floatCoinClickListener = object : FloatingCoinView.OnCoinClickListener {
        override fun onCoinClick(view: View, tag: String, money: String) {
            EventTracker.onEvent("home_floatcoin_click")
            when (tag) {
                "今日可领取" -> {
                    // The ad state observer is bound to the view lifecycle and republishes the
                    // home model on every state change.
                    requestDoubleReward { adInfo ->
                        adInfo.state.observe(viewLifecycleOwner, Observer<Any?> { homeViewModel.updateHomeModel() })
                    }
                    return
                }
                "明日最高领" -> {
                    showFinalRewardDialog()
                    return
                }
                "看视频奖励" -> {
                    requestDoubleReward { adInfo ->
                        adInfo.state.observe(viewLifecycleOwner, Observer<Any?> { homeViewModel.updateHomeModel() })
                    }
                    return
                }
                "免费领取" -> {
                    //找到第一个类型为0的任务，记一次完成
                    val taskIndex = todayTaskList.indexOfFirst { it.taskType == 0 }
                    // With isFirstShow set to true, the task is disabled and moved to the end of
                    // the list even if its count has not reached the total.
                    collectTaskStep(taskIndex, true)
                    // The coin view is removed from the layout and from the model only when the
                    // fly animation completes, not here.
                    flyCoinToTarget(binding.cornucopiaSuspenseLyt, view)
                    // Counts payouts so that refreshDoubleAdIfNeeded refreshes the ad view on
                    // every fifth one.
                    pendingCollectCount++
                    refreshDoubleAdIfNeeded()
                    // money must parse as a float, or toFloat throws NumberFormatException. The
                    // new total goes to moneyChange, which CoinValueObserver forwards to
                    // GoldStore.
                    homeViewModel.moneyChange.value = money.toFloat() + currentMoney
                    return
                }
                "时长奖励" -> {
                    // Same payout path as "免费领取", but the task list is left untouched.
                    flyCoinToTarget(binding.cornucopiaSuspenseLyt, view)
                    pendingCollectCount++
                    refreshDoubleAdIfNeeded()
                    homeViewModel.moneyChange.value = money.toFloat() + currentMoney
                    return
                }
            }
            // Reached only for tags not matched above; the payout waits for the cash dialog's
            // result.
            showCashDialog(money, view)
        }
    }
    private var weekSignInAdapter: WeekSignInAdapter? = null

    private var todayMoneyTaskAdapter: TodayMoneyTaskAdapter? = null

    /**
     * Running total mirrored from GoldStore.moneyData. Payout handlers add a coin's amount to it
     * before writing moneyChange, and the action listener reads it for the cash-out dialog.
     */
    var currentMoney = 0f

    /**
     * Number of payouts since the last ad view refresh; refreshDoubleAdIfNeeded resets it to 0.
     */
    private var pendingCollectCount: Int = 0

    /**
     * Both animators are created in setupObservers and cancelled in onDestroyView.
     */
    private var lotteryRotateAnimator: ObjectAnimator? = null
    private var moneyCountAnimator: ValueAnimator? = null

    /**
     * Releases the shared MediaPlayer and sets it to null, so the next GoldStore update creates a
     * fresh one. Cancelling the endless rotation stops it from driving a view that is being torn
     * down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MediaPlayerHelper.mediaPlayer?.release()
        MediaPlayerHelper.mediaPlayer = null
        lotteryRotateAnimator?.cancel()
        moneyCountAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()

        //有标记时自动点击一次赚钱按钮
        if (GoldStore.autoClickGetMoney) {
            // performClick goes through the same throttled clicks() stream as a user tap. The flag
            // is cleared afterwards so later resumes do not tap again.
            binding.cornucopiaGetMoneyBtn.performClick()
            GoldStore.autoClickGetMoney = false
        }
    }

    /**
     * Registers every observer and click handler and builds both lists. The two adapters are
     * created after their observers are registered. An emission that arrives before that reaches a
     * null adapter through the safe call and is dropped, although todayTaskList is still replaced.
     */
    override fun setupObservers() {
        EventTracker.onEvent("home_show")

        binding.viewModel = homeViewModel

        // For each new total: store it in currentMoney, sync it into the home model, set the red
        // packet tip, restart the count animator, republish the home model and play the gold
        // sound. Example: with targetMoney 20 and a value of 18.5, the tip asks for the remaining
        // 1.5 as formatted by format(). A value of 20 or more switches to the open-red-packet tip.
        GoldStore.moneyData.observe(this) { value ->
            //播放动画
            // currentMoney is the base each collected coin adds to, so the animation's frames
            // must not write it.
            val animation = ValueAnimator.ofFloat(this@CornucopiaFragment.currentMoney, value)
            animation.duration = 500
            animation.interpolator = DecelerateInterpolator()
            animation.start()

            // Assigned after ofFloat above has taken the previous total as its start value.
            this@CornucopiaFragment.currentMoney = value

            // Writes into the current model object in place, without publishing a new value
            // itself.
            homeViewModel.homeModel.value?.let {
                it.currentMoney = this@CornucopiaFragment.currentMoney

                if (this@CornucopiaFragment.currentMoney >= it.targetMoney) {
                    //可以开红包
                    homeViewModel.redPacketTips.value = "已赚${it.targetMoney}元，点击开红包 "
                } else {
                    //还需多少
                    homeViewModel.redPacketTips.value = "再赚" + ((it.targetMoney - value).format() + "元开红包")

                }
            }

            // toInt truncates, so totals below 1 start no count animation; for example, 0.8
            // becomes 0.
            val intVal = value.toInt()
            // Ending the previous animator first keeps at most one count animation alive.
            moneyCountAnimator?.end()
            if (intVal > 0) {
                moneyCountAnimator = ValueAnimator.ofInt(0, intVal)
                moneyCountAnimator?.duration = 1000
                moneyCountAnimator?.interpolator = DecelerateInterpolator()
                moneyCountAnimator?.repeatCount = 0

                moneyCountAnimator?.addUpdateListener {
                }
                moneyCountAnimator?.start()
            }

            homeViewModel.updateHomeModel()
            val context = requireContext()
            // The player is created from the application context and reused across updates until
            // onDestroyView releases it.
            if (MediaPlayerHelper.mediaPlayer == null) {
                MediaPlayerHelper.mediaPlayer = MediaPlayer.create(context.applicationContext, BaseR.raw.gold)
            }
            MediaPlayerHelper.mediaPlayer?.start()
        }

        // Copies the model's suspense list into suspenseDatas and refreshes the coin views. A null
        // or empty list leaves suspenseDatas empty, which makes refreshSuspenseViews add only the
        // fixed "明日最高领" coin.
        homeViewModel.homeModel.observe(this@CornucopiaFragment) {
            homeData = it

            suspenseDatas.clear()
            it.suspenseList?.let { it1 -> suspenseDatas.addAll(it1) }

            refreshSuspenseViews(suspenseDatas)

            // The flag is cleared on the live model and republished, so the next delivery skips
            // this branch and the money dialog shows once per flag.
            if (it.showMoneyDialog) {
                val dialog = CornucopiaMoneyDialog()
                val bundle = Bundle()
                bundle.putFloat("cornucopia_money", it.currentMoney)
                dialog.arguments = bundle
                dialog.showForResult(parentFragmentManager, CornucopiaMoneyDialog::class.java.simpleName)

                //弹出后重置
                homeViewModel.homeModel.value?.showMoneyDialog = false
                homeViewModel.updateHomeModel()
            }
        }

        // Rotation keyframes of 360, -45 and 0 degrees over 2 seconds, restarted endlessly until
        // onDestroyView cancels it.
        lotteryRotateAnimator = ObjectAnimator.ofFloat(binding.cornucopiaActivityLotteryIv, "rotation", 360f, -45f, 0f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        // Each moneyChange value is forwarded unchanged to GoldStore, which feeds back into the
        // GoldStore observer above.
        homeViewModel.moneyChange.observe(this@CornucopiaFragment, CoinValueObserver)

        // Replaces the list on each emission and scrolls to the first entry marked isToday.
        homeViewModel.weekSignInData.observe(this@CornucopiaFragment) {
            val weekSignInList = it.list ?: ArrayList()
            weekSignInAdapter?.setNewInstance(weekSignInList)
            val targetItem = weekSignInList.indexOfFirst { item -> item.isToday }
            binding.cornucopiaWeekAwardList.scrollToPosition(targetItem)
        }

        binding.cornucopiaGetMoneyBtn.repeatScaleAnim(viewLifecycleOwner)

        // When the stage dialog emits, the red packet dialog opens with the stage amount as both
        // the maximum and the target, plus the current total.
        homeViewModel.stageData.observe(this) { stage ->
            val title = "恭喜已赚${stage}元"
            val bundle = Bundle()
            bundle.putString("key_stage", title)
            val dialog = CornucopiaStageDialog()
            dialog.arguments = bundle
            dialog.showForResult(parentFragmentManager, CornucopiaStageDialog::class.java.simpleName)
                .subscribeBy(onNext = {
                    showRedPacketDialog(stage.toFloat(), currentMoney, stage.toFloat())
                })
        }

        // Shows the red packet tip dialog with the current total and the emitted amount; its
        // result triggers nothing.
        homeViewModel.unRedPacketData.observe(this) {
            val tipDialog = CornucopiaUnRedPacketDialog()
            val bundle = Bundle()
            bundle.putFloat("key_cur_money", currentMoney)
            bundle.putFloat("key_fill_money", it.toFloat())
            tipDialog.arguments = bundle
            tipDialog.showForResult(parentFragmentManager, "CornucopiaUnRedPacketDialog")
                .subscribeBy(onNext = { })
        }

        homeViewModel.todayMoneyTaskData.observe(this) {
            Log.d(log().tag, "todayMoneyTaskModel -> $it")
            // The cast requires the emitted list to be a MutableList; a null list falls back to a
            // new ArrayList. collectTaskStep later edits and reorders this list by index.
            todayTaskList = (it.list ?: arrayListOf()) as MutableList<TodayMoneyTaskModel.TodayMoneyModel>
            todayMoneyTaskAdapter?.setNewInstance(todayTaskList)
        }

        homeViewModel.countDownText.observe(this) {
            binding.cornucopiaCountDownTv.text = it
        }

        // Redraws the coins from the existing suspenseDatas without reading the model again, then
        // clears isRequesting.
        homeViewModel.suspenseRefresh.observe(this) {
            refreshSuspenseViews(suspenseDatas)
            isRequesting.set(false)
        }

        binding.cornucopiaConcernIv.setOnClickListener(ConcernClickListener)
        binding.cornucopiaRuleTv.setOnClickListener(CornucopiaActionClickListener(CornucopiaActionType.RULE, this))
        // Throttled to one tap per second. Order of preference: click a random floating coin other
        // than "明日最高领"; otherwise, if the model has no suspense entries, expand the sheet and
        // pulse the first task's button; otherwise click the award button of the first enabled
        // task.
        binding.cornucopiaGetMoneyBtn.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribeBy(onNext = onNext@{
            EventTracker.onEvent("home_makemoney_click")
            // Returns early until setupObservers has created the adapter.
            val taskMoneyAdapter = todayMoneyTaskAdapter ?: return@onNext
            val taskListData = taskMoneyAdapter.data

            // While any coin other than the "明日最高领" one is on screen, a random one of those
            // coins is clicked.
            val targetCoinView = floatingCoinViews.takeIf { it.isNotEmpty() }
                ?.find { it.positionTag != "明日最高领" }
            if (targetCoinView != null) {
                //还有明日最高领以外的悬浮金币，随机领取一个
                floatingCoinViews.shuffle()
                floatingCoinViews.let {
                    it.first { coin -> coin.positionTag != "明日最高领" }.performClick()
                }
                return@onNext
            }
            //检测没有需要去完成的提额任务
            val suspenseList = homeViewModel.homeModel.value?.suspenseList
            val hasSuspense = !suspenseList.isNullOrEmpty()

            if (!hasSuspense) {
                if (BottomSheetBehavior.STATE_COLLAPSED == bottomSheetBehavior.state) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }

                // findViewByPosition returns null when row 0 is not laid out, and then nothing
                // pulses.
                binding.cornucopiaGetMoneyList.run {
                    //拿到第一个条目的子view
                    val childView = layoutManager?.findViewByPosition(0)
                    //如果不为空。
                    childView?.run {
                        this.findViewById<AppCompatButton>(R.id.itemTodayMoneyAwardBtn)
                            ?.repeatScaleAnim(this@CornucopiaFragment)
                    }
                }
            } else {
                // Only rows that are currently laid out can be clicked. An enabled task whose row
                // is off screen gets no click, yet the loop still stops at it.
                for (index in taskListData.indices) {
                    val todayMoneyModel = taskListData[index]
                    if (todayMoneyModel.isEnable) {
                        //找到可执行的条目
                        binding.cornucopiaGetMoneyList.run {
                            val targetItemView = layoutManager?.findViewByPosition(index)
                            targetItemView?.run {
                                this.findViewById<AppCompatButton>(R.id.itemTodayMoneyAwardBtn)
                            }?.performClick()
                        }
                        break
                    }
                }
            }
        })

        binding.cornucopiaTaskListTv.setOnClickListener(CornucopiaActionClickListener(CornucopiaActionType.TASK_LIST, this))
        // Runs once after the first layout of the background image and sets the peek height to the
        // screen height minus the image height plus 40dp. Example: a 2340px screen, an 1800px
        // image and 40dp at 3x density (120px) give a peek height of 660px.
        binding.cornucopiaMainBackgroundIv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed first so the peek height is computed only once.
                v!!.removeOnLayoutChangeListener(this)
                val display = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getRealMetrics(display)

                //判断设备是否存在虚拟按键
                val navigationBarHeight = if (requireContext().let {
                        // The framework's config_showNavigationBar resource gives the default. The
                        // qemu.hw.mainkeys system property, read through reflection, then
                        // overrides it: "1" yields false and "0" yields true. If reflection fails,
                        // the resource value stays.
                        it.resources.run {
                            var hasNavigationBar = false
                            val rs = this
                            val id = rs.getIdentifier("config_showNavigationBar", "bool", "android")
                            if (id > 0) {
                                hasNavigationBar = rs.getBoolean(id)
                            }
                            try {
                                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                                val m = systemPropertiesClass.getMethod("get", String::class.java)
                                val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                                hasNavigationBar = if ("1" == navBarOverride) {
                                    false
                                } else if ("0" == navBarOverride) {
                                    true
                                } else {
                                    hasNavigationBar
                                }
                            } catch (e: java.lang.Exception) {
                            }
                            hasNavigationBar
                        }
                    }) {//获取是否存在虚拟按键False为不存在 true为存在 根据这个值做不同的处理
                    //设备存在虚拟键
                    ScreenUtils.getScreenHeight()
                } else {
                    // Without a navigation bar, the real display height from getRealMetrics is
                    // used; with one, ScreenUtils.getScreenHeight is used.
                    display.heightPixels
                }

                val bottomSheetHeight = navigationBarHeight - v.height + requireActivity().dp(40)

                bottomSheetBehavior.run {
                    peekHeight = bottomSheetHeight
                }
            }
        })

        // The cash-out button and both lottery icons delegate to CornucopiaActionClickListener
        // with this fragment, which the listener casts back.
        binding.cornucopiaCashOutBtn.setOnClickListener(CornucopiaActionClickListener(CornucopiaActionType.CASH_OUT, this))

        binding.cornucopiaSignInLotteryIv.setOnClickListener(CornucopiaActionClickListener(CornucopiaActionType.SIGN_IN_LOTTERY, this))

        binding.cornucopiaActivityLotteryIv.setOnClickListener(CornucopiaActionClickListener(CornucopiaActionType.HOME_LOTTERY, this))

        //今日赚钱Adapter
        todayMoneyTaskAdapter =
            TodayMoneyTaskAdapter(todayTaskList)
        // The adapter starts with the current todayTaskList; later emissions replace its data
        // through setNewInstance.
        binding.cornucopiaGetMoneyList.adapter = todayMoneyTaskAdapter
        //布局样式
        val taskLayoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        binding.cornucopiaGetMoneyList.addItemDecoration(DividerItemDecoration(binding.cornucopiaGetMoneyList.context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(DividerDrawable(2).apply { color = 0xFFF3F3F3.toInt() })
        })
        binding.cornucopiaGetMoneyList.layoutManager = taskLayoutManager
        // Tapping a task's child view counts one step without forcing the task to the end of the
        // list.
        todayMoneyTaskAdapter?.setOnItemChildClickListener { _, _, position ->
            collectTaskStep(position, false)
        }

        //一周时间
        val weekDays = homeData?.weekSignIn?.list ?: arrayListOf()
        // Built from homeData when it is already set, otherwise from an empty list until
        // weekSignInData emits.
        weekSignInAdapter = WeekSignInAdapter(weekDays)
        binding.cornucopiaWeekAwardList.adapter = weekSignInAdapter
        //布局样式
        val weekSignInLayoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.cornucopiaWeekAwardList.layoutManager = weekSignInLayoutManager
        binding.cornucopiaWeekAwardList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        weekSignInAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val day = adapter.data[position] as WeekSignInData.Week.Day
            // Only days that can be signed in or reissued open the dialog. stepType is 0 when
            // sign-in is possible and 1 for reissue only.
            if (day.canSignIn || day.canReissue) showSignInDialog(day.money, if (day.canSignIn) 0 else 1, position, view)
        }
    }

    var todayTaskList: MutableList<TodayMoneyTaskModel.TodayMoneyModel> = arrayListOf()
    /**
     * refreshSuspenseViews skips adding new coins while this list holds four of them.
     */
    private var floatingCoinViews: ArrayList<FloatingCoinView> = ArrayList(4)

    /**
     * Local copy of the model's suspense list, refilled on every homeModel emission.
     */
    private var suspenseDatas: MutableList<CornucopiaHomeModel.SuspenseModel> = arrayListOf()

    /**
     * When the coin has a view, the view is detached and dropped from floatingCoinViews. When it
     * has no view, the local suspenseDatas entry is dropped instead. In both cases the matching
     * entry is removed from the model and the model is republished.
     */
    private fun removeSuspenseView(position: String, key: String) {
        // A coin with a view is matched by tag alone. A coin without a view is matched by tag and
        // money in suspenseDatas.
        val currentPosition = floatingCoinViews.indexOfFirst { it.positionTag == position }
        if (currentPosition == -1) {
            val positionIndex = suspenseDatas.indexOfFirst { it.tag == position && it.money == key }
            if (positionIndex != -1) {
                suspenseDatas.removeAt(positionIndex)
            }
        } else {
            binding.cornucopiaSuspenseLyt.removeView(floatingCoinViews.removeAt(currentPosition))
        }

        // Matching on both tag and money tells apart entries that share a tag but differ in
        // amount.
        val removeIndex = homeViewModel.homeModel.value?.suspenseList?.indexOfFirst { it.tag == position && it.money == key }
        if (removeIndex != null && removeIndex != -1) {
            //删除对应的条目
            Log.d(log().tag, "removeSuspenseView-> 删除成功 ${removeIndex}")
            homeViewModel.homeModel.value?.suspenseList?.removeAt(removeIndex)
            homeViewModel.updateHomeModel()
        }
    }

    /**
     * Returns the amount of the first on-screen coin with this tag. Failing that, it returns the
     * model's first suspense entry with the tag. It returns "0.00" when neither has the tag or the
     * model is null.
     */
    private fun findMoneyForTag(position: String): String {
        val currentPosition = floatingCoinViews.indexOfFirst { it.positionTag == position }
        if (currentPosition != -1) {
            return floatingCoinViews[currentPosition].money
        }
        return homeViewModel.homeModel.value?.suspenseList?.indexOfFirst { it.tag == position }?.let {
            if (it != -1) {
                homeViewModel.homeModel.value?.suspenseList?.get(it)?.money
            } else {
                "0.00"
            }
        } ?: "0.00"
    }

    /**
     * Adds one to the task's count, rewrites the "(n/m)" suffix of its title, and refreshes that
     * row. When the count reaches the total or isFirstShow is true, it instead disables the task
     * and moves it to the end. Example: "Task (2/3)" at index 0 of a 5-item list becomes "Task
     * (3/3)", moves to index 4, and 5 rows starting at 0 are redrawn.
     */
    private fun collectTaskStep(index: Int, isFirstShow: Boolean) {
        val todayMoneyModel = todayTaskList[index]
        todayMoneyModel.currentCount = todayMoneyModel.currentCount + 1
        todayMoneyModel.run {
            val currentProgress = currentCount
            val maxProgress = totalCount
            //更新标题中的完成次数
            val subIndex = title.indexOf("(")
            // A title without "(" keeps its text, though its count still changes.
            if (subIndex != -1) {
                val subTitle = title.substring(0, subIndex).trim()
                val newStr = "$subTitle ($currentProgress/$maxProgress)"
                todayTaskList[index].title = newStr
            }
            // The check is for equality only, so a count already past the total does not move the
            // task again.
            if (currentProgress == maxProgress || isFirstShow) {
                //移动位置
                val targetModel = todayTaskList[index].apply {
                    this.isEnable = false
                }
                todayTaskList.removeAt(index)
                // add at index size appends, which makes the task the last row.
                todayTaskList.add(todayTaskList.size, targetModel)
                todayMoneyTaskAdapter?.notifyItemMoved(index, todayTaskList.size - 1)
                todayMoneyTaskAdapter?.notifyItemRangeChanged(index.coerceAtMost(todayTaskList.size - 1), abs(index - (todayTaskList.size - 1)) + 1)
            } else {
                todayMoneyTaskAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * An empty input adds only the fixed "明日最高领" coin at the bottom left. Otherwise suspenseDatas
     * is read directly, since both callers pass that list. Entries tagged "时長奖励" or "免费领取" are
     * left out, and the rest fill the corner slots in order. addFloatingCoin skips any coin
     * already on screen.
     */
    private fun refreshSuspenseViews(newDatas: List<CornucopiaHomeModel.SuspenseModel>?) {
        // While four coins are on screen, no more are added; a collected coin leaves the list.
        newDatas ?: return

        if (floatingCoinViews.size == 4) return

        if (newDatas.isEmpty()) {
            addFloatingCoin(205, 10, true, "money:bottom:left", "明日最高领", "24.69")
        } else {
            Log.d(log().tag, "suspenseDatas -> $suspenseDatas ----------- size ->${suspenseDatas.size}")
            //请求加载数据
            val needLoadModels = suspenseDatas.filter {
                (it.tag != "时长奖励" && it.tag != "免费领取")
            }.toList()
            // Slot order: first entry top-left, second top-right, third bottom-left, fourth
            // bottom-right, each 10dp from its side. Entries that are missing leave their slot
            // empty.
            val taskQueue = TaskQueue(null)
            taskQueue.add { needLoadModels.getOrNull(0)?.let { addFloatingCoin(95, 10, true, "money:top:left", it.tag, it.money) } }
            taskQueue.add { needLoadModels.getOrNull(1)?.let { addFloatingCoin(95, 10, false, "money:top:right", it.tag, it.money) } }
            taskQueue.add { needLoadModels.getOrNull(2)?.let { addFloatingCoin(205, 10, true, "money:bottom:left", it.tag, it.money) } }
            taskQueue.add { needLoadModels.getOrNull(3)?.let { addFloatingCoin(205, 10, false, "money:bottom:right", it.tag, it.money) } }
            // The queue starts inside a coroutine tied to the fragment's lifecycle.
            lifecycleScope.launch {
                taskQueue.start()
            }
        }
    }

    /**
     * 领取金币飞行效果
     */
    private fun flyCoinToTarget(viewParent: ViewGroup, viewFrom: View) {
        // Animates from viewFrom to the cash-out button. The completion callback casts viewFrom to
        // FloatingCoinView and removes that coin by its tag and money.
        CoinFlyAnimator.fly(viewParent, viewFrom, binding.cornucopiaCashOutBtn, 4) {
            removeSuspenseView((viewFrom as FloatingCoinView).positionTag, viewFrom.money)
        }
    }

    /**
     * Shows the cached "double_mfzs" ad when AdCache has one, otherwise loads it with the AdHolder
     * and the view lifecycle. Either way, mCallback receives the AdLoadInfo so the caller can
     * observe its state.
     */
    private fun requestDoubleReward(mCallback: (AdLoadInfo<*>) -> Unit) {
        val cachedAd = AdCache.get("double_mfzs")
        if (cachedAd != null) {
            cachedAd.show(ActivityAdHost(requireActivity()), mCallback)
        } else {
            AdLoader.load(
                "double_mfzs",
                requireContext(),
                adHolder,
                viewLifecycleOwner,
                mCallback
            )
        }
    }


    /**
     * Example: the fifth payout raises the count to 5, which refreshes the ad view and resets the
     * count to 0.
     */
    private fun refreshDoubleAdIfNeeded() {
        if (pendingCollectCount > 4) {
            // 超过4次则刷新并重置计数
            binding.cornucopiaAdView.refresh()
            pendingCollectCount = 0
        }
    }


    /**
     * When the dialog emits, the home model is republished.
     */
    private fun showRedPacketDialog(maxMoney: Float, currentMoney: Float, targetMoney: Float) {
        val tipDialog = CornucopiaRedPacketDialog()
        val bundle = Bundle()
        bundle.putFloat("key_red_packet", maxMoney)
        bundle.putFloat("key_cur_money", currentMoney)
        bundle.putFloat("key_fill_money", targetMoney)
        tipDialog.arguments = bundle
        tipDialog.showForResult(parentFragmentManager, CornucopiaRedPacketDialog::class.java.simpleName)
            .subscribeBy(onNext = {
                homeViewModel.updateHomeModel()
            })
    }

    /**
     * The currentMoney parameter is the coin's amount string and shadows the field, which the
     * callback reaches as this.currentMoney. The string must parse as a float.
     */
    private fun showCashDialog(currentMoney: String, view: View) {
        val bundle = Bundle()
        bundle.putString("cornucopia_money", currentMoney)

        val cashDialog = CornucopiaCashDialog()
        cashDialog.arguments = bundle
        cashDialog.showForResult(parentFragmentManager, CornucopiaCashDialog::class.java.simpleName)
            .subscribeBy(onNext = {
                flyCoinToTarget(binding.cornucopiaSuspenseLyt, view)
                pendingCollectCount++
                refreshDoubleAdIfNeeded()
                homeViewModel.moneyChange.value = currentMoney.toFloat() + this.currentMoney
            })
    }

    /**
     * Uses the same tag and amount as the coin that refreshSuspenseViews adds, so
     * removeSuspenseView finds that coin when the dialog emits.
     */
    private fun showFinalRewardDialog() {
        val bundle = Bundle()
        bundle.putString("cornucopia_money", "24.69")

        val finalCashDialog = CornucopiaFinalCashDialog()
        finalCashDialog.arguments = bundle
        finalCashDialog.showForResult(parentFragmentManager, CornucopiaFinalCashDialog::class.java.simpleName)
            .subscribeBy(onNext = {
                removeSuspenseView("明日最高领", "24.69")
            })
    }

    /**
     * Nothing happens when view is null. When the dialog emits, the day at pos is signed in
     * through the view model, its row is redrawn, a coin flies from the view, and name, parsed as
     * a float, is added to the total.
     */
    private fun showSignInDialog(name: String, stepType: Int, pos: Int, view: View?) {
        if (view != null) {
            val bundle = Bundle().apply {
                putString("cornucopia_money", name)
                putInt("cornucopia_sign_in_state", stepType)
            }

            val reissueDialog = CornucopiaReissueDialog()
            reissueDialog.arguments = bundle
            reissueDialog.showForResult(parentFragmentManager, "reissue_dialog")
                .subscribeBy(onNext = {
                    homeViewModel.signIn(pos)
                    weekSignInAdapter?.notifyItemChanged(pos)
                    flyCoinToTarget(binding.cornucopiaSuspenseLyt, view)
                    homeViewModel.moneyChange.value = name.toFloat() + currentMoney
                })
        }
    }

    /**
     * Used by both lottery click types of CornucopiaActionClickListener.
     */
    fun openLottery() {
        ARouter.getInstance().build("/lottery/main").navigation()
    }

    /**
     * The logger is scoped by the runtime simple class name.
     */
    private fun log(): VLog.Logger = VLog.scoped(this::class.java.simpleName)

}
