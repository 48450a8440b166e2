/*
 * Tests the idiom quiz screen and its bundled Room database. open() builds PhraseActivity, idles
 * the looper one second, and pairs the tagged fragment with its view model, so tests read the
 * current word set from LiveData. tap() clicks the answer cell whose text matches. The blank in
 * each set sits at items[row * 4 + column], the items being laid out four to a row. The last two
 * tests use the DAO directly and rebuild the database from the packaged asset.
 */
package com.vellafen.module.phrase

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.common.core.gold.GoldStore
import app.phrase.module.core.model.AnswerOption
import app.phrase.module.core.model.PhraseConfig
import app.phrase.module.core.viewmodel.PhraseViewModel
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.cjj.module_cornucopia.view.dialog.CornucopiaWithdrawCashDialog
import com.vellafen.module.phrase.db.PhraseDatabase
import com.vellafen.module.phrase.ui.PhraseActivity
import com.vellafen.module.phrase.ui.PhraseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhraseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun open(): Pair<PhraseFragment, PhraseViewModel> {
        val activity = Robolectric.buildActivity(PhraseActivity::class.java).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("PhraseFragment") as PhraseFragment
        // ViewModelProvider(fragment) returns the instance the fragment already made, so state set
        // through it is what the screen shows.
        return fragment to ViewModelProvider(fragment).get(PhraseViewModel::class.java)
    }

    private fun PhraseFragment.tap(text: String) {
        val recycler = binding.phraseAnswerRecycler
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { (it as android.widget.TextView).text == text }.performClick()
        idle()
    }

    @Test
    fun aRightAnswerRewardsAndBringsTheNextSetAWrongOneIsCleared() {
        val (fragment, model) = open()
        val set = model.wordSetLiveData.value!!
        val blank = set.items[set.row * 4 + set.column]
        val wrong = set.options.first { it.text != blank.text }.text

        // A wrong option toasts, keeps the same blank as current and leaves it unchosen. It also
        // clears the answering flag and pays nothing.
        fragment.tap(wrong)
        assertEquals("答错了，再想想", ShadowToast.getTextOfLatestToast())
        assertSame(blank, model.currentWord.value)
        assertEquals(null, blank.chosen)
        assertFalse(model.answering)
        assertEquals(0f, GoldStore.currentMoney(), 0f)

        // The right option pays 0.05 and shows it in the header. It drops the day's remaining
        // answers to 19 and loads a different set.
        fragment.tap(blank.text)
        assertEquals(0.05f, GoldStore.currentMoney(), 0.001f)
        assertEquals("0.05", fragment.binding.includeHeader.headerMoney.text.toString())
        assertEquals("今日剩余答题:19次", fragment.binding.phraseDayRemainingCountTv.text.toString())
        assertNotEquals(set, model.wordSetLiveData.value)
    }

    @Test
    fun withNoAnswersLeftARightAnswerPaysNothing() {
        val (fragment, model) = open()
        // A config with 0 answers left still accepts a right answer with its toast but adds
        // nothing to the balance.
        model.updateConfig(PhraseConfig(PhraseConfig.Info(0)))
        val set = model.wordSetLiveData.value!!
        fragment.tap(set.items[set.row * 4 + set.column].text)
        assertEquals("答对了！", ShadowToast.getTextOfLatestToast())
        assertEquals(0f, GoldStore.currentMoney(), 0f)
    }

    @Test
    fun withoutWordDataAnAnswerIsRefused() {
        val (fragment, model) = open()
        model.wordSetLiveData.value = null
        // With no word set, the listener rejects the answer with an error toast and leaves
        // answering false.
        fragment.AnswerClickListener().onAnswerClick(null, 0, AnswerOption("一", 0))
        assertEquals("比较异常:成语数据未初始化", ShadowToast.getTextOfLatestToast())
        assertFalse(model.answering)
    }

    @Test
    fun hintWithNoAnswersLeftPointsAtTheAnswerAndShowsTheReward() {
        val (fragment, model) = open()
        // With no answers left, the hint selects the blank's correct option and opens the withdraw
        // dialog with an 88 fill. The back button then starts MainActivity and finishes the quiz.
        model.updateConfig(PhraseConfig(PhraseConfig.Info(0)))
        fragment.binding.hintBtn.performClick()
        idle()
        val set = model.wordSetLiveData.value!!
        assertEquals(set.items[set.row * 4 + set.column].text, model.currentOption!!.text)
        val dialog = fragment.parentFragmentManager.fragments.single { it is CornucopiaWithdrawCashDialog } as CornucopiaWithdrawCashDialog
        assertEquals(88f, dialog.mFillMoney)

        fragment.binding.includeHeader.headerBack.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(fragment.requireActivity().isFinishing)
    }

    @Test
    fun daoQueriesTheBundledDatabase() {
        val dao = PhraseDatabase.lazyInstance.value.phraseDao()
        // Each of randomAA to randomAD must return a row whose matching letter column equals h_a.
        // Every random phrase must be its four columns a to d joined.
        dao.randomAA()!!.run { assertEquals(a, h_a) }
        dao.randomAB()!!.run { assertEquals(b, h_a) }
        dao.randomAC()!!.run { assertEquals(c, h_a) }
        dao.randomAD()!!.run { assertEquals(d, h_a) }
        val phrases = dao.randomPhrases(3)
        assertEquals(3, phrases.size)
        phrases.forEach { assertEquals(it.phrase, it.a + it.b + it.c + it.d) }
    }

    @Test
    fun bundledDatabasePassesSchemaValidation() {
        val copy = File(app.cacheDir, "unchecked.db")
        app.assets.open("databases/phrase.db").use { input -> copy.outputStream().use { input.copyTo(it) } }
        // Dropping room_master_table removes the stored identity hash, so Room checks the copied
        // tables against its entities instead of trusting the hash. The query succeeding means
        // that check passed; allowMainThreadQueries lets it run on the test thread.
        SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READWRITE).use { it.execSQL("DROP TABLE room_master_table") }
        val db = Room.databaseBuilder(app, PhraseDatabase::class.java, "validated.db").createFromFile(copy).allowMainThreadQueries().build()
        assertTrue(db.phraseDao().randomPhrases(1).isNotEmpty())
        db.close()
    }
}
