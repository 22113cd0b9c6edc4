package ai.inflection.pi.profile.account

import ai.inflection.pi.profile.account.model.AccountDetailsRequest
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveChangesAccountDetailsCoroutine(
    private val model: AccountViewModel,
    private val saveChangesReq: AccountDetailsRequest,
) {
    /**
     * Sends the request and reports the result through count: 1 on success, 2 on an error
     * response or thrown exception.
     */
    suspend fun invokeSuspend() {
        try {
            val response = model.profileClient.saveAccountDetails(saveChangesReq)
            withContext(Dispatchers.Main) {
                model.count.value = if (response is ApiResponse.Success) 1 else 2
            }
        } catch (e: Exception) {
            model.count.value = 2
        } finally {
            // Always switches back to the main dispatcher; the block itself does nothing.
            withContext(Dispatchers.Main) {
            }
        }
    }
}
