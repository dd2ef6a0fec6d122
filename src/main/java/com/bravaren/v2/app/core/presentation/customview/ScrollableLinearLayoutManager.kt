package com.bravaren.v2.app.core.presentation.customview

class ScrollableLinearLayoutManager protected constructor() :
    LinearLayoutManagerAccurateOffset(null) {
    private lateinit var scrollEnabled: () -> Boolean

    /**
     * When scrollEnabled has not been assigned, the default vertical scroll behaviour is used.
     */
    override fun canScrollVertically(): Boolean =
        if (::scrollEnabled.isInitialized) scrollEnabled() else super.canScrollVertically()
}
