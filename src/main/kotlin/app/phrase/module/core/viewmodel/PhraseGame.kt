package app.phrase.module.core.viewmodel

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.common.core.gold.GoldStore
import app.phrase.module.core.model.PhraseConfig
import kotlinx.coroutines.delay

/** The money a right answer gives, in yuan. */
const val ANSWER_REWARD = 0.05f

/**
 * Judges the chosen character: a right one gives the reward and uses one of today's answers while
 * any remain, and brings the next word set; a wrong one is cleared to try again.
 */
suspend fun checkAnswer(viewModel: PhraseViewModel, right: Boolean, activity: FragmentActivity) {
    // configLiveData starts with a value and updateConfig only sets non-null ones, so the !!
    // holds.
    val config = viewModel.configLiveData.value!!
    if (right) {
        // At zero remaining, a right answer still brings the next set but gives no money.
        if (config.info.remaining > 0) {
            GoldStore.updateMoney(GoldStore.currentMoney() + ANSWER_REWARD)
            config.info.remaining--
            viewModel.updateConfig(config)
        }
        Toast.makeText(activity, "答对了！", Toast.LENGTH_SHORT).show()
        // The next set comes 500 ms after the toast.
        delay(500)
        viewModel.nextWordSet()
    } else {
        Toast.makeText(activity, "答错了，再想想", Toast.LENGTH_SHORT).show()
        // Setting the value again lets observers see the cleared choice.
        viewModel.currentWord.value = viewModel.currentWord.value?.apply { chosen = null }
    }
    // This is reset on both paths, after the next set has been requested.
    viewModel.answering = false
}

/** The hint points at the blank's right answer. */
suspend fun useHint(viewModel: PhraseViewModel, config: PhraseConfig) {
    val set = viewModel.wordSetLiveData.value ?: return
    // This is the blank's index. For example, row 2, column 1 is 9.
    val right = set.items[set.row * 4 + set.column].text
    // Null if no option carries the right character.
    viewModel.currentOption = set.options.firstOrNull { it.text == right }
    viewModel.updateConfig(config)
}
