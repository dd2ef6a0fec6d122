/*
 * Sealed root for article variants; every implementer supplies a fixed ArticleKind type.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import types.ArticleKind

sealed interface Article {
    @Json(name = "type")
    val type: ArticleKind
}
