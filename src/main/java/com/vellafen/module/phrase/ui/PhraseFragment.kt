/*
 * Runs a word puzzle screen bound to PhraseViewModel, with a recycler of answer options, a label
 * for the remaining count, a money header and a hint button. initData wires the adapter, the
 * binding and the LiveData observers. Header and hint taps go through onClick, and answer taps go
 * through AnswerClickListener. Picking an answer sets the view model's answering flag, writes the
 * chosen text onto the word at the set's current cell and hands the right-or-wrong result to
 * checkAnswer in a coroutine. remainingCount is copied from each config update and decides whether
 * a hint tap does anything.
 */
package com.vellafen.module.phrase.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.ad.sdk.event.model.AdEvent
import app.ad.sdk.tracker.AdTracker
import app.common.core.coroutine.ext.launchTask
import app.common.core.gold.GoldStore
import app.common.core.gold.RewardType
import app.phrase.module.core.data.PhraseRepository
import app.phrase.module.core.databinding.PhraseBinding
import app.phrase.module.core.model.AnswerOption
import app.phrase.module.core.model.WordItem
import app.phrase.module.core.model.WordSet
import app.phrase.module.core.viewmodel.PhraseViewModel
import app.phrase.module.core.viewmodel.PhraseViewModelFactory
import app.phrase.module.core.viewmodel.adapter.AdapterListener
import app.phrase.module.core.viewmodel.adapter.AnswerAdapter
import app.phrase.module.core.viewmodel.checkAnswer
import app.phrase.module.core.viewmodel.useHint
import app.support.text.format.number.decimal.MoneyFormatter
import app.util.kit.base.common.app.context.AppContextHolder
import com.adlib.core.api.EventTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cjj.module_common.utils.span.TextSpanUtils
import com.lite.android.core.ui.base.BaseBindingFragment
import kotlinx.coroutines.Job

@Route(path = "/phrase/new")
class PhraseFragment : BaseBindingFragment<PhraseBinding>(), View.OnClickListener {

    private val adTracker = AdTracker()
    /**
     * removeOverlay detaches this view and clears the field, and it runs on every answer tap and
     * in onDestroyView.
     */
    private var overlayView: View? = null
    private var pollingJob: Job? = null

    private var answerAdapter: AnswerAdapter? = null
    private var adapterListener: AdapterListener? = null

    // ---------------- view model ----------------

    private val viewModelLazy = lazy {
        // ViewModelProvider keeps one PhraseViewModel per ViewModelStore, so the factory and its
        // new PhraseRepository are only used when no model is stored yet.
        ViewModelProvider(
            this, PhraseViewModelFactory(
                PhraseRepository()
            )
        ).get(PhraseViewModel::class.java)
    }

    private val viewModel: PhraseViewModel get() = viewModelLazy.value

    // ---------------- life cycle ----------------

    override fun initData() {
        // The adapter is kept in a field and also set on the recycler, so findAnswerView can check
        // that it exists.
        answerAdapter = AnswerAdapter(AnswerClickListener()).also { binding.phraseAnswerRecycler.adapter = it }
        binding.viewModel = viewModel
        // Each config update refreshes both the cached remainingCount read by the hint button and
        // the label.
        viewModel.configLiveData.observe(viewLifecycleOwner) { remainingCount = it.info.remaining; showRemainingCount(it.info.remaining) }
        GoldStore.moneyData.observe(viewLifecycleOwner) { updateMoneyText() }
        // All three views share this fragment as their listener, and onClick tells them apart by
        // identity.
        listOf(binding.includeHeader.headerBack, binding.includeHeader.headerCashOut, binding.hintBtn).forEach { it.setOnClickListener(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pollingJob if one is set and detaches the overlay while the view hierarchy goes
        // away.
        pollingJob?.cancel()
        removeOverlay()
    }

    override fun onResume() {
        super.onResume()
        // Reads the balance again on every resume, in addition to the moneyData observer.
        updateMoneyText()
    }

    // ---------------click ----------------

    override fun onClick(v: View) {
        when (v) {
            binding.includeHeader.headerBack -> {
                EventTracker.onEvent("idiom_topbar_backhome_click")
                ARouter.getInstance().build("/app/main").navigation()
                // Finishing the host activity removes the puzzle screen after the main screen
                // opens.
                requireActivity().finish()
            }
            binding.includeHeader.headerCashOut -> {
                EventTracker.onEvent("idiom_topbar_cashout_click")
                val cashOut =
                    ARouter.getInstance().build("/cornucopia/fmt/withdraw").navigation() as DialogFragment
                // The withdraw dialog receives the current balance and a fixed fill amount of 88.0
                // under its argument keys, then is shown through the parent fragment manager.
                val data = Bundle()
                data.putFloat("key_cur_money", GoldStore.currentMoney())
                data.putFloat("key_fill_money", 88.0f)
                cashOut.arguments = data
                cashOut.show(parentFragmentManager, "CornucopiaWithdrawCashDialog")
            }
            binding.hintBtn -> {
                viewModel.apply {
                    // remainingCount starts at Int.MAX_VALUE until the first config arrives, so
                    // before then a hint tap does nothing; this branch runs only once the config
                    // reports 0 or less.
                    val remaining = remainingCount!!
                    if (remaining <= 0) {
                        val hostActivity = requireActivity()
                        // Stops here if no config has been loaded yet.
                        val config = configLiveData.value ?: return
                        config.info.remaining = 0
                        // launchTask is not awaited, so the flag reset and the award below run
                        // right away, before useHint finishes.
                        launchTask {
                            useHint(this@apply, config)
                        }
                        hasChanged = false
                        //触发奖励发放
                        val award = awardLiveData.value!!
                        val fillAmount = GoldStore.fillAmount()
                        award.state = RewardType.GOLD
                        award.show(fillAmount, hostActivity)
                    }
                }
            }
        }
    }

    inner class AnswerClickListener : AnswerAdapter.OnAnswerClickListener {
        override fun onAnswerClick(view: View?, position: Int, option: AnswerOption?) {
            // Any overlay is dropped on every tap, even when the option is null.
            removeOverlay()
            if (option == null) return
            EventTracker.onEvent("idiom_chooseword_click")
            val hostActivity = requireActivity()
            viewModel.apply {
                // answering blocks a second pick while an earlier one is pending; in this method
                // it is cleared only when the word set is missing.
                if (answering) return
                answering = true
                hasChanged = true
                val set: WordSet? = wordSetLiveData.value
                if (set == null) {
                    // The toast uses the application context instead of the host activity.
                    Toast.makeText(AppContextHolder.get(), "比较异常:成语数据未初始化", Toast.LENGTH_SHORT).show()
                    answering = false
                } else {
                    // The grid is read as four columns per row: row 2, column 1 gives index 2*4+1
                    // = 9 in items.
                    val index = set.row * 4 + set.column
                    val word: WordItem = set.items[index]
                    word.chosen = option.text
                    // The chosen text is stored on the word, and the word is posted before the
                    // check so that observers see the pick.
                    currentWord.value = word
                    // Correctness is plain text equality between the word and the option.
                    val right = word.text == option.text
                    launchTask {
                        checkAnswer(this@apply, right, hostActivity)
                    }
                }
            }
        }
    }

    // ---------------- other ----------------

    private var remainingCount: Int? = Int.MAX_VALUE

    private fun showRemainingCount(count: Int) {
        val countTxt = count.toString()
        // For example, a count of 3 puts "3" in the label and passes it as the only text to
        // highlight.
        binding.phraseDayRemainingCountTv.text = TextSpanUtils.highlight(
            "今日剩余答题:${countTxt}次",
            arrayOf(countTxt),
            Color.parseColor("#9D380E"),
            true
        )
    }

    private fun updateMoneyText() {
        binding.includeHeader.headerMoney.text = MoneyFormatter.formatMoney(GoldStore.currentMoney())
    }

    private fun findAnswerView(): View? {
        // Returns null when there is no current option or adapter, when the holder at that layout
        // position is not laid out, or when it is not an AnswerViewHolder.
        viewModel.currentOption?.let { option ->
            answerAdapter?.let { _ ->
                binding.phraseAnswerRecycler.findViewHolderForLayoutPosition(option.position)?.let {
                    if (it is AnswerAdapter.AnswerViewHolder) {
                        return it.contentView
                    }
                }
            }
        }
        return null
    }

    private fun removeOverlay() {
        // The view is removed only when its parent is a ViewGroup, but the field is cleared in
        // every case, so repeated calls do nothing.
        overlayView?.let {
            it.parent?.let { pt ->
                if (pt is ViewGroup) {
                    pt.removeView(it)
                }
            }
        }
        overlayView = null
    }

    // Event types are told apart by their ordinal
    private fun onAdEvent(event: AdEvent) {
        when (event.type.ordinal) {
            5 -> EventTracker.onEvent("idiom_ad_show")
            // Ordinals other than these two are ignored.
            7 -> updateMoneyText()
        }
    }

    private fun onAdStateEvent(event: AdEvent) {
        // Any other ordinal falls through with no action.
        when (event.type.ordinal) {
            5 -> EventTracker.onEvent("idiom_videoad_autoplay_show")
            6 -> EventTracker.onEvent("idiom_ad_click")
        }
    }
}
