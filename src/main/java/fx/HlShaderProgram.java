/*
 * Holds one GLSL ES 1.00 program whose vertex and fragment sources default to a pass-through that
 * samples hl_images[0]. Construction only records sources and registers with ShaderRegistry, and
 * prepare compiles and links later. Each setter looks up its uniform by name on every call,
 * returns early while programId is negative, and reports a missing uniform to ErrorReporter.
 * Uploads go to the program in use, so useProgram or applyTransform must run first.
 * setFragmentSource discards the linked program so the next prepare rebuilds it.
 */
package fx;

import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import logging.Logger2;
import util.ErrorReporter;
import app.export.ToolScreenLog;
import text.StringFormat;

public class HlShaderProgram implements Renderable
{
	/**
	 * -1 means not built; prepare replaces it with the GL program name.
	 */
	public int programId = -1;
	public int vertexShader = -1;
	public int fragmentShader = -1;
	/**
	 * Scales z by 0.001 and texcoords by target_fix; when rotate is 90 the axes swap, so a scaled
	 * (0.25, 0.75) becomes (1-0.75, 0.25) = (0.25, 0.25).
	 */
	public String vertexSource =
			"#version 100\n"
			+ "precision mediump float;\n"
			+ "attribute vec3 hlv_position;\n"
			+ "attribute vec2 hlv_texcoord;\n"
			+ "uniform mat4 projectionMat;\n"
			+ "uniform float time;\n"
			+ "uniform float duration;\n"
			+ "uniform vec2 target_fix;\n"
			+ "uniform vec2 hl_target_size;"
			+ "varying vec2 hlf_texcoord;\n"
			+ "uniform float rotate;\n"
			+ "void main(){\n"
			+ "vec4 pos=vec4(hlv_position.xyz,1);\n"
			+ "pos.z*=0.001;\n"
			+ "float uvx=hlv_texcoord.x*target_fix.x;\n"
			+ "float uvy=hlv_texcoord.y*target_fix.y;\n"
			+ "gl_Position=pos;\n"
			+ "if(rotate==90.0){\n"
			+ "hlf_texcoord=vec2(1.0-uvy,uvx);\n"
			+ "}\n"
			+ "else{\n"
			+ "hlf_texcoord=vec2(uvx,uvy);\n"
			+ "}\n"
			+ "}\n"
			;
	public String fragmentSource = 
			"#version 100\n"
			+ "precision mediump float;\n"
			+ "varying vec2 hlf_texcoord;\n"
			+ "uniform sampler2D hl_images[4];\n"
			+ "uniform float time;\n"
			+ "uniform float duration;\n"
			+ "uniform vec2 hl_target_size;"
			+ "uniform vec2 target_fix;\n"
			+ "void main(){\n"
			+ "vec2 uv=hlf_texcoord;\n"
			+ "gl_FragColor=texture2D(hl_images[0],uv);\n"
			+ "}\n"
			;
	/**
	 * Indexed by setFrame and setFxFrame; the default shaders declare hl_images[4], so indices 4
	 * to 9 find no location and are reported, and an index of 10 or more throws.
	 */
	public String[] imageUniformNames = {"hl_images[0]","hl_images[1]","hl_images[2]","hl_images[3]","hl_images[4]","hl_images[5]","hl_images[6]","hl_images[7]","hl_images[8]","hl_images[9]"};
		
	// Builds the program once; on link failure programId goes back to -1
	@Override
	public void prepare() 
	{
		// A failed link leaves -1, so a later prepare or ShaderRegistry.renderAll tries the whole
		// build again.
		if (programId > 0) return;
		programId = GLES30.glCreateProgram();
		// Bindings only take effect at link time, so they must precede glLinkProgram: position at
		// location 1, texcoords at 2.
		GLES30.glBindAttribLocation(programId, 1, "hlv_position");
		GLES30.glBindAttribLocation(programId, 2, "hlv_texcoord");
		// compileShader returns the shader name even after a failed compile, so such an error
		// surfaces here as a failed link.
		vertexShader = compileShader(GLES30.GL_VERTEX_SHADER, vertexSource);
		fragmentShader = compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentSource);
		GLES30.glAttachShader(programId, vertexShader);
		GLES30.glAttachShader(programId, fragmentShader);
		GLES30.glLinkProgram(programId); 
		// A 4-byte direct buffer holds the single int that the status query writes.
		IntBuffer buffer = ByteBuffer.allocateDirect(4).asIntBuffer();
		GLES30.glGetProgramiv(programId, GLES30.GL_LINK_STATUS, buffer);
		int error = buffer.get(0);
		if(buffer.get(0) == 0)
		{
			String info = GLES30.glGetProgramInfoLog(programId);
			Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),"HLShader",info);
			GLES30.glDeleteProgram(programId);
			GLES30.glDeleteShader(vertexShader);
			GLES30.glDeleteShader(fragmentShader);
			programId = -1;
		}
	}

	@Override
	public boolean isPrepared() 
	{
		return programId>0;
	}
	
	// A non-empty source replaces the default one, appended to the common header
	public HlShaderProgram(String vsh,String fsh)
	{
		// The header declares attributes, shared uniforms and the varying but no main, so vsh must
		// supply main and declare anything else it reads, such as rotate.
		if (!"".equals(vsh))vertexSource = StringFormat.concat("#version 100\n"
				+ "precision mediump float;\n"
				+ "attribute vec3 hlv_position;\n"
				+ "attribute vec2 hlv_texcoord;\n"
				+ "uniform mat4 projectionMat;\n"
				+ "uniform float time;\n"
				+ "uniform float duration;\n"
				+ "uniform vec2 target_fix;\n"
				+ "uniform vec2 hl_target_size;"
				+ "varying vec2 hlf_texcoord;\n",vsh);
		if (!"".equals(fsh))fragmentSource =StringFormat.concat("#version 100\n"
				+ "precision mediump float;\n"
				+ "varying vec2 hlf_texcoord;\n"
				+ "uniform sampler2D hl_images[4];\n"
				+ "uniform float time;\n"
				+ "uniform float duration;\n"
				+ "uniform vec2 hl_target_size;"
				+ "uniform vec2 target_fix;\n",fsh);
		// Registration lets ShaderRegistry.renderAll build this program later; the constructor
		// itself makes no GL call.
		ShaderRegistry.register(this);
	}
	
	public HlShaderProgram()
	{
		ShaderRegistry.register(this);
	}

	public final int compileShader(int type,String source)
	{
		int shaderid = GLES30.glCreateShader(type);
		GLES30.glShaderSource(shaderid, source);
		// On failure the info log is logged, and the shader name is still returned to the caller.
		GLES30.glCompileShader(shaderid);
		IntBuffer buffer = ByteBuffer.allocateDirect(4).asIntBuffer();
		GLES30.glGetShaderiv(shaderid, GLES30.GL_COMPILE_STATUS, buffer);
		int err = buffer.get(0);
		if(err == 0)
		{
			String info = GLES30.glGetShaderInfoLog(shaderid);
			Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),"HLShader",info);
		}
		return  shaderid;
	}
	
	public boolean isProgramValid()
	{
		return programId>0;
	}
	
	public void useProgram()
	{
		if (programId<0) return;
		GLES30.glUseProgram(programId);
	}
	
	public void setDuration(float dur)
	{
		if (programId<0) return;
		// Sets the uniform on the program currently in use, so this program must be bound first.
		int loc = GLES30.glGetUniformLocation(programId, "duration");
		if (loc<0) {
			ErrorReporter.report("SetDuration");
			return;
		}
		GLES30.glUniform1f(loc, dur);
	}
	
	public void setFloat(String key,float value)
	{
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, key);
		if (loc<0) {
			ErrorReporter.report("SetFloat: "+key);
			return;
		}
		GLES30.glUniform1f(loc, value);
	}
	
	public void setFloat2(String key,float value1,float value2)
	{
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, key);
		if (loc<0) {
			ErrorReporter.report("SetFloat2: "+key);
			return;
		}
		GLES30.glUniform2f(loc, value1, value2);
	}
	
	/**
	 * values needs at least two entries; any extra entries are ignored.
	 */
	public void setFloat2Array(String key,float[] values)
	{
		setFloat2(key, values[0], values[1]);
	}
	
	public void setFrame(int index,int tex)
	{
		// Only a live texture name is bound; the unit and sampler value both equal index, so index
		// 2 binds unit GL_TEXTURE2 and sets the sampler to 2.
		if (GLES30.glIsTexture(tex)==false) return;
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, imageUniformNames[index]);
		if (loc<0) {
			ErrorReporter.report("SetFrame");
			return;
		}
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0+index);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, tex);
		GLES30.glUniform1i(loc, index);
	}
	
	public void setFxFrame(int index,TextureRenderer layer)
	{
		// Same binding as setFrame, but the texture comes from layer.getTextureId() without a
		// glIsTexture check.
		if (layer == null) return;
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, imageUniformNames[index]);
		if (loc<0) {
			ErrorReporter.report("SetFxFrame");
			return;
		}
		GLES30.glActiveTexture(GLES30.GL_TEXTURE0+index);
		GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, layer.getTextureId());
		GLES30.glUniform1i(loc, index);
	}
	
	

	public void setInt(String key,int value)
	{
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, key);
		if (loc<0) {
			ErrorReporter.report("SetInt: "+key);
			return;
		}
		GLES30.glUniform1i(loc, value);
	}
	
	public void setMat4(String key,float[] value)
	{
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, key);
		if (loc<0) {
			ErrorReporter.report("SetMat4: "+key);
			return;
		}
		// Uploads one 4x4 matrix from offset 0, untransposed, so value must be column-major with
		// at least 16 entries.
		GLES30.glUniformMatrix4fv(loc, 1, false, value, 0);
	}
	
	public void setTime(float t)
	{
		if (programId<0) return;
		int loc = GLES30.glGetUniformLocation(programId, "time");
		if (loc<0) {
			ErrorReporter.report("SetTime");
			return;
		}
		GLES30.glUniform1f(loc, t);
	}
	
	// Binds the program and uploads the projection matrix, target_fix and the viewport size
	public void applyTransform()
	{
		if(programId < 0) return;
		GLES30.glUseProgram(programId);
		if(programId >= 0)
		{
			int loc = GLES30.glGetUniformLocation(programId, "projectionMat");
			if (loc<0)
			{
				ErrorReporter.report("UpdateMatrix");
			}
			else
			{
				// Index 10 is set to -0.001 and then to 1, so the uploaded matrix ends as the
				// identity.
				float[] mtx = new float[16];
				mtx[0]=1f;
				mtx[5]=1f;
				mtx[10]=-0.001f;
				mtx[11]=0f;
				mtx[10]=1;
				mtx[15]=1;
				GLES30.glUniformMatrix4fv(loc, 1, false, mtx,0);		
			}
		}
		// GL_VIEWPORT fills x, y, width and height, so entries 2 and 3 are the size; a 1080x1920
		// viewport uploads (1080, 1920).
		IntBuffer intBuffer = IntBuffer.allocate(16);
		GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, intBuffer); 
		setFloat2("target_fix", Screen.targetFixX,Screen.targetFixY);
		int w = intBuffer.get(2);
		int h = intBuffer.get(3);
		int loc = GLES30.glGetUniformLocation(programId, "hl_target_size");
		// Unlike the other setters, a missing hl_target_size returns without a report.
		if(loc < 0) return;
		GLES30.glUniform2f(loc, w, h);
	}
	
	public void setFragmentSource(String source)
	{
		// The whole text is replaced with no header added, unlike in the constructor; resetting to
		// -1 makes isPrepared false, so a later prepare rebuilds it.
		fragmentSource=source;
		if (programId > 0)
		{
			GLES30.glDeleteProgram(programId);
			GLES30.glDeleteShader(vertexShader);
			GLES30.glDeleteShader(fragmentShader);
		}
		this.programId = -1;
	}
}
