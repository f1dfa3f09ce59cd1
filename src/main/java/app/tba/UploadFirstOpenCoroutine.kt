package app.tba

import app.datastore.DataStoreManager
import com.tools.cleaner.balance.tba.model.TrackEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posts the first-open event; once the collector has taken it, "balance_is_uploaded_first_Open"
 * is set so that it is sent only once.
 */
class UploadFirstOpenCoroutine {

    suspend fun run() = withContext(Dispatchers.IO) {
        val record = TrackEmpty(TbaHelper.getGoogleAdId(), "first_open")
        val sent = TbaManager.post(TbaManager.serializeCommon(record))
        TbaManager.logMessage("first_open --------> ${if (sent) "上报成功" else "上报失败"}")
        // Only a post the collector took sets the flag; a failed first_open is neither stored nor
        // flagged.
        if (sent) {
            DataStoreManager.writeValue(true, "balance_is_uploaded_first_Open")
        }
    }
}
