/*
 * Draws main_texture sampled at each fragment's screen position, cut by a matte texture sampled at
 * the mesh's own UVs. The vertex shader runs the common transform, then swaps the roles of the two
 * coordinate sets. The fragment shader turns the matte's red channel into premultiplied alpha.
 * loadUniforms makes the program current, looks up matteTex and mTex1 until found, and sets
 * premultiplied-over blending.
 */
package material;

import static android.opengl.GLES30.*;

public class MatteMaterial extends MaterialBase {
  public String fragmentCode="";
  public String vertexCode="";
  public int matteTexLocation=-1;
  public int tex1UniformLocation=-1;
  public MatteMaterial(){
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
    vertexCode +="void main(){\n";
    vertexCode +="hl_ftransform();\n";
    // hl_ftransform already inverted texcoord0.y when flip==1, and the block below inverts
    // texcoord1.y again, so texcoord1.y ends as 1 minus the mTex0-mapped v in either case.
    vertexCode +="texcoord1=vec2(texcoord0.x,1.0-texcoord0.y);\n";
    // Maps clip x and y from -1..1 to 0..1 without dividing by w, so gl_Position.xy (0.5,-1) gives
    // (0.75,0); this matches the screen position only when w is 1.
    vertexCode +="texcoord0=(gl_Position.xy+1.0)*0.5;\n";
    vertexCode +="if(flip==1){\n";
    vertexCode +="texcoord0.y=1.0-texcoord0.y;\n";
    vertexCode +="texcoord1.y=1.0-texcoord1.y;\n";
    vertexCode +="}\n";
    // mTex1 is applied last, after both flips.
    vertexCode +="vec4 tuv=mTex1*vec4(texcoord1.xy,0,1);\n";
    vertexCode +="texcoord1=tuv.xy;\n";
    vertexCode +="}\n";

    fragmentCode ="#version 100\n";
    fragmentCode +="precision mediump float;\n";
    fragmentCode +="uniform sampler2D main_texture;\n";
    fragmentCode +="uniform vec4 main_color;\n";
    fragmentCode +="varying vec2 texcoord0;\n";
    fragmentCode +="varying vec2 texcoord1;\n";
    fragmentCode +="\n";
    fragmentCode +="uniform sampler2D matteTex;\n";
    fragmentCode +="void main(){";
    fragmentCode +="vec4 color=texture2D(main_texture,texcoord0);\n";
    fragmentCode +="color*=main_color;\n";
    // a replaces alpha and scales rgb: a matte value of 0.5 with main_color.w at 1 halves the
    // colour and gives alpha 0.5.
    fragmentCode +="float a=texture2D(matteTex,texcoord1).r;\n";
    fragmentCode +="a*=main_color.w;\n";
    fragmentCode +="color.rgb*=a;\n";
    fragmentCode +="color.w=a;\n";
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
    if(matteTexLocation<0){
      matteTexLocation= glGetUniformLocation(program,"matteTex");
    }
    // mTex1 is the same uniform the base class stores in tex1Location.
    if(tex1UniformLocation<0){
      tex1UniformLocation= glGetUniformLocation(program,"mTex1");
    }
    // The blend matches the premultiplied output of the fragment shader.
    glBlendFunc(GL_ONE,GL_ONE_MINUS_SRC_ALPHA);
    glEnable(GL_BLEND);
  }
}
