package types

/**
 * The "type" label of an article: a booked / not booked flag or a text value.
 */
enum class ArticleKind {
    BOOL_VALUE,
    STRING_VALUE,
}
