package com.lite.android.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.cjj.base.ui.mvvm.BaseViewModel
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.subjects.CompletableSubject
import java.lang.reflect.ParameterizedType

/**
 * A page fragment whose view comes from a data binding made by createBinding; initData runs when
 * the view is made, initView and setupObservers once it is created, onFirstVisible on the first
 * resume. The view model's errors are shown to the user.
 */
abstract class BaseBindingFragment<B : ViewDataBinding> : BaseFragment() {

    lateinit var binding: B
        private set

    /** By default the binding class B's own inflate makes it. */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        // Works only when the direct superclass is BaseBindingFragment<B> with a concrete class B.
        // A deeper subclass or a type-variable B fails the cast, so it must override
        // createBinding.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Calls B's static inflate(LayoutInflater, ViewGroup, boolean) with attachToRoot false,
        // because the fragment attaches the view itself.
        return type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as ViewDataBinding
    }

    open fun initData() {}

    open fun initView() {}

    open fun setupObservers() {}

    open fun onFirstVisible() {}

    open fun getBaseViewModel(): BaseViewModel? = null

    private var visited = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An unchecked cast: a createBinding of another type fails only where binding is used as
        // B.
        binding = createBinding(inflater, container) as B
        // Tied to the view's lifecycle, not the fragment's, because the view can be destroyed and
        // made again.
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs once for each view that is made, before onViewCreated.
        initData()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's owner, so a remade view does not stack a second observer.
        getBaseViewModel()?.errorEvent?.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
        }
        initView()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // visited lives on the fragment, so a remade view does not run onFirstVisible again.
        if (!visited) {
            visited = true
            onFirstVisible()
        }
    }

    /** Ends the stream when the fragment's view is destroyed. */
    fun <T : Any> bindLifecycle(): SingleTransformer<T, T> {
        // Call only while the view exists, or viewLifecycleOwner throws. Each call adds another
        // observer.
        val destroyed = CompletableSubject.create()
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) destroyed.onComplete()
        })
        // If the view goes first, takeUntil ends the Single with a CancellationException.
        return SingleTransformer { it.takeUntil(destroyed) }
    }
}
