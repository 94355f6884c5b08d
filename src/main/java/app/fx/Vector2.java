/*
 * Mutable float pair, zero by default; RenderState uses it for offsets and scales.
 */
package app.fx;

//2D向量
public class Vector2{
    public float componentX=0f;
    public float componentY=0f;

    //============================================================
    public Vector2(){}
    public Vector2(float x,float y){componentX=x;componentY=y;}
}
