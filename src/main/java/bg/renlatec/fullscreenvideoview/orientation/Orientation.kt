/*
 * Defines the two screen orientations, portrait and landscape, as enum constants.
 */
package bg.renlatec.fullscreenvideoview.orientation

enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}
