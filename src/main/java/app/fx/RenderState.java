/*
 * Drawing settings for one textured pass. selectTexture resolves textureSlot to a concrete Texture
 * and sampler unit. apply then recomputes transform from offset and scale and sends it, texMatrix,
 * samplerUnit and the texture's GL id to the shader, so selectTexture has to run first for its
 * choice to reach the shader.
 */
package app.fx;

import android.opengl.GLES30;

import math.Matrix4;
import material.MaterialBase;

//渲染状态
public class RenderState {
    public int drawOrder=1;                     //绘图顺序
    /**
     * The default -999 makes selectTexture keep whatever texture and samplerUnit are already set.
     */
    public int textureSlot=-999;                //输入纹理槽
    public Vector2 offset=new Vector2();        //渲染偏移
    public Vector2 scale=new Vector2(1f,1f);        //渲染缩放
    public Vector2 uvOffset=new Vector2();      //纹理坐标偏移
    public Vector2 uvScale=new Vector2(1f,1f);      //纹理坐标缩放
    public Matrix4 transform=new Matrix4(15);      //矩阵变换
    public Matrix4 texMatrix=new Matrix4(15);      //纹理变换

    //====================================================
    public MaterialBase shader=null;     //着色器
    public Texture texture=null;            //纹理
    public int samplerUnit=1;               //纹理单元

    //====================================================
    public void apply(){
        // Without a shader nothing is uploaded, and transform is not recomputed either.
        if(shader==null)return;

        transform.setIdentity();
        transform.translate(offset);
        transform.scale(scale);

        shader.loadUniforms();
        shader.setMatrix(shader.tex0Location,transform);
        shader.setMatrix(shader.tex1Location,texMatrix);
        // samplerUnit (1 by default, or as set by selectTexture) goes as an int to the uniform at
        // flipLocation.
        GLES30.glUniform1i(shader.flipLocation,samplerUnit);
        if(texture!=null){
            // texture may still be null when no slot matched; then only the matrices and the int
            // uniform are sent.
            shader.bindTexture(shader.mainTexLocation,0,texture.glTextureId);
        }
    }

    public void selectTexture(Texture[] textures,Texture background,Texture original,Texture copyRender,Texture feedBack,Texture layer){
        switch (textureSlot){
            case -999:      //未指定
                break;
            case -1:
                this.texture=background;
                this.samplerUnit=1;
                break;
            case -100:      //Original
                this.texture=original;
                this.samplerUnit=0;
                break;
            case -101:      //CopyRender
                this.texture=copyRender;
                this.samplerUnit=0;
                break;
            case -102:      //FeedBack
                this.texture=feedBack;
                this.samplerUnit=0;
                break;
            case -103:      //Layer
                this.texture=layer;
                this.samplerUnit=0;
                break;
            // Any other slot indexes textures directly, e.g. 2 picks textures[2] with unit 1; a
            // null array leaves the state unchanged, while -2 or an index past the end throws
            // ArrayIndexOutOfBoundsException.
            default:
                if(textures!=null){
                    this.texture=textures[textureSlot];
                    this.samplerUnit=1;
                }
                break;
        }
    }
}
