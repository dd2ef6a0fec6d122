/*
 * Epoxy list model that shows one letter string as a heading by setting it as the root text view's
 * text.
 */
package com.bravaren.v2.app.core.common.ui.listitems

import app.layout.binding.TextViewBinding
import app.resources.LayoutIds
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel

data class AlphabetLetterListHeading(
    private val letter: String,
) : ViewBindingKotlinModel<TextViewBinding>(LayoutIds.alphabet_letter_list_heading) {

    override fun TextViewBinding.bind() {
        root.text = letter
    }
}
