/*
 * Checks that an array holds exactly 16 floats, passes it to MatrixOps.prepare and returns that
 * same array.
 */
package app.matrix

import app.render.MatrixOps

private fun checkMatrixSize(matrix: FloatArray) {
    if (matrix.size != 16) throw RuntimeException("Need a 16 values matrix.")
}

fun prepareMatrix(matrix: FloatArray): FloatArray {
    checkMatrixSize(matrix)
    MatrixOps.prepare(matrix)
    return matrix
}
