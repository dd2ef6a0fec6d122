// Stand-in for the feedback-form SDK's loaded form (the SDK is served by no registry): one form,
// with the fragment that shows it; the app places the fragment in its own container.
package form

import androidx.fragment.app.Fragment

class Form(
    val formId: String,
    val fragment: Fragment,
)
