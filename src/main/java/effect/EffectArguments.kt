package effect

import android.os.BaseBundle

/** The arguments of an effect, kept in a bundle. */
class EffectArguments(val map: BaseBundle?)
