/*
 * Exposes a binding that may be null; @Keep stops code shrinkers from removing or renaming the
 * interface.
 */
package com.bravaren.v2.app.core.presentation.viewbinding

import androidx.annotation.Keep

@Keep
interface NullableBindingHolder<Binding> {

    val binding: Binding?
}
