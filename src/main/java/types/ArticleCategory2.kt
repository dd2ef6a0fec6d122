package types

/**
 * A category of the services overview, told apart by the "type" label: ARTICLES lists the
 * passengers' articles, EMPTY_CASE says the category has none. data holds the category's payload.
 */
interface ArticleCategory2 {
    val data: Any
    val type: CategoryKind
}
