/*
 * Draws a 2D textured mesh tinted by one colour, using its own shader pair and uniform names. The
 * constructor builds the sources, binds the attribute slots, links the program through build, then
 * caches its five uniform locations. loadUniforms redirects the base's projection and model slots
 * to pMat and mMat and uploads the texture unit, the extra matrix and the colour.
 */
package material;

import static android.opengl.GLES30.*;

import math.Matrix4;
import app.fx.FloatColor;

/**
 * Uses its own uniform names (mainTex, pMat, mMat, aMat, color), so the base-class lookups of
 * mModel, main_color and the rest return -1 here. pMat and mMat take the base's projection and
 * model slots, where the renderer writes its matrices.
 */
public class ColorMaterial extends MaterialBase{
  public String vertexCode="";
  public String fragmentCode="";

  public int texLocation=-1;
  public int matrixLocation=-1;
  public int colorLocation=-1;
  public int projMatrixLocation=-1;
  public int modelMatrixLocation=-1;

  public Matrix4 matrix=new Matrix4(15);
  public FloatColor color;

  public ColorMaterial(){
    new Matrix4(15);
    // The tint multiplies the texel component by component, so this white default leaves the
    // texture unchanged.
    color=new FloatColor(1,1,1,1);
    vertexCode="#version 100\n";
    vertexCode+="precision mediump float;\n";
    vertexCode+="attribute vec2 aPos;\n";
    vertexCode+="attribute vec2 aUV;\n";
    vertexCode+="uniform mat4 pMat;\n";
    vertexCode+="uniform mat4 mMat;\n";
    vertexCode+="uniform mat4 aMat;\n";
    vertexCode+="varying vec2 texUV;\n";
    vertexCode+="void main(){\n";
    // The y axis is mirrored before any matrix applies: aPos (10,20) enters as (10,-20,0,1).
    vertexCode+="vec4 pos=vec4(aPos.x,-aPos.y,0,1);\n";
    // aMat applies first, then mMat, then pMat; w is forced to 1 afterwards, so no perspective
    // divide takes effect.
    vertexCode+="mat4 mat=pMat*(mMat*aMat);\n";
    vertexCode+="vec4 mpos=mat*pos;\n";
    vertexCode+="mpos.w=1.0;\n";
    vertexCode+="gl_Position=mpos;\n";
    vertexCode+="texUV=aUV.xy;\n";
    vertexCode+="}\n";

    fragmentCode="#version 100\n";
    fragmentCode+="precision mediump float;\n";
    fragmentCode+="uniform sampler2D mainTex;\n";
    fragmentCode+="uniform vec4 color;\n";
    fragmentCode+="varying vec2 texUV;";
    fragmentCode+="void main(){\n";
    fragmentCode+="vec4 c=texture2D(mainTex,texUV);\n";
    fragmentCode+="vec4 rc=c*color;\n";
    fragmentCode+="gl_FragColor=rc;\n";
    fragmentCode+="}\n";

    program=glCreateProgram();
    glBindAttribLocation(program,1,"aPos");
    glBindAttribLocation(program,2,"aUV");
    build(vertexCode,fragmentCode);

    // Looked up once, right after build links the program.
    texLocation=glGetUniformLocation(program,"mainTex");
    projMatrixLocation=glGetUniformLocation(program,"pMat");
    modelMatrixLocation=glGetUniformLocation(program,"mMat");
    matrixLocation=glGetUniformLocation(program,"aMat");
    colorLocation=glGetUniformLocation(program,"color");
  }

  @Override
  public void loadUniforms(){
    // The base call must come first because on its first run it sets projLocation and
    // modelLocation from mProj and mModel, which this shader lacks, and the next two lines
    // overwrite them.
    super.loadUniforms();
    projLocation=projMatrixLocation;
    modelLocation=modelMatrixLocation;
    // Sets mainTex to unit 0 and binds texture name 0 there, so whatever texture is bound to unit
    // 0 at draw time is what gets sampled.
    bindTexture(texLocation,0,0);
    if(matrix!=null)
      setMatrix(matrixLocation,matrix);
    glUniform4f(colorLocation,color.r,color.g,color.b,color.a);
  }
}
