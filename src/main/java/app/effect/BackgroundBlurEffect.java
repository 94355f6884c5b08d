/*
 * Draws a blurred, scaled copy of a loaded image as a background, or just fills the frame with a
 * solid colour. setStringParam loads and caches the image texture by file name, setParam picks the
 * mode, pass count and fill colour, and update does the drawing. When mode is non-zero, update
 * builds both shader programs and two 512x512 render targets on first use. It then runs the blur
 * passes back and forth between the targets and draws the last result through a scaled
 * orthographic transform into the viewport that was bound on entry.
 */
package app.effect;

import android.graphics.Bitmap;
import android.opengl.GLES30;

import app.export.ToolScreenLog;
import fx.GlQuad;
import fx.HlShaderProgram;
import fx.RenderTarget;
import fx.TextureLoader;
import fx.TimelineEffect;
import logging.Logger2;

import java.util.Hashtable;

public class BackgroundBlurEffect extends TimelineEffect {

    /**
     * Two fixed-size targets that the blur passes alternate between; they are created together on
     * the first blurred update and kept for the effect's lifetime.
     */
    public RenderTarget pingFrame = null;
    public RenderTarget pongFrame = null;

    /**
     * Textures keyed by file name, so loading the same file again reuses its texture instead of
     * decoding it once more.
     */
    public Hashtable<String, TextureLoader> bitmapCache = new Hashtable<String, TextureLoader>();

    public GlQuad quad = new GlQuad(2.0f,2.0f);

    public HlShaderProgram outputProgram = null;
    public HlShaderProgram blurProgram = null;

    public TextureLoader inputImage = null;
    /**
     * Number of blur passes, not a pixel radius; each pass is one five-tap draw.
     */
    public int blurRadius=0;
    /**
     * 0 selects the plain colour fill; any other value runs the blur path, which needs inputImage
     * to be set.
     */
    public int mode2=0;
    public float bkRed=0.0f;
    public float bkGreen=0.0f;
    public float bkBlue=0.0f;

    @Override
    public void update(float tm) {
        // Solid-colour mode clears to the background colour, then puts the clear colour back to
        // black so later clears are not tinted.
        if(mode2==0)
        {
            GLES30.glClearColor(bkRed,bkGreen,bkBlue, 1.0f);
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            GLES30.glClearColor(0.0f,0.0f,0.0f, 1.0f);
            return;
        }
        // Both programs are built together, so a non-null outputProgram means blurProgram exists
        // as well.
        if(this.outputProgram==null) {
            String VERTEX = "uniform mat4 matrix;\n" +
                    "void main(){\n" +
                    "   hlf_texcoord=(hlv_position.xy+1.0)*0.5;\n" +
                    "   hlf_texcoord.y=1.0-hlf_texcoord.y;\n" +
                    "   vec4 pos=matrix*vec4(hlv_position.xyz,1);\n" +
                    "   gl_Position=pos;\n" +
                    "}";
            String FRAGMENT = ("void main(){\n" +
                    "   vec2 uv=hlf_texcoord.xy;\n" +
                    "   vec4 color=texture2D(hl_images[0],uv);\n" +
                    "   gl_FragColor=vec4(color.xyz,1);\n" +
                    "}\n");
            (outputProgram = new HlShaderProgram(VERTEX, FRAGMENT)).prepare();

            // Each pixel samples its own position and four diagonal neighbours 1.23 texels away;
            // view_size turns texels into texture units.
            VERTEX =
                    "uniform vec2  view_size;\n" +
                    "varying vec2  offset[5];\n" +
                    "void main(){\n" +
                    "  gl_Position=vec4(hlv_position,1);\n"+
                    "  float dx=1.23/view_size.x;\n" +
                    "  float dy=1.23/view_size.y;\n" +
                    "  vec2 a_uv=(hlv_position.xy+1.0)*0.5;\n" +
                    "  offset[0]=a_uv;\n" +
                    "  offset[1]=a_uv+vec2(dx,dy);\n" +
                    "  offset[2]=a_uv+vec2(-dx,dy);\n" +
                    "  offset[3]=a_uv+vec2(-dx,-dy);\n" +
                    "  offset[4]=a_uv+vec2(dx,-dy);\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "}\n";
            // The weights add up to 1.0 (0.204164 + 2 * 0.304005 + 2 * 0.093913), so brightness is
            // kept on every pass. Opposite samples carry equal weight, so a pass does not shift the image.
            FRAGMENT="\n" +
                    "varying vec2 offset[5];\n" +
                    "uniform float bri;\n" +
                    "void main(){\n" +
                    "  vec3 color=vec3(0,0,0);\n" +
                    "\n" +
                    "  float r=0.125;\n" +
                    "  color+=texture2D(hl_images[0],offset[0]).xyz*0.204164;\n" +
                    "  color+=texture2D(hl_images[0],offset[1]).xyz*0.304005;\n" +
                    "  color+=texture2D(hl_images[0],offset[2]).xyz*0.093913;\n" +
                    "  color+=texture2D(hl_images[0],offset[3]).xyz*0.304005;\n" +
                    "  color+=texture2D(hl_images[0],offset[4]).xyz*0.093913;\n" +
                    "  gl_FragColor=vec4(color,1);\n" +
                    "}\n";
            (blurProgram = new HlShaderProgram(VERTEX, FRAGMENT)).prepare();


        }
        // The targets are 512x512 whatever the input image size, which is why view_size is set to
        // 512 below.
        if(pingFrame==null) {
            pingFrame=new RenderTarget();
            pongFrame=new RenderTarget();
            pingFrame.setSize(512, 512);
            pongFrame.setSize(512, 512);
            pingFrame.prepare();
            pongFrame.prepare();
        }
        // The viewport is read before any target is bound, so the final draw and the aspect maths
        // below use the caller's viewport rather than a target's.
        int []vport=new int[4];
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, vport, 0);

        // ping-pong blur passes between the two render targets
        RenderTarget surf = null;
        RenderTarget[] targetList = {pingFrame, pongFrame};
        int frameIndex = 0;
        int frame_source_tex = 0;

        blurProgram.applyTransform();
        blurProgram.setFloat2("view_size",512,512);
        // Passes write ping, pong, ping and so on. Pass 0 reads the input image and every later
        // pass reads the texture the previous pass wrote. With blurRadius 3, ping holds pass 0,
        // pong holds pass 1, ping holds pass 2, and frame_source_tex ends as ping's texture.
        for (int i = 0; i < blurRadius; i++) {
            surf = targetList[(frameIndex % 2)];
            surf.bind(false);
            if (i == 0) {
                blurProgram.setFrame(0, this.inputImage.textureId);
            } else {

                blurProgram.setFrame(0, frame_source_tex);
            }

            quad.draw();
            surf.restoreViewport();

            frame_source_tex = surf.textureId;
            ++frameIndex;
        }
        GLES30.glUseProgram(0);

        float pm_width = vport[2];
        float pm_height = vport[3];
        // Half the viewport width serves as the half-extent on both axes of the orthographic box
        // below.
        float ar = pm_width * 0.5f;

        float[] projectionMatrix = new float[16];
        float[] mtxScale = new float[16];
        float mVPMatrix[]=new float[16];


        android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
        android.opengl.Matrix.setIdentityM(mtxScale, 0);
        int t_width=this.inputImage.width;
        int t_height=this.inputImage.height;
        float srcw=t_width;
        float srch=t_height;
        float cx=t_width*0.5f;
        float cy=t_height*0.5f;
        // The scale per image pixel first makes the image height fill the viewport height; if the
        // width then comes out shorter than the viewport height, the factor is based on width
        // instead. For a 500x1000 image in a 1080x1920 viewport, 1920/1000 = 1.92 gives 960 <
        // 1920, so 1920/500 = 3.84 is used.
        float physical_aspect=pm_height/srch;
        if(srcw*physical_aspect<pm_height){
            physical_aspect = pm_height/srcw;
        }
        if (ar != 0 && ar != 0) {
            float w = ar;
            float h = ar;
            android.opengl.Matrix.orthoM(projectionMatrix, 0, -w, w, -h, h, -100, 100);
        }
        // Half the image size times that factor gives the quad's scale; 500x1000 at 3.84 gives 960
        // by 1920.
        float scalex=cx*physical_aspect;
        float scaley=cy*physical_aspect;
        android.opengl.Matrix.scaleM(mtxScale, 0, scalex,scaley,1);

        android.opengl.Matrix.multiplyMM(mVPMatrix, 0, projectionMatrix, 0, mtxScale, 0);
        outputProgram.applyTransform();
        outputProgram.setMat4("matrix", mVPMatrix);
        outputProgram.setFrame(0,frame_source_tex);
        // With no passes frame_source_tex is still 0, so the source image itself is drawn
        // unblurred.
        if(blurRadius<=0) {
            outputProgram.setFrame(0,this.inputImage.textureId);
        }
        quad.draw();
        GLES30.glUseProgram(0);

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "ImageBK","draw end!");
    }

    @Override
    public void setStringParam(String propName, String v) {
        if ((Object)propName == (Object)"file") {
            final String fileName=v;
            TextureLoader loader=null;
            loader=bitmapCache.get(fileName);
            if(loader==null)
            {
                // If decoding fails, inputImage becomes null and nothing is cached, so a later
                // call with the same name tries to decode again.
                final Bitmap bm = TextureLoader.decodeSampledBitmap(fileName);
                if(bm==null)
                    loader=null;
                else {
                    loader = TextureLoader.createTexture(bm);
                    // The bitmap is recycled once its pixels are in a texture; the cache keeps
                    // only the texture.
                    if (!bm.isRecycled())
                        bm.recycle();
                }
                if(loader!=null)
                    bitmapCache.put(fileName, loader);
            }
            inputImage=loader;

        }

    }

    @Override
    public void setParam(String propName, float v) {
        if ((Object)propName == (Object)"blur") {
            // Rounded to a whole pass count, so 2.6 gives 3 passes and anything below 0.5 gives
            // none.
            blurRadius=Math.round(v);
        }else if ((Object)propName == (Object)"mode"){
            mode2=Math.round(v);
        } else if ((Object)propName == (Object)"bk_R"){
            bkRed=v;
        } else if ((Object)propName == (Object)"bk_G"){
            bkGreen=v;
        } else if ((Object)propName == (Object)"bk_B"){
            bkBlue=v;
        }
    }

}
