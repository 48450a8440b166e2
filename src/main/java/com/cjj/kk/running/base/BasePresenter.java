/*
 * Presenter base class typed by its model and view. Once added as a lifecycle observer, it removes
 * itself from the owner's lifecycle on ON_DESTROY.
 */
package com.cjj.kk.running.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BasePresenter<M extends BaseModel, V extends Object> implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
