/*
 * Exception that drops the first, innermost frame of its recorded stack trace.
 */
package com.bravaren.v1.common.log.exception

class HandledException(message: String) : Exception(message) {

    init {
        stackTrace = stackTrace.copyOfRange(1, stackTrace.size)
    }
}
