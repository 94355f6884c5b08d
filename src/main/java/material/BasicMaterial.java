/*
 * Builds one GL program whose shaders and blend mode are picked by an integer variant. The
 * constructor stores the variant, fills vertexCode and fragmentCode through the two choose
 * methods, binds aPos and aUV to attribute slots 1 and 2, then passes the sources to build.
 * loadUniforms makes the program current through the base class and sets the blend mode for the
 * variant: additive for 0 and multiplicative for any other value. All variants share one vertex
 * shader text.
 */
package material;

import static android.opengl.GLES30.*;

public class BasicMaterial extends MaterialBase{
  public String fragmentCode="";
  public String vertexCode="";
  /**
   * Fixed at construction, so the shader sources and the blend mode chosen from it cannot change
   * for this instance.
   */
  public final int variant;
  public BasicMaterial(int variant){
    this.variant=variant;
      // Both sources must be filled before build below, which compiles whatever vertexCode and
      // fragmentCode hold at that moment; the field initialisers leave them empty.
      chooseVertexSource();
      chooseFragmentSource();
    program=glCreateProgram();
    // Attribute bindings take effect only when the program links, so they have to come before
    // build, which links it.
    glBindAttribLocation(program,1,"aPos");
    glBindAttribLocation(program,2,"aUV");
    build(vertexCode,fragmentCode);
  }

  /**
   * Each branch first calls the base loadUniforms, which makes this program current and caches its
   * uniform locations on the first call, then enables blending with a factor pair chosen by
   * variant.
   */
  @Override
  public void loadUniforms(){
    switch(variant){
      // GL_DST_COLOR with GL_ZERO gives result = source × destination: a fragment of (0.5,0.5,0.5)
      // over a (0.8,0.6,0.4) pixel leaves (0.4,0.3,0.2).
      case 1:
        super.loadUniforms();
        glBlendFunc(GL_DST_COLOR,GL_ZERO);
        glEnable(GL_BLEND);
        break;
      // GL_ONE with GL_ONE adds the fragment to the pixel, so a black fragment leaves the pixel
      // unchanged.
      case 0:
        super.loadUniforms();
        glBlendFunc(GL_ONE,GL_ONE);
        glEnable(GL_BLEND);
        break;
      // Any other variant, including 2, gets the same multiply blend as variant 1.
      default:
        super.loadUniforms();
        glBlendFunc(GL_DST_COLOR,GL_ZERO);
        glEnable(GL_BLEND);
        break;
    }
  }

  /**
   * Variants 0 and 1 emit the same computation under different local names; the default branch
   * ignores the texture and main_color and outputs a constant colour.
   */
  public void chooseFragmentSource(){
    switch(variant){
      case 1:
        fragmentCode     ="#version 100\n";
        fragmentCode    +="precision mediump float;\n";
        fragmentCode    +="uniform sampler2D main_texture;\n";
        fragmentCode    +="uniform vec4 main_color;\n";
        fragmentCode    +="varying vec2 texcoord0;\n";
        fragmentCode    +="varying vec2 texcoord1;\n";
        fragmentCode    +="\n";
        fragmentCode    +="void main(){";
        // With a texel of (0.5,0.5,0.5,1) and main_color (1,1,1,0.5), the product is
        // (0.5,0.5,0.5,0.5), and the rgb scale below gives (0.25,0.25,0.25,0.5).
        fragmentCode    +="vec4 color=texture2D(main_texture,texcoord0);\n";
        fragmentCode    +="color*=main_color;\n";
        fragmentCode    +="color.rgb*=main_color.w;\n"; // multiply
        fragmentCode    +="gl_FragColor=color;\n";
        fragmentCode    +="}\n";
        break;
      case 0:
        fragmentCode     ="#version 100\n";
        fragmentCode    +="precision mediump float;\n";
        fragmentCode    +="uniform sampler2D main_texture;\n";
        fragmentCode    +="uniform vec4 main_color;\n";
        fragmentCode    +="varying vec2 texcoord0;\n";
        fragmentCode    +="varying vec2 texcoord1;\n";
        fragmentCode    +="\n";
        fragmentCode    +="void main(){";
        // Under variant 0's additive blend this rgb is what gets added, so main_color.w works as a
        // fade; at 0 the draw adds nothing.
        fragmentCode    +="vec4 tcolor=texture2D(main_texture,texcoord0);\n";
        fragmentCode    +="tcolor*=main_color;\n";
        fragmentCode    +="tcolor.rgb*=main_color.w;\n"; // multiply
        fragmentCode    +="gl_FragColor=tcolor;\n";
        fragmentCode    +="}\n";
        break;
      default:
        fragmentCode     ="#version 100\n";
        fragmentCode    +="precision mediump float;\n";
        fragmentCode    +="uniform sampler2D main_texture;\n";
        fragmentCode    +="uniform vec4 main_color;\n";
        fragmentCode    +="varying vec2 texcoord0;\n";
        fragmentCode    +="varying vec2 texcoord1;\n";
        fragmentCode    +="\n";
        fragmentCode    +="void main(){";
        fragmentCode    +="gl_FragColor=vec4(1,1,0,1);\n";
        fragmentCode    +="}\n";
        break;
    }
  }

  /**
   * All three branches append identical text, so editing one arm changes only that variant's
   * shader.
   */
  public void chooseVertexSource(){
    switch(variant){
      case 1:
        vertexCode="#version 100\n";
        vertexCode+="precision mediump float;\n";
        vertexCode+="attribute vec3 aPos;\n";
        vertexCode+="attribute vec2 aUV;\n";
        vertexCode+="uniform mat4 mModel;\n";
        vertexCode+="uniform mat4 mProj;\n";
        vertexCode+="uniform mat4 mView;\n";
        vertexCode+="uniform mat4 mTex0;\n";
        vertexCode+="uniform mat4 mTex1;\n";
        vertexCode+="uniform int flip;\n";
        vertexCode+="varying vec2 texcoord0;\n";
        vertexCode+="varying vec2 texcoord1;\n";
        // Projects aPos through mProj*mView*mModel, with the model matrix applied first and w set
        // to 1. It maps aUV through mTex0 and mTex1 as the point (u,v,0,1), so each matrix's
        // translation column offsets the coordinates.
        vertexCode+="vec4 hl_ftransform(){\n";
        vertexCode+="vec4 vpos=vec4(aPos.xyz,1);\n";
        vertexCode+="mat4 mat=mProj*mView*mModel;\n";
        vertexCode+="vec4 pos=mat*vpos;\n";
        vertexCode+="gl_Position=pos;\n";
        vertexCode+="vec4 uv=vec4(aUV.xy,0,1);\n";
        vertexCode+="uv=mTex0*uv;\n";
        vertexCode+="texcoord0=uv.xy;\n";
        vertexCode+="uv=vec4(aUV.xy,0,1);";
        vertexCode+="uv=mTex1*uv;\n";
        vertexCode+="texcoord1=uv.xy;\n";
        // Only texcoord0 is mirrored: with an identity mTex0, aUV (0.25,0.2) yields texcoord0
        // (0.25,0.8).
        vertexCode+="if(flip==1)\n";
        vertexCode+="texcoord0.y=1.0-texcoord0.y;\n";
        vertexCode+="return pos;\n";
        vertexCode+="}\n\n";
        vertexCode+="void main(){\n";
        vertexCode+="hl_ftransform();\n";
        vertexCode+="}\n";
        break;

      case 2:
        vertexCode="#version 100\n";
        vertexCode+="precision mediump float;\n";
        vertexCode+="attribute vec3 aPos;\n";
        vertexCode+="attribute vec2 aUV;\n";
        vertexCode+="uniform mat4 mModel;\n";
        vertexCode+="uniform mat4 mProj;\n";
        vertexCode+="uniform mat4 mView;\n";
        vertexCode+="uniform mat4 mTex0;\n";
        vertexCode+="uniform mat4 mTex1;\n";
        vertexCode+="uniform int flip;\n";
        vertexCode+="varying vec2 texcoord0;\n";
        vertexCode+="varying vec2 texcoord1;\n";
        vertexCode+="vec4 hl_ftransform(){\n";
        vertexCode+="vec4 vpos=vec4(aPos.xyz,1);\n";
        vertexCode+="mat4 mat=mProj*mView*mModel;\n";
        vertexCode+="vec4 pos=mat*vpos;\n";
        vertexCode+="gl_Position=pos;\n";
        vertexCode+="vec4 uv=vec4(aUV.xy,0,1);\n";
        vertexCode+="uv=mTex0*uv;\n";
        vertexCode+="texcoord0=uv.xy;\n";
        vertexCode+="uv=vec4(aUV.xy,0,1);";
        vertexCode+="uv=mTex1*uv;\n";
        vertexCode+="texcoord1=uv.xy;\n";
        vertexCode+="if(flip==1)\n";
        vertexCode+="texcoord0.y=1.0-texcoord0.y;\n";
        vertexCode+="return pos;\n";
        vertexCode+="}\n\n";
        vertexCode+="void main(){\n";
        vertexCode+="hl_ftransform();\n";
        vertexCode+="}\n";
        break;

      default:
        vertexCode="#version 100\n";
        vertexCode+="precision mediump float;\n";
        vertexCode+="attribute vec3 aPos;\n";
        vertexCode+="attribute vec2 aUV;\n";
        vertexCode+="uniform mat4 mModel;\n";
        vertexCode+="uniform mat4 mProj;\n";
        vertexCode+="uniform mat4 mView;\n";
        vertexCode+="uniform mat4 mTex0;\n";
        vertexCode+="uniform mat4 mTex1;\n";
        vertexCode+="uniform int flip;\n";
        vertexCode+="varying vec2 texcoord0;\n";
        vertexCode+="varying vec2 texcoord1;\n";
        vertexCode+="vec4 hl_ftransform(){\n";
        vertexCode+="vec4 vpos=vec4(aPos.xyz,1);\n";
        vertexCode+="mat4 mat=mProj*mView*mModel;\n";
        vertexCode+="vec4 pos=mat*vpos;\n";
        vertexCode+="gl_Position=pos;\n";
        vertexCode+="vec4 uv=vec4(aUV.xy,0,1);\n";
        vertexCode+="uv=mTex0*uv;\n";
        vertexCode+="texcoord0=uv.xy;\n";
        vertexCode+="uv=vec4(aUV.xy,0,1);";
        vertexCode+="uv=mTex1*uv;\n";
        vertexCode+="texcoord1=uv.xy;\n";
        vertexCode+="if(flip==1)\n";
        vertexCode+="texcoord0.y=1.0-texcoord0.y;\n";
        vertexCode+="return pos;\n";
        vertexCode+="}\n\n";
        vertexCode+="void main(){\n";
        vertexCode+="hl_ftransform();\n";
        vertexCode+="}\n";
        break;
    }
  }
}
