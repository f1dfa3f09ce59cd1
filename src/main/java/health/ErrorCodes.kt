/*
 * Groups the health error codes; the enum has one constant.
 */
package health

object ErrorCodes {
    enum class ErrorCode { INVALID_PAYLOD }
}
