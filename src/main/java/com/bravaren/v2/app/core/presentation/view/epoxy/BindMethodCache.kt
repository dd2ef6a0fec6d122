/*
 * Finds and caches, per model class, the static bind(View) method of the ViewBinding class that is
 * the first type argument of the class's parameterized superclass. The lookup is @Synchronized, so
 * the reflective walk runs once per class and later calls return the cached Method.
 */
package com.bravaren.v2.app.core.presentation.view.epoxy

import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

private val bindMethodCache: ConcurrentHashMap<Class<*>, Method> = ConcurrentHashMap()

fun getBindMethod(modelClass: Class<*>): Method = findOrCreateBindMethod(modelClass)

@Synchronized
private fun findOrCreateBindMethod(modelClass: Class<*>): Method {
    if (bindMethodCache.containsKey(modelClass)) {
        return bindMethodCache[modelClass]!!
    }

    val superClass = resolveParameterizedSuperclass(modelClass)
    @Suppress("UNCHECKED_CAST")
    val vbClass = superClass.actualTypeArguments[0] as Class<ViewBinding>
    val method = vbClass.getDeclaredMethod("bind", View::class.java)
        ?: throw IllegalStateException("The binder class ${modelClass.canonicalName} should have a method bind(View)")
    // putIfAbsent returns any earlier entry, so one Method per class stays in the map.
    return bindMethodCache.putIfAbsent(modelClass, method) ?: method
}

// Walks up the class hierarchy until the parameterized superclass is found
private fun resolveParameterizedSuperclass(clazz: Class<*>): ParameterizedType {
    val superType = clazz.genericSuperclass
    return if (superType is ParameterizedType) superType else resolveParameterizedSuperclass(superType as Class<*>)
}
