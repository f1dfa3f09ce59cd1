package refer

import androidx.lifecycle.MutableLiveData

/**
 * Tells observers, once the install referrer has been handled, whether the app was referred.
 */
object ReferStats {
    /**
     * Holds no value until the first post, so observers are not called before then.
     */
    val handledLiveData = MutableLiveData<Boolean>()
}
