/*
 * Single-value enum naming the camera effect share action, reporting minVersion as its protocol
 * version.
 */
package app.bundle

import platform.ActionFeature

enum class CameraEffectAction : ActionFeature {
    SHARE_CAMERA_EFFECT;

    @JvmField
    val minVersion: Int = 20170417

    override val action: String
        get() = "com.facebook.platform.action.request.CAMERA_EFFECT"

    override val protocolVersion: Int
        get() = minVersion
}
