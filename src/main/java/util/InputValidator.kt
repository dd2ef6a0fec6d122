package util

import java.text.Normalizer

object InputValidator {
    private val sixCharRegex: Regex by lazy { "^[0-9A-Za-z]{6}$".toRegex() }
    /**
     * Up to 31 letters, digits, apostrophes, hyphens, dots, slashes or whitespace. The regex
     * accepts an empty string, but isValidName rejects blank input first.
     */
    private val nameRegex: Regex by lazy { "^[\\p{L}'\\-.\\s\\d/]{0,31}$".toRegex() }
    /**
     * The first character must be an ASCII letter, an umlaut, ß or whitespace.
     */
    private val streetRegex: Regex by lazy { "^[A-ZÄÖÜa-zäöüß\\s]{1,1}[0-9A-ZÄÖÜa-zöäüß\\s-+/]{0,31}$".toRegex() }

    private val twoCharRegex: Regex by lazy { "^[0-9A-Za-z]{2}$".toRegex() }
    private val digitsRegex: Regex by lazy { "^\\d+$".toRegex() }
    /**
     * \p{Alpha} covers only ASCII letters, so umlauts and ß fail isAlpha.
     */
    private val alphaRegex: Regex by lazy { "^\\p{Alpha}+$".toRegex() }
    /*
         Ä  U+00C4	195 132           C3 84	&Auml;	&#196;
         Ö  U+00D6	195 150           C3 96	&Ouml;	&#214;
         Ü  U+00DC	195 156           C3 9C	&Uuml;	&#220;
         ß  U+00DF	195 159           C3 9F	&szlig;	&#223;
         ä  U+00E4	195 164           C3 A4	&auml;	&#228;
         ö  U+00F6	195 182           C3 B6	&ouml;	&#246;
         ü  U+00FC	195 188           C3 BC	&uuml;	&#252;
    */
    private val aRegex: Regex by lazy { Regex("a(?!e)", RegexOption.IGNORE_CASE) }
    /**
     * The lookahead leaves the a, o or u inside the ae/oe/ue groups built earlier unchanged.
     */
    private val oRegex: Regex by lazy { Regex("o(?!e)", RegexOption.IGNORE_CASE) }
    private val uRegex: Regex by lazy { Regex("u(?!e)", RegexOption.IGNORE_CASE) }

    /**
     * Builds a case-insensitive regex from this string that also matches the umlaut and ß
     * spellings of a, o, u, ae, oe, ue and s.
     */
    fun String.toFuzzyRegex(): Regex{
        // remove all regex special chars
        val specialChars = "<([{^=\$!|]})?*+>\\"
        // Only the listed metacharacters are removed before the text is used as a pattern.
        val text: String = this.filterNot { it in specialChars }

        // Diacritics are stripped first, so umlauts in the input become base letters. For example,
        // "Mueller" becomes "M(ue|ü)ller".
        var fuzzyString = text.stripDiacritics()
            .replace("ss", "(ss|ß)", ignoreCase = true)
            .replace("s", "(s|ß)", ignoreCase = true)
            .replace("ae", "(ae|ä)", ignoreCase = true)
            .replace("oe", "(oe|ö)", ignoreCase = true)
            .replace("ue", "(ue|ü)", ignoreCase = true)

        // only replace a/o/u if it's not followed by "e" (less match for ae/oe/ue).
        fuzzyString = fuzzyString.replace(aRegex, "(a|ä)")
        fuzzyString = fuzzyString.replace(oRegex, "(o|ö)")
        fuzzyString = fuzzyString.replace(uRegex, "(u|ü)")

        return fuzzyString.toRegex(RegexOption.IGNORE_CASE)
    }


    // Checks if a string is valid german street
    fun isValidStreet(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        return streetRegex.matches(str)
    }

    // Checks if a string has at least 1 char and max size of 31
    fun isValidName(str: String?): Boolean {
        // Whitespace-only input is rejected here, although nameRegex would accept it.
        if (str.isNullOrBlank()) return false
        return nameRegex.matches(str)
    }

    // Checks if a string is alphabetic
    fun isAlpha(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        return alphaRegex.matches(str)
    }

    // Checks if string is alpha or blank, used for validation
    fun isAlphaOrBlank(str: String?): Boolean {
        // Unlike isAlpha, null or blank input counts as valid.
        if (str.isNullOrBlank()) return true
        return isAlpha(str)
    }

    // Is 6 character long and a-z , 0-9, A-Z (upper char allowed)
    fun isValidSixCode(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        return sixCharRegex.matches(str)
    }

    /**
     * NFD splits "ä" into "a" plus a combining mark (Mn), which is then removed. ß has no
     * decomposition and stays.
     */
    fun String.stripDiacritics(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{Mn}".toRegex(), "")
}
