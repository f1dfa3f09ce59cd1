package app.tba

import moshi.TypeToken

/**
 * Adds no members; behaviour comes entirely from TypeToken.
 */
class TbaCall : TypeToken<String?>()
