package com.cjj.base.ui.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.module.base.mvvm.view.ErrorMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** The view model type that the page fragments hand to their base: its errors are shown to the user. */
abstract class BaseViewModel : ViewModel() {
    val errorEvent = MutableLiveData<ErrorMessage>()
    private val disposables = CompositeDisposable()

    /**
     * Subscriptions added here are disposed when the view model is cleared.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Uses dispose, not clear, so anything added afterwards is disposed at once.
     */
    override fun onCleared() = disposables.dispose()
}
