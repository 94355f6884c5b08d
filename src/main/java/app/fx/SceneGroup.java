/*
 * Groups nodes with a rate, default 1, and start and end matrices, initially null.
 */
package app.fx;

import math.Matrix4;

//场景组
public class SceneGroup {
    public float rate=1f;
    public SceneNode[] nodes=null;
    public Matrix4 startMatrix=null;
    public Matrix4 endMatrix=null;
}
