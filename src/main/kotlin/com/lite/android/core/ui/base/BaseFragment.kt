package com.lite.android.core.ui.base

import androidx.fragment.app.Fragment

/** The type of every page fragment of the app. */
abstract class BaseFragment : Fragment()
