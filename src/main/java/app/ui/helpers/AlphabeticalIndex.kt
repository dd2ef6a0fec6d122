package app.ui.helpers

import java.util.SortedMap
import util.InputValidator

/**
 * Groups strings into an alphabetical index keyed by their uppercase first letter.
 */
fun List<String>.groupAlphabetically() = groupAlphabeticallyBy { it }

/**
 * Groups objects into an alphabetical index keyed by the uppercase first letter of the selected
 * string (with diacritics stripped). Each group is sorted by the selected string.
 */
fun <T> List<T>.groupAlphabeticallyBy(stringSelector: (T) -> String): SortedMap<Char, List<T>> {
  // first() throws if the stripped string is empty. Groups are sorted by the selected string as
  // given, not the stripped one.
  return this
    .groupBy { InputValidator.run { stringSelector(it).stripDiacritics() }.first().uppercaseChar() }
    .mapValues { it.value.sortedBy { p -> stringSelector(p) } }
    .toSortedMap()
}
