package model

/**
 * A feedback submission waiting in the send queue, kept as the text that is sent.
 */
data class FeedbackItem(val feedback: String) {

    companion object {
        /**
         * Reads a queued item back from the text stored for it.
         */
        @JvmStatic
        fun fromString(feedback: String): FeedbackItem = FeedbackItem(feedback)
    }
}
