/*
 * Holds the GL program and the cached uniform locations that each material subclass shares, plus
 * helpers to compile, link and feed the program. A subclass creates the program and binds
 * attributes, then calls build with its sources. loadUniforms later makes the program current and
 * fills the location fields from the common uniform names, but only on its first call.
 */
package material;

import static android.opengl.GLES30.*;

import android.util.Log;

import math.Matrix4;
import logging.Logger2;
import app.export.ToolScreenLog;
import app.fx.FloatColor;

public abstract class MaterialBase {
  public int program=-1;
  public int modelLocation;
  public int projLocation;
  public int viewLocation;
  public int tex0Location;
  public int tex1Location;
  public int mainTexLocation;
  public int flipLocation;
  public int mainColorLocation;
  /**
   * Guards the one-time lookup; names a program lacks come back as -1, and GL silently ignores
   * uniform calls on location -1.
   */
  public boolean uniformsLoaded=false;
  public int vertexShader= -1;
  public int fragmentShader= -1;

  public String vertexSource="";
  public String fragmentSource="";

  public void loadUniforms(){
    glUseProgram(program);
    if(uniformsLoaded==false){
      modelLocation= glGetUniformLocation(program,"mModel");
      projLocation= glGetUniformLocation(program,"mProj");
      viewLocation= glGetUniformLocation(program,"mView");
      tex0Location= glGetUniformLocation(program,"mTex0");
      tex1Location=glGetUniformLocation(program,"mTex1");
      mainTexLocation=glGetUniformLocation(program,"main_texture");
      mainColorLocation=glGetUniformLocation(program,"main_color");
      flipLocation=glGetUniformLocation(program,"flip");
      uniformsLoaded=true;
    }
  }

  /**
   * Returns 1 on success and -1 when either shader fails to compile or the link fails, logging the
   * reason; program must already exist, since both shaders are attached to it here.
   */
  public int build(String vert, String frag){
    vertexSource=vert;
    fragmentSource=frag;
    vertexShader=compileShader(GL_VERTEX_SHADER,vertexSource);
    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),"FxMaterialBase","createFromSource "+vertexSource);
    if(vertexShader<0){
      Log.e("FxMaterialBase","vertex shader");
      return -1;
    }
    fragmentShader=compileShader(GL_FRAGMENT_SHADER,fragmentSource);
    if(fragmentShader<0){
      Log.w("FxMaterialBase","fragment shader");
      return -1;
    }
    glAttachShader(program,vertexShader);
    glAttachShader(program,fragmentShader);
    glLinkProgram(program);
    int[] values=new int[1];
    glGetProgramiv(program,GL_LINK_STATUS,values,0);
    if(GL_TRUE!=values[0]){
      Log.w("FxMaterialBase","Link error:"+glGetProgramInfoLog(program));
      return -1;
    }
    return 1;
  }

  public int compileShader(int type, String code){
    int result=glCreateShader(type);
    glShaderSource(result,code);
    glCompileShader(result);
    int[] values=new int[1];
    glGetShaderiv(result,GL_COMPILE_STATUS,values,0);
    if(GL_TRUE!=values[0]){
      Log.e("FxMaterialBase","error:"+glGetShaderInfoLog(result));
      return -1;
    }
    return result;
  }

  public void setMainColor(FloatColor c){
    glUniform4f(mainColorLocation,c.r,c.g,c.b,c.a);
  }

  public void setMatrix(int location, Matrix4 mat){
    if(mat==null)
      return;
    // Uploads one matrix with transpose off, so values must be in column-major order.
    glUniformMatrix4fv(location,1,false,(float[]) mat.values,0);
  }

  public void bindTexture(int loc,int layer, int value){
    // layer picks the texture unit and is also the value the sampler gets: layer 1 activates
    // GL_TEXTURE1 and sets loc to 1.
    glActiveTexture(GL_TEXTURE0+layer);
    glBindTexture(GL_TEXTURE_2D,value);
    glUniform1i(loc,layer);
  }
}
