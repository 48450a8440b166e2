// Small working replacement for RxPermissions (not served), over the platform permission calls:
// asks through the activity's result registry and emits one Permission per asked permission.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("rx_permissions", ActivityResultContracts.RequestMultiplePermissions()) { results ->
            launcher.unregister()
            permissions.forEach {
                emitter.onNext(Permission(it, results[it] == true, ActivityCompat.shouldShowRequestPermissionRationale(activity, it)))
            }
            emitter.onComplete()
        }
        // This stub launches the system request for every permission, even ones already granted,
        // unlike RxPermissions, which emits those as granted without asking.
        launcher.launch(arrayOf(*permissions))
    }
}
