/*
 * A marker interface with two type parameters and no members.
 */
package app.types

interface TypePair<P, Q>
