/*
 * Adds a model to a controller, using the model's own hash code as its id.
 */
package com.bravaren.v2.app.core.presentation.view.epoxy

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

fun EpoxyModel<*>.addToController(controller: EpoxyController) {
    this.id(this.hashCode()).addTo(controller)
}
