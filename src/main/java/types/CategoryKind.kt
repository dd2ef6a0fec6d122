package types

/**
 * The "type" label of a services overview category.
 */
enum class CategoryKind {
    ARTICLES,
    EMPTY_CASE,
}
