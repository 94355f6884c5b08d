/*
 * Mutable float triple, zero by default; SceneNode uses it for position and scale.
 */
package app.fx;

//3D向量
public class Vector3 {
    public float componentX=0f;
    public float componentY=0f;
    public float componentZ=0f;

    //============================================================
    public Vector3(){}
    public Vector3(float x,float y,float z){componentX=x;componentY=y;componentZ=z;}

    /**
     * Reads only indices 0 to 2: extra entries are ignored and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vector3(float[] xyz) {
        componentX=xyz[0];
        componentY=xyz[1];
        componentZ=xyz[2];
    }
}
