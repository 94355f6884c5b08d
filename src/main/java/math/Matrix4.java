package math;

import android.opengl.Matrix;

import app.fx.Vector2;

/**
 * A 4x4 column-major float matrix as OpenGL takes it. New matrices start as the identity.
 */
public class Matrix4 {
    public float[] values = new float[16];

    /** The int is a flags word of the old constructor and is not used: the matrix is the identity. */
    public Matrix4(int flags) {
        setIdentity();
    }

    public Matrix4(float[] source) {
        System.arraycopy(source, 0, values, 0, Math.min(16, source.length));
    }

    public void setIdentity() {
        Matrix.setIdentityM(values, 0);
    }

    public void identity() {
        setIdentity();
    }

    /** Rotates about the z axis by an angle in radians. */
    public void rotateZ(float radians) {
        Matrix.rotateM(values, 0, (float) Math.toDegrees(radians), 0f, 0f, 1f);
    }

    public void translate(Vector2 offset) {
        Matrix.translateM(values, 0, offset.componentX, offset.componentY, 0f);
    }

    public void scale(Vector2 factor) {
        Matrix.scaleM(values, 0, factor.componentX, factor.componentY, 1f);
    }

    /** Nothing is cached, so there is nothing to write back. */
    public void flush() {
    }

    public static Matrix4 ortho(float left, float right, float bottom, float top) {
        Matrix4 m = new Matrix4(0);
        Matrix.orthoM(m.values, 0, left, right, bottom, top, -1f, 1f);
        return m;
    }

    /** Returns a * b. */
    public static Matrix4 multiply(Matrix4 a, Matrix4 b) {
        Matrix4 m = new Matrix4(0);
        Matrix.multiplyMM(m.values, 0, a.values, 0, b.values, 0);
        return m;
    }
}
