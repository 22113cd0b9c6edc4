package ai.inflection.pi.library.networking.api

/**
 * Sealed class representing the result of a network operation.
 */
sealed class NetworkResult<out T> {
    /** Successful result containing the data */
    data class Success<T>(val data: T) : NetworkResult<T>()

    /** Error result containing a standardized NetworkError */
    data class Error(val error: NetworkError) : NetworkResult<Nothing>()

    /** Helpers for easier handling */
    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error
    /**
     * Null means either an Error or a Success whose data is null; use isSuccess to tell the two
     * apart.
     */
    fun getOrNull(): T? = if (this is Success) data else null
    fun errorOrNull(): NetworkError? = if (this is Error) error else null
}
