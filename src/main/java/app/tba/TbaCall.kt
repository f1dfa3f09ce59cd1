package app.tba

import moshi.TypeToken as o0OoooO_2

/**
 * Adds no members; behaviour comes entirely from o0OoooO_2.
 */
class TbaCall : o0OoooO_2<String?>()
