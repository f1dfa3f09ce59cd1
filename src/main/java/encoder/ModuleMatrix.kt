package encoder

/**
 * A grid of modules, read row by row as cells[y][x].
 */
class ModuleMatrix(val width: Int, val height: Int) {
    /**
     * height rows of width bytes each, all starting at 0.
     */
    val cells: Array<ByteArray> = Array(height) { ByteArray(width) }
}
