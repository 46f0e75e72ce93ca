/*
 * Singleton object whose string form matches that of Kotlin's Unit.
 */
package runtime

object UnitValue {

    override fun toString(): String {
        return "kotlin.Unit"
    }

}
