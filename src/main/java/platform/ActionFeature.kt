package platform

/** A platform action: its action string and the protocol version it is sent with. */
interface ActionFeature {
    val action: String

    val protocolVersion: Int
}
