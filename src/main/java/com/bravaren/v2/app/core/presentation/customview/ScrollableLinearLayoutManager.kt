package com.bravaren.v2.app.core.presentation.customview

class ScrollableLinearLayoutManager protected constructor() :
    LinearLayoutManagerAccurateOffset(null) {
    private lateinit var scrollEnabled: () -> Boolean

    /**
     * scrollEnabled must be assigned before the first scroll query, otherwise the lateinit access
     * throws.
     */
    override fun canScrollVertically(): Boolean = scrollEnabled()
}
