package com.cjj.base.ui.mvvm

import androidx.lifecycle.ViewModel

/** The view model type that the page fragments hand to their base. */
abstract class BaseViewModel : ViewModel()
