/*
 * Draws a subtitle as one textured quad with its own GL shader, and can scroll it across the view
 * over time. setStringParam changes the text style or the layout fields and raises needsRebuild or
 * layoutDirty. update(time) then handles these flags in order: it re-renders the text into a
 * texture, recomputes the fit scales for the target box and the rotation, sets the uniforms, and
 * draws. update issues GLES calls directly, so it needs a current GL context. reset frees the
 * renderer's framebuffer under the same lock that update holds while drawing text, so both touch
 * the renderer one at a time.
 */
package app.effect;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES30;

import logging.Logger2;
import app.export.ToolScreenLog;
import app.render.GlTexture;
import app.render.MeshBuffer;
import app.render.SubtitleRenderer;
import app.render.TextRenderer;
import fx.HlShaderProgram;
import fx.TimelineEffect;

public class SubtitleDynalNew extends TimelineEffect {

    /**
     * needsRebuild means the text texture must be rendered again. layoutDirty means the fit and
     * post scales must be computed again.
     */
    public HlShaderProgram program = null;
    public SubtitleRenderer textRenderer = new SubtitleRenderer();
    public TextRenderer.TextStyle textStyle = new TextRenderer.TextStyle();
    public MeshBuffer quad = new MeshBuffer();
    public GlTexture transform = new GlTexture();

    public String text = "";
    public boolean needsRebuild = true;
    public int viewWidth,viewHeight;

    /**
     * Size of the target box in view pixels. Both stay 0 until "text_width" and "text_height"
     * arrive.
     */
    public float textWidth = 0,textHeight = 0;
    public float textPosX = 0,textPosY = 0;
    public float rotation = 0;
    public int fadeShow = 0;
    public float moveSpeed = 0.5f;
    /**
     * The target box as a fraction of the view, filled by updateScale. They also set how far a
     * scroll must travel.
     */
    public float widthScale = 1.0f;
    public  float heightScale = 1.0f;
    public boolean layoutDirty = true;
    /**
     * baseWidth takes the renderer's scale when the layout is computed, giving the quad its width
     * relative to a height of 1.
     */
    public float baseWidth = 1f, baseHeight = 1f;
    public float postScaleX = 1, postScaleY = 1;
    public float fitScaleX = 1, fitScaleY = 1;
    public boolean fitInside = true;
    public int moveDirection = 1;
    public boolean loop = false;
    /**
     * The raw outline value, kept so that a later font size change can rescale the stroke to the
     * new size.
     */
    private int outlineWidth = 0;

    public SubtitleDynalNew(int w, int h) {
        viewWidth = w;
        viewHeight = h;

        // The vertex shader scales each vertex by xy_scale, rotates it by rot radians, then
        // applies xy_scale_post and adds xy_offset. It flips the V coordinate for textUV. When
        // fading is on, fadeAlpha rises over the first fade_time and falls over the last fade_time
        // of duration.
        String vshader =
                "uniform float fade_time;\n" +
                        "uniform vec2 xy_scale;\n" +
                        "uniform vec2 xy_scale_post;\n" +
                        "uniform vec2 xy_offset;\n" +
                        "varying vec2 textUV;\n" +
                        "varying float fadeAlpha;\n" +
                        "uniform float rot;\n" +
                        "vec2 rotate(vec2 pos,float r){\n" +
                        "   vec2 tuv=vec2(0,0);\n" +
                        "   float cs=cos(r);\n" +
                        "   float si=sin(r);\n" +
                        "   tuv.x=pos.x*cs-pos.y*si;\n" +
                        "   tuv.y=pos.x*si+pos.y*cs;\n" +
                        "   return tuv;\n" +
                        "}\n" +
                        "uniform int isFadeEnable;\n" +
                        "void main(){\n" +
                        "   fadeAlpha = 1.0;\n" +
                        "   if(isFadeEnable != 0){\n" +
                        "      if(time < fade_time){\n" +
                        "          fadeAlpha = time / fade_time;\n" +
                        "      }else if(time > duration - fade_time){\n" +
                        "          fadeAlpha = (duration - time) / fade_time;\n" +
                        "      }\n"+
                        "   }\n" +
                        "   float uvx=hlv_texcoord.x*target_fix.x;\n" +
                        "   float uvy=hlv_texcoord.y*target_fix.y;\n" +
                        "   float scalex  = hlv_position.x * xy_scale.x;\n" +
                        "   float scaley  = hlv_position.y * xy_scale.y;\n" +
                        "   vec4 postion = vec4(rotate(vec2(scalex, scaley), rot), hlv_position.z,1.0);"+
                        "   postion.x = postion.x * xy_scale_post.x + xy_offset.x;\n" +
                        "   postion.y = postion.y * xy_scale_post.y + xy_offset.y;\n" +
                        "   gl_Position = postion;\n" +
                        "   hlf_texcoord=vec2(uvx,uvy);\n" +
                        "   textUV=vec2(hlv_texcoord.x,1.0 - hlv_texcoord.y);\n" +
                        "}\n";

        // In smode 1 the fragment takes the solid color cr, cg, cb and the text texture's alpha
        // times the fade. In any other mode it keeps the texture's own color.
        String fshader = "varying vec2 textUV;\n" +
                "varying float fadeAlpha;\n" +
                "uniform int smode;"+
                "uniform float cr;"+
                "uniform float cb;"+
                "uniform float cg;\n"+
                "uniform int loop;" +
                "void main(){\n" +
                "   vec4 c2=texture2D(hl_images[0],textUV);\n" +
                "   if(smode==1){" +
                "       c2=vec4(cr,cg,cb,c2.w * fadeAlpha);"+
                "gl_FragColor=c2;"+
                "}\n" +
                "   else{" +
                "       c2=vec4(c2.x,c2.y,c2.z,c2.w * fadeAlpha);"+
                "gl_FragColor=c2;\n" +
                "   }\n" +
                "}\n";

        program = new HlShaderProgram(vshader, fshader);
    }

    /**
     * A size of 0 keeps the previous scale. For example, a textWidth of 540 in a 1080-wide view
     * gives a widthScale of 0.5.
     */
    public final void updateScale() {
        if(textHeight > 0) {
            heightScale = textHeight / viewHeight;
        }
        if(textWidth > 0) {
            widthScale = textWidth / viewWidth;
        }
    }

    @Override
    public void setParam(String name, float value) {

    }

    @Override
    public void setStringParam(String name, String sv) {

        // Set by keys that change how the text is rasterized. Keys for position, rotation, size
        // and motion skip it, because update reads those fields directly.
        boolean rebuild = false;
        if (name == "title") {
            if (text != sv) {
                // Only different content asks for a rebuild. The same text in a new String object
                // does not.
                rebuild = (text == null || !text.equals(sv));
                text = sv;
            }
        }else if(name == "rotation") {
            if (rotation != Float.parseFloat(sv)) {
                rotation = Float.parseFloat(sv);
                // Rotation is applied in the shader, so only the fit scales need recomputing, not
                // the texture.
                layoutDirty = true;
            }
        }
        else if (name == "color") {
            if(textStyle.textColor != Integer.parseInt(sv)) {
                textStyle.textColor = Integer.parseInt(sv);
                rebuild = true;
            }
        }
        else if (name == "textPosX") {
            float tx = Float.parseFloat(sv);
            if (textPosX != tx) {
                // Read on every frame in update, so no flag is needed.
                textPosX = tx;
            }
        }
        else if (name == "textPosY") {
            float ty = Float.parseFloat(sv);
            if (textPosY != ty) {
                textPosY = ty;
            }
        }
        else if(name == "textFontType") {
            if (textStyle.text != sv) {
                rebuild = (textStyle.text == null || !textStyle.text.equals(sv));
                // The "textFontType" value is stored in textStyle.text.
                textStyle.text = sv;
            }
        }
        else if(name == "textFontSize") {
            // Sizes are capped at 200. If an outline is set, its stroke is rescaled: a size of 50
            // with an outline of 4 gives (int)(0.5*4) = 2.
            float size = Float.parseFloat(sv);
            if(size > 200) size = 200;
            if (textStyle.textSize != size) {
                textStyle.textSize = size;
                if(size > 200) textStyle.textSize = 200;
                if (outlineWidth > 0) {
                    textStyle.strokeWidth = (int)(textStyle.textSize/100.0f * outlineWidth);
                }
                rebuild = true;
            }
        }
        else if (name == "isFadeShow") {
            if (fadeShow != Integer.parseInt(sv)) {
                fadeShow = Integer.parseInt(sv);
                rebuild = true;
            }
        }
        else if(name == "isBold") {
            if(textStyle.bold != Boolean.parseBoolean(sv)) {
                textStyle.bold = Boolean.parseBoolean(sv);
                rebuild = true;
            }
        }
        else if(name == "isShadow") {
            if(textStyle.shadow != Boolean.parseBoolean(sv)) {
                textStyle.shadow = Boolean.parseBoolean(sv);
                rebuild = true;
            }
        }
        else if(name == "isSkew") {
            if(textStyle.italic != Boolean.parseBoolean(sv)) {
                textStyle.italic = Boolean.parseBoolean(sv);
                rebuild = true;
            }
        }else if(name == "textAlpha") {
            if(textStyle.alpha != Integer.parseInt(sv)) {
                textStyle.alpha = Integer.parseInt(sv);
                rebuild = true;
            }
        }else if(name == "mirrorType") {
            if(textStyle.flags != Integer.parseInt(sv)) {
                textStyle.flags = Integer.parseInt(sv);
                rebuild = true;
            }
        }else if(name == "move_direction") {
            if(moveDirection != Integer.parseInt(sv)) {
                // The scroll settings are read on every frame, so changing them needs no rebuild.
                moveDirection = Integer.parseInt(sv);
            }
        }else if(name == "move_speed") {
            if(moveSpeed != Float.parseFloat(sv)) {
                moveSpeed = Float.parseFloat(sv);
            }
        }else if(name == "is_loop") {
            if(loop != Boolean.parseBoolean(sv)) {
                loop = Boolean.parseBoolean(sv);
            }
        }else if(name == "textAlign"){
            if(textStyle.alignment != Integer.parseInt(sv)) {
                textStyle.alignment = Integer.parseInt(sv);
                rebuild = true;
            }
        }
        else if(name == "text_width"){
            if(textWidth != Integer.parseInt(sv)) {
                // The value is parsed as an int and stored as a float. The scales are updated at
                // once, and the fit is recomputed on the next update.
                textWidth = Integer.parseInt(sv);
                updateScale();
                layoutDirty = true;
            }
        }
        else if(name == "text_height"){
            if(textHeight != Integer.parseInt(sv)) {
                textHeight = Integer.parseInt(sv);
                updateScale();
                layoutDirty = true;
            }
        }
        else if(name == "outline_width") {
            // The stroke is the outline value multiplied by the font size and divided by 100. A
            // textSize of 80 with "5" gives 4, while a textSize of 10 gives (int)0.5 = 0, which
            // means no stroke.
            int strokeWidth = Integer.parseInt(sv);
            outlineWidth = strokeWidth;
            if (strokeWidth > 0) {
                strokeWidth = (int)(textStyle.textSize/100.0f * strokeWidth);
            }
            if(textStyle.strokeWidth != strokeWidth) {
                textStyle.strokeWidth = strokeWidth;
                rebuild = true;
            }
        }
        else if(name == "outline_color") {
            if(textStyle.strokeColor != Integer.parseInt(sv)) {
                textStyle.strokeColor = Integer.parseInt(sv);
                rebuild = true;
            }
        }
        else if(name == "startColor") {
            int color = Integer.parseInt(sv);
            if(textStyle.fillGradientStart != color) {
                textStyle.fillGradientStart = color;
                rebuild = true;
            }
        }
        else if(name == "endColor") {
            int color = Integer.parseInt(sv);
            if(textStyle.fillGradientEnd != color) {
                textStyle.fillGradientEnd = color;
                rebuild = true;
            }
        }
        else if(name == "direction") {
            // The "direction" value is stored in baselineOffset.
            int dir = Integer.parseInt(sv);
            if(textStyle.baselineOffset != dir) {
                textStyle.baselineOffset = dir;
                rebuild = true;
            }
        }
        else if(name == "outline_startColor") {
            int color = Integer.parseInt(sv);
            if(textStyle.strokeGradientStart != color) {
                textStyle.strokeGradientStart = color;
                rebuild = true;
            }
        }
        else if(name == "outline_endColor") {
            int color = Integer.parseInt(sv);
            if(textStyle.strokeGradientEnd != color) {
                textStyle.strokeGradientEnd = color;
                rebuild = true;
            }
        }
        else if(name == "outline_direction") {
            int sdirection = Integer.parseInt(sv);
            if(textStyle.padding != sdirection) {
                // The "outline_direction" value is stored in padding.
                textStyle.padding = sdirection;
                rebuild = true;
            }
        }else if(name == "spacing") {
            float spacing = Float.parseFloat(sv);
            if(textStyle.letterSpacing != spacing) {
                textStyle.letterSpacing = spacing;
                rebuild = true;
            }
        }

            // Every style change passes the whole style to the renderer and raises both flags, so
            // the next update re-renders the text and then fits it again.
            if (rebuild) {
                textRenderer.setStyle(textStyle);
                needsRebuild = true;
                layoutDirty = true;
            }
    }

    @Override
    public void update(float time) {
            // The flag is cleared first. The text is drawn while holding the renderer's lock,
            // which reset also takes, and is then rendered into transform's texture.
            if(needsRebuild) {
                needsRebuild = false;
                synchronized (textRenderer) {
                    textRenderer.drawSubtitle(text, false, false);
                }
                SubtitleRenderer renderer = this.textRenderer;
                MeshBuffer mesh = this.quad;
                GlTexture textrue = this.transform;
                textrue.create(false);
                renderer.renderToTexture(mesh, textrue.getTextureId());
            }

        // The rectangle is the quad after xy_scale: 2*baseWidth wide and 2 high. Its rotated
        // bounding box is compared with the target box's aspect ratio. With fitInside true, a
        // wider box takes the else branch. For example, a 4x2 box against a 400x400 target gives
        // scaledWidth = 800 and fitScaleX = 2*widthScale, with fitScaleY = heightScale.
        if (layoutDirty) {
            layoutDirty = false;
            baseWidth = textRenderer.scale;
            baseHeight = 1.0f;

            Matrix matrix = new Matrix();
            matrix.reset();
            RectF rect = new RectF(0, 0, baseWidth * 2.0f, baseHeight * 2.0f);
            matrix.postRotate(rotation, rect.centerX(), rect.centerY());
            matrix.mapRect(rect);
            boolean wider = rect.width() / rect.height() > textWidth / textHeight;
            if (!(wider ? fitInside : !fitInside)) {
                float scaledHeight = rect.height() * textWidth / rect.width();
                fitScaleX = widthScale;
                fitScaleY = heightScale * scaledHeight / textHeight;
            } else {
                float scaledWidth = rect.width() * textHeight / rect.height();
                fitScaleX = widthScale * scaledWidth / textWidth;
                fitScaleY = heightScale;
            }

            // Dividing by the box's half-extent makes the rotated quad reach fitScaleX and
            // fitScaleY from its center in clip space. For example, a 4x2 box gives postScaleX =
            // fitScaleX/2.
            postScaleX = fitScaleX / (rect.width() / 2);
            postScaleY = fitScaleY / (rect.height() / 2);
        }

        // Blending lets the texture alpha and the fade show. It is turned off again after the
        // draw.
        GLES30.glEnable(GLES30.GL_BLEND);
        program.applyTransform();
        // A stroke or a shadow keeps the texture's colors (smode 0). Plain text draws in the solid
        // textColor (smode 1).
        if(textStyle.strokeWidth > 0) {
            program.setInt("smode", 0);
        }else {
            program.setInt("smode", textStyle.shadow ? 0: 1);
        }
        program.setInt("isFadeEnable", fadeShow);
        program.setInt("isFadeEnable", 0);
        // Degrees become negated radians, so 90 becomes -π/2.
        program.setFloat("rot", -rotation * (float)Math.PI/180);

        float moveTime = time;
        // Time needed to cross the box's extent along the scroll axis. A speed of 0.5 with a
        // widthScale of 0.5 gives 1. With loop, 2 is added to make 3, the period becomes 3.5, and
        // a time of 4 wraps to 0.5.
        float moveLength = (1/moveSpeed) * ((moveDirection == 0 || moveDirection == 1) ? widthScale : heightScale);
        if(loop) {
            moveLength += 1/moveSpeed;
            float total = 0.5f+moveLength;
            float modss = moveTime / total;
            moveTime = (modss-(float)Math.floor(modss)) * total;
        }

        // Pixels become clip space. An x of 540 in a 1080-wide view gives 0, and a y of 0 gives 1,
        // the top.
        float basePosX = (textPosX / viewWidth) * 2 -1;
        float basePosY = 1.0f - (textPosY / viewHeight) * 2;
        // Scrolling and the time uniform only apply while attached to a timeline
        float shaderTime = 0;
        if (this.timeline != null) {
            // Direction 0 moves from 1+fitScaleX down to -1-fitScaleX over moveLength, and 1 goes
            // the other way. Direction 3 moves down and 2 moves up. Any other value keeps the
            // static position. Without loop, the quad keeps moving past the end.
            if(moveDirection == 0) {
                basePosX = 1+fitScaleX - (2+fitScaleX*2) * moveTime/moveLength;
            }else if(moveDirection == 1) {
                basePosX = (-fitScaleX - 1) +(2+fitScaleX*2) * moveTime/moveLength;
            }else if(moveDirection == 3) {
                basePosY = 1+fitScaleY - (2+fitScaleY*2) * moveTime/moveLength;
            }else if(moveDirection == 2) {
                basePosY = (-fitScaleY - 1) +(2+fitScaleY*2) * moveTime/moveLength;
            }
            shaderTime = moveTime;
        }

        program.setFloat2("xy_scale", baseWidth, baseHeight);
        program.setFloat2("xy_scale_post", postScaleX,postScaleY);
        program.setFloat2("xy_offset", basePosX, basePosY);
        program.setFloat("time", shaderTime);
        // Only the RGB bytes are used and alpha is ignored. For example, 0xFF336699 gives cr 0.2,
        // cg 0.4 and cb 0.6.
        final int RED_MASK = 0xFF0000;
        final int GREEN_MASK = 0x00FF00;
        final int BLUE_MASK = 0x0000FF;
        program.setFloat("cr", ((textStyle.textColor & RED_MASK) >> 16)/255.0f);
        program.setFloat("cg", ((textStyle.textColor & GREEN_MASK) >> 8)/255.0f);
        program.setFloat("cb", (textStyle.textColor & BLUE_MASK)/255.0f);

        // Binds the texture that the rebuild step rendered the text into.
        program.setFrame(0, transform.getTextureId());
        quad.draw();
        GLES30.glUseProgram(0);
        GLES30.glDisable(GLES30.GL_BLEND);
    }

    @Override
    public void reset() {
        // Only the renderer's framebuffer is released here. The program, the quad and the texture
        // are left as they are.
        SubtitleRenderer renderer = this.textRenderer;
        if(renderer != null) {
            synchronized (renderer) {
                renderer.releaseFrameBuffer();
            }
        }
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(),
                "SubtitleDynalNew",
                this + "releaseNormal");
    }
}
