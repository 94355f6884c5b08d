/*
 * Scene element holding a mesh, material index, render state and a position, quaternion rotation
 * and scale. updateMatrix composes these into modelMatrix, and compareTo lets arrays of nodes be
 * sorted by ascending depth.
 */
package app.fx;

import android.opengl.Matrix;

import math.Matrix4;
import app.anim.Curve;

//场景节点
public class SceneNode implements Comparable {
    public int index=-1;
    public Mesh model=null;                 //模型
    public int materialIndex=-1;            //材质ID
    public RenderState renderState=null;    //渲染状态

    //====================================================
    public Matrix4 modelMatrix=new Matrix4(15);    //模型矩阵
    public Vector3 position=new Vector3();          //位置
    /**
     * updateMatrix reads r, g, b, a as the quaternion's x, y, z, w.
     */
    public FloatColor rotation=new FloatColor();    //旋转
    /**
     * Starts at zero on every axis, so updateMatrix collapses the node onto its position until a
     * scale is set.
     */
    public Vector3 scale=new Vector3();             //缩放

    //====================================================
    public float depth=0f;              //深度排序
    public float opacity=1f;            //不透明度
    public float speed=1f;              //速度
    public float pivot=0f;

    //====================================================
    public FloatColor previousRotation=new FloatColor();
    public Curve[] transforms=null;
    public boolean visible=false;

    //====================================================
    public void updateMatrix(){
        // Order matters: translateM on the identity fills only the translation column, the
        // quaternion then overwrites the upper-left 3x3, and scaleM scales those columns, giving
        // translate times rotate times scale.
        modelMatrix.setIdentity();

        //================================================
        Matrix.translateM(modelMatrix.values,0,position.componentX, position.componentY, position.componentZ);

        //================================================
        final float xx = rotation.r * rotation.r;
        final float xy = rotation.r * rotation.g;
        final float xz = rotation.r * rotation.b;
        final float xw = rotation.r * rotation.a;

        final float yy = rotation.g * rotation.g;
        final float yz = rotation.g * rotation.b;
        final float yw = rotation.g * rotation.a;

        final float zz = rotation.b * rotation.b;
        final float zw = rotation.b * rotation.a;

        //四元数旋转写入矩阵
        final float[] m=modelMatrix.values;
        // Column-major entries; the quaternion needs unit length to give a pure rotation. Example:
        // 90 degrees about Z is (0,0,0.7071,0.7071), so zz = zw = 0.5, m[0] = 0, m[1] = 1, m[4] =
        // -1, m[5] = 0, turning the X axis into Y.
        m[0] = 1 - 2 * ( yy + zz );
        m[4] =     2 * ( xy - zw );
        m[8] =     2 * ( xz + yw );

        m[1] =     2 * ( xy + zw );
        m[5] = 1 - 2 * ( xx + zz );
        m[9] =     2 * ( yz - xw );

        m[2] =     2 * ( xz - yw );
        m[6] =     2 * ( yz + xw );
        m[10]= 1 - 2 * ( xx + yy );

        //================================================
        Matrix.scaleM(modelMatrix.values,0,scale.componentX, scale.componentY, scale.componentZ);
    }

    @Override
    public int compareTo(Object otherNode) {
        // Casts without checking, so comparing with a non-SceneNode throws ClassCastException;
        // equal or NaN depths compare as 0.
        if (depth > ((SceneNode)otherNode).depth) return 1;
        else if (depth < ((SceneNode)otherNode).depth) return -1;
        else return 0;
    }
}
