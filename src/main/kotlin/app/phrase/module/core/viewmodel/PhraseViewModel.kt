/*
 * Holds the quiz state: the current word set, the chosen cell, today's remaining answers and the
 * reward. Word sets come from the repository. The remaining count is stored under a key for the
 * current day, so each new day starts from DAILY_ANSWERS.
 */
package app.phrase.module.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.phrase.module.core.data.PhraseRepository
import app.phrase.module.core.model.AnswerOption
import app.phrase.module.core.model.PhraseConfig
import app.phrase.module.core.model.PhraseReward
import app.phrase.module.core.model.WordItem
import app.phrase.module.core.model.WordSet
import com.cjj.common.storage.AppStorage
import java.util.concurrent.TimeUnit

class PhraseViewModel(private val repository: PhraseRepository) : ViewModel() {
    val wordSetLiveData = MutableLiveData<WordSet>().apply { repository.nextWordSet()?.let { value = it } }
    val currentWord = MutableLiveData<WordItem>()
    /**
     * Read under today's key; a day with nothing stored starts at 20.
     */
    val configLiveData = MutableLiveData(PhraseConfig(PhraseConfig.Info(AppStorage.getInstance().store.getLong(remainingKey(), DAILY_ANSWERS).toInt())))
    val awardLiveData = MutableLiveData(PhraseReward())

    /** The option the hint points at. */
    var currentOption: AnswerOption? = null
    var answering = false
    var hasChanged = false

    fun nextWordSet() {
        currentOption = null
        wordSetLiveData.value = repository.nextWordSet()
    }

    /** Keeps today's remaining answers and tells the page. */
    fun updateConfig(config: PhraseConfig) {
        AppStorage.getInstance().store.putLong(remainingKey(), config.info.remaining.toLong())
        configLiveData.value = config
    }

    /**
     * Counts days since the epoch in UTC, so the key changes at UTC midnight, not at local
     * midnight.
     */
    private fun remainingKey() = "phrase:remaining:" + TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())

    companion object {
        const val DAILY_ANSWERS = 20L
    }
}

/**
 * Ignores the requested class and always builds a PhraseViewModel on the repository it was given.
 */
class PhraseViewModelFactory(private val repository: PhraseRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PhraseViewModel(repository) as T
}
