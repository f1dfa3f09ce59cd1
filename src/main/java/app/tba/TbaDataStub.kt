package app.tba

import moshi.TypeToken

/**
 * Adds no members; behaviour comes entirely from TypeToken.
 */
class TbaDataStub : TypeToken<String?>()
