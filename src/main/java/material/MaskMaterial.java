/*
 * Draws a textured mesh whose coverage is cut by a second mask texture. The vertex shader reuses
 * the common transform, then recomputes texcoord1 from tex_matrix1. The fragment shader scales
 * both alpha and colour by the mask's red channel, giving premultiplied output. loadUniforms makes
 * the program current, sets premultiplied-over blending with culling off, and looks up the two
 * mask uniforms without setting any value on them.
 */
package material;

import static android.opengl.GLES30.*;

public class MaskMaterial extends MaterialBase {
  public String fragmentCode="";
  public String vertexCode="";
  public int maskTexLocation=-1;
  public int texMatrixLocation=-1;
  public MaskMaterial(){

    vertexCode ="#version 100\n";
    vertexCode +="precision mediump float;\n";
    vertexCode +="attribute vec3 aPos;\n";
    vertexCode +="attribute vec2 aUV;\n";
    vertexCode +="uniform mat4 mModel;\n";
    vertexCode +="uniform mat4 mProj;\n";
    vertexCode +="uniform mat4 mView;\n";
    vertexCode +="uniform mat4 mTex0;\n";
    vertexCode +="uniform mat4 mTex1;\n";
    vertexCode +="uniform int flip;\n";
    vertexCode +="varying vec2 texcoord0;\n";
    vertexCode +="varying vec2 texcoord1;\n";
    vertexCode +="vec4 hl_ftransform(){\n";
    vertexCode +="vec4 vpos=vec4(aPos.xyz,1);\n";
    vertexCode +="mat4 mat=mProj*mView*mModel;\n";
    vertexCode +="vec4 pos=mat*vpos;\n";
    vertexCode +="gl_Position=pos;\n";
    vertexCode +="vec4 uv=vec4(aUV.xy,0,1);\n";
    vertexCode +="uv=mTex0*uv;\n";
    vertexCode +="texcoord0=uv.xy;\n";
    vertexCode +="uv=vec4(aUV.xy,0,1);";
    vertexCode +="uv=mTex1*uv;\n";
    vertexCode +="texcoord1=uv.xy;\n";
    vertexCode +="if(flip==1)\n";
    vertexCode +="texcoord0.y=1.0-texcoord0.y;\n";
    vertexCode +="return pos;\n";
    vertexCode +="}\n\n";
    vertexCode +="uniform mat4 tex_matrix1;\n";
    vertexCode +="void main(){\n";
    vertexCode +="hl_ftransform();\n";
    // This replaces the texcoord1 that hl_ftransform derived from mTex1 and always inverts its y,
    // whatever flip holds.
    vertexCode +="vec4 uv=vec4(aUV.xy,0,1);\n";
    vertexCode +="uv=tex_matrix1*uv;\n";
    vertexCode +="texcoord1=uv.xy;\n";
    vertexCode +="texcoord1.y=1.0-texcoord1.y;\n";
    vertexCode +="}\n";

    fragmentCode ="#version 100\n";
    fragmentCode +="precision mediump float;\n";
    fragmentCode +="uniform sampler2D main_texture;\n";
    fragmentCode +="uniform vec4 main_color;\n";
    fragmentCode +="varying vec2 texcoord0;\n";
    fragmentCode +="varying vec2 texcoord1;\n";
    fragmentCode +="\n";
    fragmentCode +="uniform sampler2D maskTex;\n";
    fragmentCode +="void main(){";
    fragmentCode +="vec4 color=texture2D(main_texture,texcoord0);\n";
    fragmentCode +="float m=texture2D(maskTex,texcoord1).x;\n";
    fragmentCode +="color*=main_color;\n";
    fragmentCode +="color.a*=m;\n";
    // Example: main_color (1,1,1,0.8), texel (1,0.5,0,1) and mask 0.5 give (1,0.5,0,0.8) after the
    // product; alpha becomes 0.4 and rgb is scaled by 0.4 to (0.4,0.2,0), which premultiplies the
    // colour by the final alpha.
    fragmentCode +="color.rgb*=main_color.w*m;\n";
    fragmentCode +="gl_FragColor=color;\n";
    fragmentCode +="}\n";
    program=glCreateProgram();
    glBindAttribLocation(program,1,"aPos");
    glBindAttribLocation(program,2,"aUV");
    build(vertexCode,fragmentCode);
  }

  @Override
  public void loadUniforms(){
    super.loadUniforms();
    glEnable(GL_BLEND);
    // This blend expects premultiplied input: with the example alpha of 0.4, the pixel becomes src
    // + 0.6 × dst.
    glBlendFunc(GL_ONE,GL_ONE_MINUS_SRC_ALPHA);
    glDisable(GL_CULL_FACE);
    // A lookup that finds no such uniform returns -1, so the test stays true and the query repeats
    // on later calls.
    if(maskTexLocation<0){
      maskTexLocation= glGetUniformLocation(program,"maskTex");
    }
    if(texMatrixLocation<0){
      texMatrixLocation= glGetUniformLocation(program,"tex_matrix1");
    }
  }
}
