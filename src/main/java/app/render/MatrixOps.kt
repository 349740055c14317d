package app.render

import android.opengl.Matrix

object MatrixOps {
    /** Resets a 4x4 matrix to identity, ready for the transforms applied after it. */
    @JvmStatic
    fun prepare(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)
}
