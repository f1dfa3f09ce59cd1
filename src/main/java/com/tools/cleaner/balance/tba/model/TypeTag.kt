/*
 * Sealed set of eight singleton tags, each carrying a fixed Int from 0 to 7 in declaration order.
 */
package com.tools.cleaner.balance.tba.model

sealed class TypeTag(val tag: Int) {
    object TagZero : TypeTag(0)
    object TagOne : TypeTag(1)
    object TagTwo : TypeTag(2)
    object TagThree : TypeTag(3)
    object TagFour : TypeTag(4)
    object TagFive : TypeTag(5)
    object TagSix : TypeTag(6)
    object TagSeven : TypeTag(7)
}
