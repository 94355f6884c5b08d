/*
 * Applies a chain of color, sharpening and vignette adjustments to the first input layer on the
 * GPU, then draws the result side by side with the untouched layer. setStringParam parses each raw
 * setting, converts it into the value its shader uniform expects, and recomputes colorPassNeeded
 * or blurPassNeeded. update reads those flags so it can skip passes that have nothing to do.
 * update renders the color pass into framebuffers[0], the blur into framebuffers[1] and the
 * sharpen-and-vignette pass into framebuffers[2], then restores the caller's framebuffer bindings
 * and draws a split view set by filterProportion. Shader programs are compiled on first use inside
 * update, so update must run with the GL context current.
 */
package app.effect;

import android.opengl.GLES30;

import fx.DeviceInfo;
import fx.GlQuad;
import fx.GlViewport;
import fx.HlShaderProgram;
import fx.RenderTarget;
import fx.TextureRenderer;
import fx.TimelineEffect;

import java.nio.IntBuffer;

/**
 * 图像调节滤镜
 */
public class ImageAdjustFilter extends TimelineEffect {
    // string params
    public float        contrastValue = -1000.0f;
    /**
     * Like contrastValue, every raw setting starts at -1000. The first setStringParam call for
     * each key therefore passes its change check, unless the value sent is exactly -1000.
     */
    public float        luminanceValue = -1000.0f;
    public float        saturationValue = -1000.0f;
    public float        sharpnessValue = -1000.0f;
    public float        hueValue = -1000.0f;
    public float        temperatureValue = -1000.0f;
    public float        highlightValue  = -1000.0f;
    public float        shadowValue = -1000.0f;
    public float        vignetteValue = -1000.0f;
    // float params
    public float                  saturation;
    /**
     * contrastGain and contrastOffset form the linear map pixel*gain + offset on a 0-255 scale.
     * Gain 1 with offset 0 leaves colors unchanged.
     */
    public float                  contrastGain;
    public float                  contrastOffset;
    public float                  luminance;
    public float                  temperature;
    /**
     * highlights holds 1 - highlightValue, and shadows holds shadowValue as is. The shader turns
     * each into an exponent denominator of 1 + raw value.
     */
    public float                  highlights;
    public float                  shadows;
    public float                  hue;
    public float                  sharpness;
    /**
     * vignette is the distance from the image centre where the vignette starts to blend in.
     * vignetteColor is the gray level it blends toward, either 0 or 1.
     */
    public float                  vignette;
    public float                  vignetteColor;
    // gl resource
    public HlShaderProgram        colorProgram = null;
    public HlShaderProgram        sharpenProgram = null;
    public HlShaderProgram        vignetteProgram = null;
    public HlShaderProgram        proportionProgram = null;
    /**
     * Guards the one-time texture allocation in update.
     */
    public boolean                initialized = false;
    public GlQuad                 quad = null;
    /**
     * Texture x at or below this value shows the adjusted image, and the rest shows the original
     * layer. At 1.0 the adjusted image covers the whole width; 0.5 splits it at the middle.
     */
    public float                  filterProportion = 1.0f;
    /**
     * [0] holds the color pass output, [1] the vertical blur, and [2] the sharpened and vignetted
     * result.
     */
    public RenderTarget[]         framebuffers = new RenderTarget[3];
    /**
     * Both flags change only in setStringParam. Until a parameter arrives, update skips both
     * passes and the final draw shows the original layer.
     */
    public boolean                colorPassNeeded = false;
    public boolean                blurPassNeeded = false;

    /**
     * Builds only CPU-side objects and shader sources. Each program gets programId -1 before
     * prepare compiles it in update, and GPU buffers wait for the first update.
     */
    public ImageAdjustFilter(){
        quad = new GlQuad(2.0f, 2.0f);
        framebuffers[0] = new RenderTarget();
        framebuffers[1] = new RenderTarget();
        framebuffers[2] = new RenderTarget();

        colorProgram = new HlShaderProgram();
        // Every program shares this vertex shader, which passes position and texture coordinate
        // through unchanged.
        colorProgram.vertexSource = "attribute vec3 hlv_position;\n" +
                "attribute vec2 hlv_texcoord;\n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) { \n" +
                "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n" +
                "\toutTexCoord = hlv_texcoord; \n" +
                "} \n\n";
        colorProgram.programId = -1;
        // The color pass runs these steps in order on each pixel of hl_images[0]. Temperature
        // mixes the pixel with an overlay blend against warmFilter by the temperature weight: 0
        // keeps the pixel, and negative values push away from the warm result. Shadows and
        // highlights take a luminance weighted 0.3 per channel and add a shadow lift clamped to
        // 0..1 and a highlight cut clamped to -1..0. The RGB vector is then rescaled so its
        // luminance becomes that new value. The brightness and contrast steps write alpha 1.0; the
        // last line restores the source alpha.
        colorProgram.fragmentSource = "precision mediump float;\n" +
                "uniform sampler2D hl_images[1]; \n" +
                "uniform float intensity; \n" +
                "uniform float alpha_c; \n" +
                "uniform float gamma_c; \n" +
                "uniform float brightness; \n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                "uniform float temperature; \n" +
                "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
                "const mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311); \n" +
                "const mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702); \n" +
                "const vec3 luminanceWeightingNew = vec3(0.3, 0.3, 0.3); \n" +
                "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                "uniform float tint; \n" +
                "uniform float shadows; \n" +
                "uniform float highlights; \n" +
                " \n" +
                "void main(void) \n" +
                "{ \n" +
                "    vec4 ColorOrigin = texture2D( hl_images[0], outTexCoord ); \n" +
                "    vec3 rgb = ColorOrigin.rgb; \n" +
                "    vec3 processed = vec3( \n" +
                "       (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n" +
                "       (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n" +
                "       (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b)))\n" +
                "    ); \n" +
                "    ColorOrigin = vec4(mix(rgb, processed, temperature), ColorOrigin.a); \n" +
                "    float luminanceNew = dot(ColorOrigin.xyz, luminanceWeightingNew);\n" +
                "    float shadow = clamp((pow(luminanceNew, 1.0/(shadows+1.0)) + (-0.76)*pow(luminanceNew, 2.0/(shadows+1.0))) - luminanceNew, 0.0, 1.0);\n" +
                "    float highlight = clamp((1.0 - (pow(1.0-luminanceNew, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminanceNew, 2.0/(2.0-highlights)))) - luminanceNew, -1.0, 0.0);\n" +
                "    ColorOrigin.xyz = ((luminanceNew + shadow + highlight) - 0.0) * ((ColorOrigin.xyz - vec3(0.0, 0.0, 0.0))/(luminanceNew - 0.0)); \n" +
                " \n" +
                "    if(intensity > 0.0) { \n" +
                "        float minColor = min(min(ColorOrigin.r, ColorOrigin.g), ColorOrigin.b); \n" +
                "        float maxColor = max(max(ColorOrigin.r, ColorOrigin.g), ColorOrigin.b); \n" +
                "        float ColorSaturation = maxColor - minColor; \n" +
                "        float luma = ColorOrigin.r * 0.212656 + ColorOrigin.g * 0.715158 + ColorOrigin.b * 0.072186; \n" +
                "        float signIntensity = sign(intensity); \n" +
                "        float coefficient = 1.0 + intensity * (1.0 - signIntensity * ColorSaturation); \n" +
                "        gl_FragColor = vec4(clamp(luma + (ColorOrigin.rgb - luma) * coefficient, 0.0, 1.0), ColorOrigin.a); \n" +
                "    } else { \n" +
                "        float luminance = dot(ColorOrigin.rgb, luminanceWeighting); \n" +
                "        gl_FragColor = vec4(clamp(mix(vec3(luminance), ColorOrigin.rgb, intensity / 2.0 + 1.0 ), vec3(0.0), vec3(1.0)), ColorOrigin.a); \n" +
                "    } \n" +
                "    gl_FragColor = brightness > 0.0 ? vec4((gl_FragColor.rgb * (1.0 + brightness / 255.0) * 255.0) / 255.0, 1.0) : vec4(gl_FragColor.rgb + brightness / 255.0, 1.0) ;" +
                "    gl_FragColor = vec4((gl_FragColor.rgb * 255.0 * alpha_c + gamma_c) / 255.0, 1.0); \n" +
                "    vec3 yiq = RGBtoYIQ * gl_FragColor.rgb;\n" +
                "    yiq.b = clamp(yiq.b + tint*0.5226*0.1, -0.5226, 0.5226);\n" +
                "    gl_FragColor = vec4(YIQtoRGB * yiq ,ColorOrigin.a );\n" +
                " \n" +
                "} \n\n";
        // In the shader above, a positive intensity boosts dull pixels most, because the
        // coefficient 1 + intensity*(1 - (max - min)) shrinks as the channel spread grows. Zero or
        // negative intensity mixes toward gray with weight intensity/2 + 1, so -2 gives pure gray
        // and 0 keeps the color. Brightness above 0 scales RGB by 1 + b/255 (b = 51 gives 1.2);
        // below 0 it subtracts |b|/255. Tint shifts the last YIQ component, clamped to ±0.5226,
        // before converting back to RGB.
        colorProgram.programId = -1;


        // This program only blurs, and only vertically. The sharpening itself happens in
        // vignetteProgram, which subtracts this blur from the unblurred image.
        sharpenProgram = new HlShaderProgram();
        sharpenProgram.vertexSource = "attribute vec3 hlv_position;\n" +
                "attribute vec2 hlv_texcoord;\n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) { \n" +
                "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n" +
                "\toutTexCoord = hlv_texcoord; \n" +
                "} \n\n";
        sharpenProgram.programId = -1;
        // Takes three taps: the pixel itself, plus 1.3846153846 texel steps above and below. The
        // weights add up to 0.2641509434 + 2 × 0.3679245283 = 1.0, so overall brightness is kept.
        sharpenProgram.fragmentSource = "precision mediump float;\n" +
                "uniform sampler2D hl_images[1]; \n" +
                "uniform float deltaTexCoordY; \n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) \n" +
                "{ \n" +
                "    float offset[2]; \n" +
                "    offset[0] = 0.0; \n" +
                "    offset[1] = 1.3846153846; \n" +
                "    float weight[2]; \n" +
                "    weight[0] = 0.2641509434; \n" +
                "    weight[1] = 0.3679245283; \n" +
                "\t gl_FragColor = texture2D( hl_images[0], outTexCoord) * weight[0]; \n" +
                "\t gl_FragColor += texture2D( hl_images[0], ( outTexCoord + vec2(0.0, deltaTexCoordY * offset[1]) ) ) * weight[1]; \n" +
                "\t gl_FragColor += texture2D( hl_images[0], ( outTexCoord - vec2(0.0, deltaTexCoordY * offset[1]) ) ) * weight[1]; \n" +
                "} \n\n";
        sharpenProgram.programId = -1;

        // Finishes the blur horizontally with the same taps, then applies the sharpening mask and
        // the vignette in one pass.
        vignetteProgram = new HlShaderProgram();
        vignetteProgram.vertexSource = "attribute vec3 hlv_position;\n" +
                "attribute vec2 hlv_texcoord;\n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) { \n" +
                "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n" +
                "\toutTexCoord = hlv_texcoord; \n" +
                "} \n\n";
        vignetteProgram.programId = -1;
        // Sharpening computes original*(1 + w) - blur*w, where blur is the horizontal pass over
        // the vertically blurred texture. So w = 0 keeps the original and w = 1 gives 2*original -
        // blur. The vignette weight rises smoothly from 0 at distance vignette from the centre to
        // 1/1.5 ≈ 0.667 at 0.7071, the centre-to-corner distance in texture space. The pixel is
        // mixed toward the gray level vignetteMaskColor by that weight.
        vignetteProgram.fragmentSource = "precision mediump float;\n" +
                "uniform sampler2D hl_images[2]; \n" +
                "uniform float deltaTexCoordX; \n" +
                "uniform float blurWeight; \n" +
                "uniform float vignette; \n" +
                "uniform float vignetteMaskColor; \n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) \n" +
                "{ \n" +
                "    float offset[2]; \n" +
                "    offset[0] = 0.0; \n" +
                "    offset[1] = 1.3846153846; \n" +
                "    float weight[2]; \n" +
                "    weight[0] = 0.2641509434; \n" +
                "    weight[1] = 0.3679245283; \n" +
                "\t vec4 ColorOrigin = texture2D( hl_images[0], outTexCoord ) * (1.0 + blurWeight); \n" +
                "\t vec4 ColorBlur = texture2D( hl_images[1], outTexCoord ) * weight[0]; \n" +
                "\t ColorBlur += texture2D( hl_images[1], ( outTexCoord + vec2(deltaTexCoordX * offset[1], 0.0) ) ) * weight[1]; \n" +
                "\t ColorBlur += texture2D( hl_images[1], ( outTexCoord - vec2(deltaTexCoordX * offset[1], 0.0) ) ) * weight[1]; \n" +
                "    ColorBlur *= blurWeight; \n" +
                "\t gl_FragColor = ColorOrigin - ColorBlur; \n" +
                "    float d = distance(outTexCoord, vec2(0.5, 0.5)); \n" +
                "    float percent = smoothstep(vignette, 0.7071, d) / 1.5; \n" +
                "    gl_FragColor = vec4(mix(gl_FragColor.rgb, vec3(vignetteMaskColor), percent),ColorOrigin.a); \n" +
                "} \n\n";
        vignetteProgram.programId = -1;

        proportionProgram = new HlShaderProgram();
        proportionProgram.vertexSource = "attribute vec3 hlv_position;\n" +
                "attribute vec2 hlv_texcoord;\n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) { \n" +
                "\tgl_Position = vec4(hlv_position.xyz, 1.0); \n" +
                "\toutTexCoord = hlv_texcoord; \n" +
                "} \n\n";
        proportionProgram.programId = -1;
        // Samples hl_images[0] where x <= filterProportion and hl_images[1] elsewhere, which
        // splits the output into two vertical regions.
        proportionProgram.fragmentSource = "precision mediump float;\n" +
                "uniform sampler2D hl_images[2]; \n" +
                "uniform float filterProportion; \n" +
                " \n" +
                "varying vec2 outTexCoord; \n" +
                " \n" +
                "void main(void) \n" +
                "{ \n" +
                "   if(outTexCoord.x <= filterProportion) \n" +
                "\t    gl_FragColor = texture2D( hl_images[0], outTexCoord ); \n" +
                "   else \n" +
                "       gl_FragColor = texture2D( hl_images[1], outTexCoord ); \n" +
                "} \n\n";
        proportionProgram.programId = -1;
    }

    /**
     * Renders the enabled passes offscreen, then draws the composite into whatever framebuffer was
     * bound when update was called.
     */
    @Override
    public void update(float deltaTime) {
        // On the first call, allocates each target's textures at the current viewport size. Later
        // calls only update the size through setSize and do not call allocateBuffers again.
        if(!initialized) {
            for (RenderTarget renderTarget : framebuffers) {
                renderTarget.setSize(GlViewport.width, GlViewport.height);
                renderTarget.allocateBuffers(renderTarget.textureWidth, renderTarget.textureHeight);
            }
            initialized = true;
        }
        for (RenderTarget renderTarget : framebuffers) {
            renderTarget.setSize(GlViewport.width, GlViewport.height);
        }
        // The caller's draw and read framebuffer bindings are saved here because every pass binds
        // its own target. They are rebound before the final draw.
        IntBuffer intBuffer = IntBuffer.allocate(4);
        IntBuffer intBuffer1 = IntBuffer.allocate(4);
        GLES30.glGetIntegerv(GLES30.GL_DRAW_FRAMEBUFFER_BINDING, intBuffer);
        GLES30.glGetIntegerv(GLES30.GL_READ_FRAMEBUFFER_BINDING, intBuffer1);
        int DrawFBOId = intBuffer.get(0);
        int ReadFBOId = intBuffer1.get(0);
        // firstTexture always points to the latest result. It starts as the raw layer and is
        // replaced by each pass that runs.
        TextureRenderer firstTexture = this.layers[0];
        RenderTarget firstFramebuffer = this.framebuffers[0];
        if(colorPassNeeded) {
            firstFramebuffer.bind(false);
            // Compiles the program lazily, the first time it is needed.
            if(!colorProgram.isProgramValid()) {
                colorProgram.prepare();
            }
            colorProgram.useProgram();
            colorProgram.setFxFrame(0, firstTexture);
            // Uniform names differ from field names: saturation feeds intensity, contrastGain
            // feeds alpha_c, contrastOffset feeds gamma_c, luminance feeds brightness, and hue
            // feeds tint.
            colorProgram.setFloat("intensity", saturation);
            colorProgram.setFloat("alpha_c", contrastGain);
            colorProgram.setFloat("gamma_c", contrastOffset);
            colorProgram.setFloat("brightness", luminance);
            colorProgram.setFloat("temperature", temperature);
            colorProgram.setFloat("tint", hue);
            colorProgram.setFloat("highlights", highlights);
            colorProgram.setFloat("shadows", shadows);
            quad.draw();
            GLES30.glUseProgram(0);
            firstFramebuffer.restoreViewport();
            // From here on, later passes read the color pass output instead of the raw layer.
            firstTexture = firstFramebuffer.getOutputTexture();
        }

        // Sharpening and vignette share this branch, so a nonzero vignette alone still runs both
        // blur draws. With sharpness 0, the mask cancels out and only the vignette changes pixels.
        if(blurPassNeeded) {
            if(!this.sharpenProgram.isProgramValid()) {
                this.sharpenProgram.prepare();
            }
            this.framebuffers[1].bind(false);
            this.sharpenProgram.useProgram();
            this.sharpenProgram.setFxFrame(0, firstTexture);
            // One texel height in texture coordinates, for example 1/1080 for a 1080-pixel-high
            // viewport.
            this.sharpenProgram.setFloat("deltaTexCoordY", 1.0f / GlViewport.height);
            this.quad.draw();
            GLES30.glUseProgram(0);
            this.framebuffers[1].restoreViewport();
            TextureRenderer blurTexture = this.framebuffers[1].getOutputTexture();
            if(!this.vignetteProgram.isProgramValid()) {
                this.vignetteProgram.prepare();
            }
            this.framebuffers[2].bind(false);
            this.vignetteProgram.useProgram();
            // Unit 0 receives the unblurred image for the mask's original term. Unit 1 receives
            // the vertical blur, which the shader blurs again horizontally.
            this.vignetteProgram.setFxFrame(0, firstTexture);
            this.vignetteProgram.setFxFrame(1, blurTexture);
            this.vignetteProgram.setFloat("blurWeight", sharpness);
            this.vignetteProgram.setFloat("vignette", vignette);
            this.vignetteProgram.setFloat("deltaTexCoordX", 1.0f / GlViewport.width);
            this.vignetteProgram.setFloat("vignetteMaskColor", vignetteColor);
            this.quad.draw();
            GLES30.glUseProgram(0);
            this.framebuffers[2].restoreViewport();
            firstTexture = this.framebuffers[2].getOutputTexture();
        }
        // Restores the bindings captured before the passes, so the final draw lands in the
        // caller's framebuffer.
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, DrawFBOId);
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, ReadFBOId);

        if(!this.proportionProgram.isProgramValid()) {
            this.proportionProgram.prepare();
        }
        this.proportionProgram.useProgram();
        // If neither pass ran, both samplers read layers[0] and the output equals the input
        // whatever filterProportion is.
        this.proportionProgram.setFxFrame(0, firstTexture);
        this.proportionProgram.setFxFrame(1, this.layers[0]);
        this.proportionProgram.setFloat("filterProportion", this.filterProportion);
        this.quad.draw();
        GLES30.glUseProgram(0);
    }
    /**
     * Float parameters are ignored; every setting arrives through setStringParam.
     */
    @Override
    public void setParam(String key, float value) {

    }

    /**
     * Each recognised key stores the parsed value only when it differs from the stored raw value.
     * It then refreshes the matching pass flag and recomputes the shader value; unknown keys do
     * nothing. For a matching key, Float.parseFloat throws NumberFormatException on non-numeric
     * text and NullPointerException on null.
     */
    @Override
    public void setStringParam(String key, String value) {
        if("contrastAdjustVal".equals(key)) {
            if(this.contrastValue != Float.parseFloat(value)) {
                this.contrastValue = Float.parseFloat(value);
                // The flag is recomputed after the raw field is updated, because needsColorPass
                // reads the fields.
                this.colorPassNeeded = this.needsColorPass();
                float c = DeviceInfo.convertCoordinate(-0.5f, 0.5f, -32.0f, 32.0f, contrastValue);
                // Worked example: c = 0 gives gain 127*131 / (127*131) = 1 and offset 0, so colors
                // stay unchanged. For any gain, the offset (1 - gain)*127 keeps the value 127
                // fixed, since 127*gain + (1 - gain)*127 = 127.
                this.contrastGain = (127.0f + c) * 131.0f / (127.0f * (131.0f - c));
                this.contrastOffset = (1.0f - this.contrastGain) * 127.0f;
            }
        } else if("luminanceAdjustVal".equals(key)) {
            if(this.luminanceValue != Float.parseFloat(value)) {
                this.luminanceValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                this.luminance = DeviceInfo.convertCoordinate(-0.5f, 0.5f, -100.f, 100.f, this.luminanceValue);
            }
        } else if("saturationAdjustVal".equals(key)) {
            if(this.saturationValue != Float.parseFloat(value)) {
                this.saturationValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                this.saturation = DeviceInfo.convertCoordinate(-0.5f, 0.5f, -2.0f, 2.0f, this.saturationValue);
            }
        } else if("sharpnessAdjustVal".equals(key)) {
            if(this.sharpnessValue != Float.parseFloat(value)) {
                this.sharpnessValue = Float.parseFloat(value);
                this.blurPassNeeded = this.needsBlurPass();
                // sharpness becomes blurWeight, the w of the sharpening mask.
                this.sharpness = DeviceInfo.convertCoordinate(0.0f, 1.0f, 0.0f, 4.0f, this.sharpnessValue);
            }
        } else if("hueAdjustVal".equals(key)) {
            if(this.hueValue != Float.parseFloat(value)) {
                this.hueValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                // hue drives the shader's tint uniform.
                this.hue = DeviceInfo.convertCoordinate(-0.5f, 0.5f, -2.0f, 2.0f, this.hueValue);
            }
        } else if("temperatureAdjustVal".equals(key)) {
            if(this.temperatureValue != Float.parseFloat(value)) {
                this.temperatureValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                this.temperature = DeviceInfo.convertCoordinate(-0.5f, 0.5f, -0.5f, 0.5f, this.temperatureValue);
            }
        } else if("highLightAdjustVal".equals(key)) {
            if(this.highlightValue != Float.parseFloat(value)) {
                this.highlightValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                // Stored as 1 - value so that the shader's 2 - highlights equals 1 + value. For
                // example, 0.5 gives highlights 0.5 and a denominator of 1.5.
                this.highlights = 1.0f - this.highlightValue;
            }
        } else if("shadowAdjustVal".equals(key)) {
            if(this.shadowValue != Float.parseFloat(value)) {
                this.shadowValue = Float.parseFloat(value);
                this.colorPassNeeded = this.needsColorPass();
                // Passed through unchanged; the shader divides by shadows + 1.
                this.shadows = this.shadowValue;
            }
        } else if("vignetteAdjustVal".equals(key)) {
            if(this.vignetteValue != Float.parseFloat(value)) {
                this.vignetteValue = Float.parseFloat(value);
                this.blurPassNeeded = this.needsBlurPass();
                // Negative and positive values use separate bound pairs, each pairing 0 with
                // 0.7071. Math.abs keeps the resulting radius non-negative.
                this.vignette = Math.abs(this.vignetteValue <= 0.0f ? DeviceInfo.convertCoordinate(0.0f, -0.5f, 0.7071f, 0.0f, this.vignetteValue) : DeviceInfo.convertCoordinate(0.0f, 0.5f, 0.7071f, 0.0f, this.vignetteValue));
                // Values at or below 0 blend toward black (0); positive values blend toward white
                // (1).
                this.vignetteColor = this.vignetteValue <= 0.0f ? 0.0f : 1.0f;
            }
        }
    }

    /**
     * Returns true when any color setting differs from 0, and a never-set -1000 counts as
     * different.
     */
    public final boolean needsColorPass() {
        return shadowValue != 0.0f ||
                saturationValue != 0.0f ||
                contrastValue != 0.0f ||
                luminanceValue != 0.0f ||
                temperatureValue != 0.0f ||
                hueValue != 0.0f ||
                highlightValue != 0.0f;
    }

    /**
     * Covers the two settings handled in the blur branch of update.
     */
    public final boolean needsBlurPass() {
        return vignetteValue != 0.0f ||
                sharpnessValue != 0.0f;
    }


}
