/*
 * Gives read access to the ErrorCode an implementing object carries.
 */
package app.tracking2

interface ErrorCodeProvider {
    val errorCode: ErrorCode
}
