// Small working replacement for ARouter (its init scans the APK's dex files and it needs Jetifier,
// so it can't run under Robolectric). init() finds the app's @Route classes in the app's own class
// folder or jar; a route to a Fragment gives a new instance with the extras as arguments, a route
// to an Activity starts it with the extras.
package com.alibaba.android.arouter.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import java.io.File
import java.util.zip.ZipFile

class ARouter private constructor() {

    inner class Postcard(private val path: String) {
        private val extras = Bundle()

        fun withString(key: String, value: String?) = apply { extras.putString(key, value) }

        fun navigation(): Any? {
            val type = routes[path] ?: return null
            // A type that is neither Fragment nor Activity is created anew on every call and never
            // initialised, unlike ARouter, which caches IProvider routes and calls init first.
            return when {
                Fragment::class.java.isAssignableFrom(type) ->
                    (type.getDeclaredConstructor().newInstance() as Fragment).apply { arguments = extras }
                Activity::class.java.isAssignableFrom(type) -> {
                    context.startActivity(Intent(context, type).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    null
                }
                else -> type.getDeclaredConstructor().newInstance()
            }
        }
    }

    fun build(path: String) = Postcard(path)

    companion object {
        private const val ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;"
        private val instance = ARouter()
        private val routes = HashMap<String, Class<*>>()
        private lateinit var context: Context

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun init(app: Context) {
            context = app.applicationContext
            if (routes.isNotEmpty()) return
            val loader = app.javaClass.classLoader!!
            val self = app.javaClass.name.replace('.', '/') + ".class"
            val url = loader.getResource(self).toString()
            val location = if (url.startsWith("jar:")) File(url.substring(9, url.indexOf("!/")))
            else File(url.removePrefix("file:").removeSuffix(self))
            classFiles(location).forEach { (name, bytes) ->
                if (String(bytes, Charsets.ISO_8859_1).contains(ROUTE)) {
                    val type = Class.forName(name.removeSuffix(".class").replace('/', '.'), false, loader)
                    type.getAnnotation(Route::class.java)?.let { routes[it.path] = type }
                }
            }
        }

        private fun classFiles(location: File): Sequence<Pair<String, ByteArray>> =
            if (location.isDirectory) {
                location.walk().filter { it.name.endsWith(".class") }
                    .map { it.relativeTo(location).path.replace(File.separatorChar, '/') to it.readBytes() }
            } else {
                val zip = ZipFile(location)
                zip.entries().asSequence().filter { it.name.endsWith(".class") }
                    .map { it.name to zip.getInputStream(it).readBytes() }.toList().asSequence()
            }
    }
}
