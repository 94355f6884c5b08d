/*
 * Draws a styled, optionally rotated and moving subtitle as a textured quad. String parameters
 * arriving through setStringParam update two parallel styles: style feeds the subtitle layout that
 * draws the text into a texture, with its size capped at 200, and renderStyle feeds the measurer
 * that sizes the quad. A change only raises the needsRebuild and needsMeasure flags. Each update
 * call, made with a current GL context, consumes those flags by redrawing the texture and
 * recomputing the scale uniforms, then picks the position for the current time and draws the quad
 * with alpha blending. reset releases the layout's frame buffer under the same lock used while
 * drawing.
 */
package app.effect;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES30;
import android.text.TextUtils;

import app.export.ToolScreenLog;
import fx.HlShaderProgram;
import fx.TimelineEffect;
import logging.Logger2;
import app.render.GlTexture;
import app.render.MeshBuffer;
import app.render.SubtitleRenderer;
import app.render.TextLayout;
import app.render.TextRenderer;

public class SubtitleEffect extends TimelineEffect {
   public TextRenderer.TextStyle renderStyle;
   public TextRenderer.TextStyle style;
   public float xyScalePostX = 1.0f, xyScalePostY = 1.0f;//后置处理的缩放矩阵
   public TextRenderer measurer;
   public float widthRatio = 1.f;//文字尺寸相对屏幕尺寸的比例
   /**
    * Measured text height over screen height; keeps its last value when the measured height is
    * zero.
    */
   public float heightRatio = 1.f;


   /**
    * Raised by rotation, size and outline changes and by every change that rebuilds the texture;
    * update recomputes sizes, ratios and scale uniforms once and then clears it. It starts true so
    * the first frame measures.
    */
   public boolean needsMeasure = true;
   /**
    * baseWidth is copied from layout.scale and baseHeight is reset to 1 during measuring; both
    * feed the xy_scale uniform that stretches the quad before rotation.
    */
   public float baseWidth = 1.f;
   public float baseHeight = 1.f;
   /**
    * Target half-extent of the rotated quad in clip units, turned into xyScalePostX/Y by dividing
    * by half the rotated quad size.
    */
   public float scaleX = 1.f;
   public float scaleY = 1.f;

   public MeshBuffer quad = new MeshBuffer();
   public SubtitleRenderer layout = new SubtitleRenderer();
   public GlTexture transform =  new GlTexture();
   public HlShaderProgram program = null;
   public String moveText;
   /**
    * Parsed from textMoveStr, one row per comma-separated segment. update compares the time with
    * column 0 of the first row and column 1 of the rows, and takes columns 2 and 3 as the pixel
    * position.
    */
   public float[][] moveSegments;
   public String text = "";
   /**
    * Pixel size used to turn textPosX/Y into clip coordinates and to form the width and height
    * ratios.
    */
   public int screenWidth, screenHeight;
   /**
    * Inverts the choice between fitting by width or by height made in update.
    */
   public boolean keepAspect = true;

   /**
    * Raised by setStringParam when the text or a visual style changes; update then redraws the
    * subtitle into the texture and clears it.
    */
   public boolean needsRebuild = false;

   public float textWidth;
   public float textHeight;
   /**
    * Position in screen pixels, used when no move segment applies; y grows downward, since update
    * flips it into clip space.
    */
   public float textPosX;
   public float textPosY;
   public float rotation = 0;
   public int fadeShow = 0;
   /**
    * Last outline_width value, kept so a later font size change can rescale both stroke widths by
    * size/100.
    */
   private int outlineWidth = 0;
   /**
    * Added to the frame time before the move segments are looked up.
    */
   public float startTime = 0;

   public SubtitleEffect(int width, int height)
   {
      textWidth = 0.0f;
      textHeight = 0.0f;
      textPosX = 0.0f;
      textPosY = 0.0f;
      style = new TextRenderer.TextStyle();
      renderStyle = new TextRenderer.TextStyle();
      measurer = new TextRenderer();
      moveSegments = null;
      screenWidth = width;
      screenHeight = height;

      // The vertex shader scales the quad by xy_scale, rotates it by rot, scales it again by
      // xy_scale_post, shifts it by xy_offset and adds a drift of speed times time. With fading
      // enabled, alpha ramps up over the first fade_time and down over the last. The fragment
      // shader samples the text texture with V flipped. When smode is 1 it replaces the colour
      // with cr/cg/cb and keeps the texture's alpha.
      program = new HlShaderProgram(
              "uniform float speedx;\n" +
              "uniform float speedy;\n" +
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
              "      }\n" +
              "   }\n" +
              "   float uvx=hlv_texcoord.x*target_fix.x;\n" +
              "   float uvy=hlv_texcoord.y*target_fix.y;\n" +
              "   float scalex  = hlv_position.x * xy_scale.x;\n" +
              "   float scaley  = hlv_position.y * xy_scale.y;\n" +
              "   vec4 postion = vec4(rotate(vec2(scalex, scaley), rot), hlv_position.z,1.0);" +
              "   postion.x = postion.x * xy_scale_post.x + xy_offset.x;\n" +
              "   postion.y = postion.y * xy_scale_post.y + xy_offset.y;\n" +
              "   gl_Position=vec4(postion.xyz,1.0) + vec4(speedx * time, speedy * time, 0.0, 0.0);\n" +
              "   hlf_texcoord=vec2(uvx,uvy);\n" +
              "   textUV=vec2(hlv_texcoord.x,1.0 - hlv_texcoord.y);\n" +
              "}\n" +
              "", "varying vec2 textUV;\n" +
              "varying float fadeAlpha;\n" +
              "uniform int smode;" +
              "uniform float cr;" +
              "uniform float cb;" +
              "uniform float cg;" +
              "void main(){\n" +
              "vec4 c2=texture2D(hl_images[0],textUV);\n" +
              "if(smode==1){" +
              "c2=vec4(cr,cg,cb,c2.w * fadeAlpha);" +
              "gl_FragColor=c2;" +
              "}\n" +
              "else{" +
              "c2=vec4(c2.x,c2.y,c2.z,c2.w * fadeAlpha);" +
              "gl_FragColor=c2;" +
              "}\n" +
              "}\n" +
              "");
   }
   /**
    * Numeric parameters are ignored; every setting arrives through setStringParam.
    */
   @Override
   public void setParam(String name, float value)
   {
   }
   /**
    * Parses value according to the parameter name and writes it to style, and for most names to
    * renderStyle too. Each branch acts only when the parsed value differs, so repeating a value
    * costs nothing. An unknown name changes nothing. A number that does not parse throws
    * NumberFormatException.
    */
   @Override
   public void setStringParam(String name, String value)
   {
      boolean shouldRender = false;
      if (name == "title")
      {
         // The identity check comes first, and equals then decides whether the text really
         // changed, so an equal but distinct string is stored without a rebuild.
         if (text != value) {
            shouldRender = text == null || !text.equals(value);
            text = value;
         }
      }
      else if (name == "rotation")
      {
         // Rotation is applied in the shader, so a change only remeasures and keeps the texture.
         if (rotation != Float.parseFloat(value))
         {
            rotation = Float.parseFloat(value);
            needsMeasure = true;
         }
      }
      else if (name == "color")
      {
         if (style.textColor != Integer.parseInt(value))
         {
            style.textColor = Integer.parseInt(value);
            renderStyle.textColor = style.textColor;
            shouldRender = true;
         }
      }
      else if (name == "textPosX")
      {
         // Position changes need neither measuring nor rebuilding, because update reads textPosX/Y
         // every frame.
         float postSX = Float.parseFloat(value);
         if (textPosX != postSX)
         {
            textPosX = postSX;
         }
      }
      else if (name == "textPosY")
      {
         float postY = Float.parseFloat(value);
         if (textPosY != postY)
         {
            textPosY = postY;
         }
      }
      else if (name == "textFontType")
      {
         if (style.text != value)
         {
            shouldRender = style.text == null || !style.text.equals(value);
            style.text = value;
            renderStyle.text = value;
         }
      }
      else if (name == "textFontSize")
      {
         // renderStyle takes the size unclamped and only triggers remeasuring. style gets the size
         // capped at 200 and triggers a rebuild; for example, 250 gives renderStyle 250 and style
         // 200.
         float fontSize = Float.parseFloat(value);
         if (renderStyle.textSize != fontSize)
         {
            renderStyle.textSize = fontSize;
            // The stroke is rescaled by size/100 of the given outline width. Example: size 50 and
            // outline width 8 give 4.
            if(outlineWidth>0)renderStyle.strokeWidth =(int) (renderStyle.textSize/100*outlineWidth);
            needsMeasure = true;
         }
         if (fontSize > 200) fontSize = 200;
         if (style.textSize != fontSize)
         {
            style.textSize = fontSize;
            if(style.textSize>200)style.textSize=200;
            if(outlineWidth>0)style.strokeWidth =(int) (style.textSize/100*outlineWidth);
            shouldRender = true;
         }
      }
      else if (name == "isFadeShow")
      {
         if (fadeShow != Integer.parseInt(value))
         {
            fadeShow = Integer.parseInt(value);
            shouldRender = true;
         }
      }
      else if (name == "textStartTime")
      {
         // Only shifts the time used for the segment lookup; nothing is redrawn.
         if (startTime != Float.parseFloat(value))startTime = Float.parseFloat(value);
      }
      else if (name == "textMoveStr") {
         // "0_2_100_200,2_5_300_400" gives the rows {0,2,100,200} and {2,5,300,400}. A null or
         // empty value clears the motion. A segment with fewer than four parts leaves trailing
         // zeros, and one with more throws ArrayIndexOutOfBoundsException.
         if (moveText == null || !moveText.equals(value)) {
            moveText = value;
            if (TextUtils.isEmpty(value)) {
               moveSegments = null;
            } else {
               String[] segmentParts = moveText.split(",");
               moveSegments = new float[segmentParts.length][4];
               for (int i = 0; i < segmentParts.length; i++) {
                  String[] label = segmentParts[i].split("_");
                  float[] tvs = new float[4];
                  for (int j = 0; j < label.length; j++) {
                     tvs[j] = Float.parseFloat(label[j]);
                  }
                  moveSegments[i] = tvs;
               }
            }
         }
      }
      else if (name == "isBold") {
         if (style.bold != Boolean.parseBoolean(value)) {
            style.bold = Boolean.parseBoolean(value);
            renderStyle.bold = style.bold;
            shouldRender = true;
         }
      }
      else if (name == "isShadow") {
         if (style.shadow != Boolean.parseBoolean(value)) {
            style.shadow = Boolean.parseBoolean(value);
            renderStyle.shadow = style.shadow;
            shouldRender = true;
         }
      }
      else if (name == "isSkew") {
         if (style.italic != Boolean.parseBoolean(value)) {
            style.italic = Boolean.parseBoolean(value);
            renderStyle.italic = style.italic;
            shouldRender = true;
         }
      }
      else if (name == "textAlpha") {
         if (style.alpha != Integer.parseInt(value)) {
            style.alpha = Integer.parseInt(value);
            renderStyle.alpha = style.alpha;
            shouldRender = true;
         }
      }
      else if (name == "textAlign") {
         if (style.alignment != Integer.parseInt(value)) {
            style.alignment = Integer.parseInt(value);
            renderStyle.alignment = style.alignment;
            shouldRender = true;
         }
      }
      else if (name == "mirrorType") {
         if (style.flags != Integer.parseInt(value)) {
            style.flags = Integer.parseInt(value);
            renderStyle.flags = style.flags;
            shouldRender = true;
         }
      }
      else if (name == "outline_width")
      {
         outlineWidth = Integer.parseInt(value);
         // Stroke width is textSize/100 times the outline value, truncated; size 40 and outline 5
         // give 2. A style change triggers a rebuild, while a renderStyle change only remeasures.
         int width= Integer.parseInt(value)>0?(int)((float)(style.textSize/100)*Integer.parseInt(value)):0;
         int width2= Integer.parseInt(value)>0?(int)((float)(renderStyle.textSize/100)*Integer.parseInt(value)):0;
         if (style.strokeWidth != width) {
            style.strokeWidth = width;
            shouldRender = true;
         }
         if (renderStyle.strokeWidth != width2) {
            renderStyle.strokeWidth = width2;
            needsMeasure = true;
         }
      }
      else if (name == "outline_color")
      {
         if (style.strokeColor != Integer.parseInt(value))
         {
            style.strokeColor = Integer.parseInt(value);
            renderStyle.strokeColor = style.strokeColor;
            shouldRender = true;
         }
      }
      else if (name == "spacing") {
         float spacingVal = Float.parseFloat(value);
         if (style.letterSpacing != spacingVal) {
            style.letterSpacing = spacingVal;
            renderStyle.letterSpacing = spacingVal;
            shouldRender = true;
         }

      }
      else if (name == "startColor") {
         int startColorVal = Integer.parseInt(value);
         if (style.fillGradientStart != startColorVal) {
            style.fillGradientStart = startColorVal;
            renderStyle.fillGradientStart = startColorVal;
            shouldRender = true;
         }
      }
      else if (name == "endColor")
      {
         int endColorVal = Integer.parseInt(value);
         if (style.fillGradientEnd != endColorVal)
         {
            style.fillGradientEnd = endColorVal;
            renderStyle.fillGradientEnd = endColorVal;
            shouldRender = true;
         }
      }
      else if (name == "direction") {
         int directionVal = Integer.parseInt(value);
         if (style.baselineOffset != directionVal) {
            style.baselineOffset = directionVal;
            renderStyle.baselineOffset = directionVal;
            shouldRender = true;
         }
      }
      else if (name == "outline_startColor") {
         int outlineStartColorVal = Integer.parseInt(value);
         if (style.strokeGradientStart != outlineStartColorVal) {
            style.strokeGradientStart = outlineStartColorVal;
            renderStyle.strokeGradientStart = outlineStartColorVal;
            shouldRender = true;
         }
      }
      else if (name == "outline_endColor") {
         int outlineEndColorVal = Integer.parseInt(value);
         if (style.strokeGradientEnd != outlineEndColorVal)
         {
            style.strokeGradientEnd = outlineEndColorVal;
            renderStyle.strokeGradientEnd = outlineEndColorVal;
            shouldRender = true;
         }
      }
      else if (name == "outline_direction")
      {
         int outlineDirectionVal = Integer.parseInt(value);
         if (style.padding != outlineDirectionVal)
         {
            style.padding = outlineDirectionVal;
            renderStyle.padding = outlineDirectionVal;
            shouldRender = true;
         }

      } else if (name == "end") {
      }
      // Shared by every branch: the layout receives the current style, and both flags are raised
      // so the next update both redraws and remeasures.
      if (shouldRender)
      {
         layout.setStyle(style);
         needsRebuild = true;
         needsMeasure = true;
      }
   }

   /**
    * Chooses the position for this frame, rebuilds and remeasures when flagged, then sets uniforms
    * and draws the quad. The shader's time uniform gets the frame time without startTime added.
    */
   @Override
   public void update(float time)
   {
      float timeOffset = startTime+time;
      float finalX = textPosX;
      float finalY = textPosY;
      float[] segmentData = null;
      // 早于首段取首段，晚于末段取末段，其余取当前时间所在的段
      if(moveSegments != null && moveSegments.length > 0) {
         segmentData = moveSegments[0];
         if(!(timeOffset <= segmentData[0])) {
            float startTime = segmentData[0];
            segmentData = moveSegments[moveSegments.length - 1];
            if(!(timeOffset >= segmentData[1])) {
               segmentData = null;
               int size = moveSegments.length;
               // Once the time is past the first row's start and before the last row's end, the
               // first row whose end column exceeds the time wins. With rows ending at 2 and 5,
               // time 3 takes the second row.
               for(int i = 0; i < size; i++) {
                  if(timeOffset >= startTime && timeOffset < moveSegments[i][1]) {
                     segmentData = moveSegments[i];
                     break;
                  }
               }
            }
         }
      }

      if(segmentData != null) {
         finalX = segmentData[2];
         finalY = segmentData[3];
      }

      if(needsRebuild) {
         needsRebuild = false;
         // Drawing here and releasing in reset both lock layout, so the two cannot interleave.
         synchronized (layout) {
            layout.drawSubtitle(text, false, false);
         }
         transform.prepare(false);
         layout.renderToTexture(quad,transform.getTextureId());
      }
      if (needsMeasure)
      {
         needsMeasure = false;

         // Measures the text line by line with renderStyle, rotates the bounding box about its
         // centre and keeps the size of the rotated bounds; a 200x50 box turned 90 degrees gives
         // width 50 and height 200.
         Matrix rotMat = new Matrix();
         rotMat.reset();
         measurer.copyStyle(renderStyle);

         TextLayout tl = measurer.measure(text.split("\n"),false);
         RectF r = new RectF(0, 0, tl.maxLineWidth(), tl.totalHeight());
         rotMat.postRotate(rotation, r.centerX(), r.centerY());
         rotMat.mapRect(r);
         textWidth = r.width();
         textHeight = r.height();
         if (textHeight > 0) heightRatio = textHeight / screenHeight;
         if(textWidth>0)widthRatio = textWidth / screenWidth;
         baseWidth = layout.scale;
         baseHeight = 1.0f;

         rotMat.reset();
         // The quad spans 2*baseWidth by 2*baseHeight and gets the same rotation, so its bounds
         // can be compared with the text's.
         RectF rq = new RectF(0, 0, baseWidth*2, baseHeight*2);
         rotMat.postRotate(rotation, rq.centerX(), rq.centerY());
         rotMat.mapRect(rq);

         // 比较旋转后四边形与文字的宽高比，决定按宽还是按高适配
         boolean fitX = false;
         if (rq.width()/rq.height() > textWidth / textHeight) {
            fitX = true;
         } else {
            fitX = false;
         }
         // With keepAspect set, the choice flips, so a quad wider than the text is fitted by
         // height.
         fitX = fitX ^ keepAspect;

         // Example: text 200x50 on a 1000x500 screen gives ratios 0.2 and 0.1. An unrotated 2x2
         // quad has aspect 1, which is not above 4, so keepAspect turns fitX true. sizeX is 200,
         // scaleX is 0.2 and scaleY is 200*0.1/50 = 0.4.
         if (fitX) {
            float sizeX = textWidth * rq.height() / rq.width();
            scaleX = widthRatio;
            scaleY = sizeX * heightRatio / textHeight;
         } else {
            float sizeY = textHeight * rq.width() / rq.height();
            scaleX = sizeY * widthRatio / textWidth;
            scaleY = heightRatio;
         }
         // Dividing by half the rotated quad size makes that quad's half-extent come out as scaleX
         // by scaleY in clip units.
         xyScalePostX = scaleX / (rq.width()/2.0f);
         xyScalePostY = scaleY / (rq.height()/2.0f);
      }

      GLES30.glEnable(GLES30.GL_BLEND);
      program.useProgram();
      // smode 1 recolours the text with the flat text colour; outlined or shadowed text keeps the
      // texture's own colours.
      if(style.strokeWidth > 0)program.setInt("smode", 0);
      else program.setInt("smode", !style.shadow ? 1 : 0);
      program.setInt("isFadeEnable",fadeShow);
      program.setInt("isFadeEnable",0);

      float sx = finalX;
      float sy = finalY;
      // Pixels become clip space with y flipped; x 250 on a 1000-wide screen gives -0.5, and y 125
      // on a 500-high screen gives 0.5.
      sx = sx / this.screenWidth * 2 - 1;
      sy = 1 - sy / this.screenHeight * 2;
      program.setFloat2("xy_scale", baseWidth, baseHeight);
      program.setFloat2("xy_scale_post", xyScalePostX, xyScalePostY);
      program.setFloat2("xy_offset", sx, sy);
      program.setFloat("time", time);
      program.setFloat("speedx", 0);
      program.setFloat("speedy", 0);

      float ag = rotation * 3.1415927f / 180.0f;
      program.setFloat("rot", -ag);//先旋转，再摆放位置

      // Red, green and blue bytes of the packed colour scaled to 0..1, with the alpha byte
      // ignored; 0xFF3366 gives 1.0, 0.2 and 0.4.
      float cr=((0xff0000 & style.textColor)>>16)/255.0f;
      float cg=((0xff00 & style.textColor)>>8)/255.0f;
      float cb=((0xff & style.textColor))/255.0f;
      program.setFloat("cr", cr);
      program.setFloat("cg", cg);
      program.setFloat("cb", cb);

      program.setFrame(0, transform.getTextureId());

      GLES30.glEnable(GLES30.GL_BLEND);
      GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
      quad.draw();
      // Unbinds the program and turns blending off after the draw.
      GLES30.glUseProgram(0);
      GLES30.glDisable(GLES30.GL_BLEND);
   }

   /**
    * Releases the layout's frame buffer under the lock update draws with, then logs the release
    * tagged with this instance's string form.
    */
   @Override
   public void reset() {
      if(layout!=null){
         synchronized (layout) {
            layout.releaseFrameBuffer();
         }}
      Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleFx", this+"releaseNormal");
   }
}
