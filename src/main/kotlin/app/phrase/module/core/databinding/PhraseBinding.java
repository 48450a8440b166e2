/*
 * Binds the phrase screen: the header include, the day's remaining count, the word grid, the
 * answer list and the hint button. A view model set through setViewModel is read on each rebind,
 * and its word-set and current-word LiveData are observed in slots 0 and 1. A change in either
 * marks the binding dirty, and the next rebind hands the word set to the grid and option adapters.
 */
package app.phrase.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.phrase.module.core.model.WordItem;
import app.phrase.module.core.model.WordSet;
import app.phrase.module.core.viewmodel.PhraseViewModel;
import app.phrase.module.core.viewmodel.adapter.PhraseBindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.phrase.module.core.R;

/** Binding of phrase, in the form the data-binding generator gives. */
public class PhraseBinding extends ViewDataBinding {
    @NonNull
    public final LayoutPhraseHeaderBinding includeHeader;

    @NonNull
    public final TextView phraseDayRemainingCountTv;

    @NonNull
    public final GridLayout phraseGrid;

    @NonNull
    public final RecyclerView phraseAnswerRecycler;

    @NonNull
    public final Button hintBtn;

    private boolean mDirty;

    protected PhraseBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutPhraseHeaderBinding includeHeader, TextView phraseDayRemainingCountTv, GridLayout phraseGrid, RecyclerView phraseAnswerRecycler, Button hintBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHeader = includeHeader;
        this.phraseDayRemainingCountTv = phraseDayRemainingCountTv;
        this.phraseGrid = phraseGrid;
        this.phraseAnswerRecycler = phraseAnswerRecycler;
        this.hintBtn = hintBtn;
    }

    @NonNull
    public static PhraseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.phrase, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PhraseBinding bind(@NonNull View view) {
        // Two local field slots, one for each LiveData observed in executeBindings.
        PhraseBinding binding = new PhraseBinding(null, view, 2, LayoutPhraseHeaderBinding.bind(view.findViewById(R.id.includeHeader)), view.findViewById(R.id.phraseDayRemainingCountTv), view.findViewById(R.id.phraseGrid), view.findViewById(R.id.phraseAnswerRecycler), view.findViewById(R.id.hintBtn));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Nullable
    protected PhraseViewModel mViewModel;

    /**
     * Replacing the view model forces a full rebind, which moves the LiveData observers to the new
     * model's data.
     */
    public void setViewModel(@Nullable PhraseViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public PhraseViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the view model can be set only through setViewModel.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        PhraseViewModel viewModel = mViewModel;
        // A null view model leaves both LiveData null, which unregisters their slots and passes
        // null to both adapters.
        LiveData<WordSet> wordSet = viewModel != null ? viewModel.getWordSetLiveData() : null;
        LiveData<WordItem> currentWord = viewModel != null ? viewModel.getCurrentWord() : null;
        updateLiveDataRegistration(0, wordSet);
        // currentWord is observed only so that its changes cause a rebind. Its value is not read
        // here, and the grid is drawn again from the word set.
        updateLiveDataRegistration(1, currentWord);
        // LiveData observation needs a lifecycle owner set on the binding. Until then, only the
        // value read here at each rebind is shown.
        WordSet set = wordSet != null ? wordSet.getValue() : null;
        PhraseBindingAdapters.bindWords(phraseGrid, set);
        PhraseBindingAdapters.bindOptions(phraseAnswerRecycler, set != null ? set.getOptions() : null);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
