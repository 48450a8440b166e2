// Part of the small working replacement for RxPermissions (not served): one permission's answer.
package com.tbruyelle.rxpermissions3

data class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
