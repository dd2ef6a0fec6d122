package logging

/**
 * The name some callers give the logger's type.
 */
typealias Logger = Logger2
