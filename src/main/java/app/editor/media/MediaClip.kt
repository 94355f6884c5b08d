package app.editor.media

import app.editor.clip.FxFilterEntity
import app.editor.clip.FxHashStub
import app.editor.clip.FxTransEntityNew
import app.editor.clip.SoundEntity
import app.editor.clip.TextEntity2
import app.editor.clip.VideoCollageProperty
import fx.MediaType
import java.io.Serializable
import java.math.BigDecimal

class MediaClip (
    @JvmField var serialUUID : Int =1 ,//序列号
    @JvmField var id : Int = 0,
    @JvmField var index : Int = 0,// 在列表中的索引值

    @JvmField var errCode: Int = 0,// 错误码
    @JvmField var clipType: Int = 0,  // 轨道类型  默认是主轨道
    @JvmField var isTransCoded: Boolean =false, //是否已转码
    @JvmField var path: String ="", //文件全路径
    @JvmField var cacheImagePath: String? = null,//缓存图片路径
    @JvmField var fileSize:Long =0L, //文件大小
    @JvmField var isMute: Boolean =false,  //是否静音
    @JvmField var mediaClipType: MediaType? = null,  // 片段类型

    //时间都是毫秒
    @JvmField var mediaType:Int=0,// 媒体类型
    @JvmField var duration:Long =0L,//时长
    @JvmField var durationTmp:Long =0L,
    @JvmField var startTime :Long =0L,//起始时间
    @JvmField var startTimeTmp :Long =0L,
    @JvmField var endTime:Long=0L,//结束时间
    @JvmField var endTimeTmp:Long=0L,
    @JvmField var ffmpegStartTime:Long=0L,//ffmpeg 裁剪的起始时间

    @JvmField var isNewEngineHeadTailText: Boolean = false,//当前片段是否使用了新版片头片尾文字特效
    @JvmField var newEngineHeadEffectPath: String? = "", //新版片头特效路径
    @JvmField var newEngineHeadEffectText: String? = "",//新版片头特效文字

    // 片段的声音信息
    @JvmField var videoSound: SoundEntity? = null,

    @JvmField var video_w:Int =0,//视频的宽度
    @JvmField var video_h:Int =0,//视频的高度

    @JvmField var video_w_real: Int =0,//视频的实际宽度
    @JvmField var video_h_real: Int =0,// 视频的实际高度
    @JvmField var video_w_real_cache_image: Int =0,// 缓存图片的实际宽度
    @JvmField var video_h_real_cache_image: Int =0,// 缓存图片的实际高度

    @JvmField var video_rotate:Int =0,//  视频的旋转角度

    @JvmField var topleftXLoc: Int =0,//左上角 X 坐标
    @JvmField var topleftYLoc: Int =0,// 左上角 Y 坐标

    @JvmField var adjustWidth:Int =0,//调整之后的宽
    @JvmField var adjustHeight:Int =0,//调整之后的高

    @JvmField var picWidth:Int =0,//图片的宽度
    @JvmField var picHeight:Int =0,//图片的高度


    @JvmField var rotation:Int=0,//当前旋转的角度
    @JvmField var lastMatrixValue:FloatArray = FloatArray(9),//上一次的变换矩阵值

    @JvmField var lastRotation:Int=0, //上一次的旋转角度

    @JvmField var isFFRotation:Boolean=false, //当前视频是否需要硬旋转
    @JvmField var isZoomClip:Boolean=false, //当前视频是否是运镜
    @JvmField var isAppendClip:Boolean=false , //当前视频是否是追加视频

    @JvmField var isAppendCover:Boolean=false , //当前视频是否是追加封面

    @JvmField var u3dEffectEntityPinP: FxHashStub? = null, // 画中画特效

    @JvmField var fxTransEntityNew: FxTransEntityNew? = FxTransEntityNew(),
    @JvmField var fxFilterEntity: FxFilterEntity = FxFilterEntity(),
    @JvmField var ffVideoRate :Int =0, //视频速率

    @JvmField var isVideoReverse: Boolean = false, // 视频是否是倒放

    @JvmField var isCameraClip : Boolean=false,//片段是否是拍摄文件

    @JvmField var addMadiaClip: Int = 0,//片段的添加方式
    @JvmField var luminanceAdjustVal: Float = 0f,//亮度调节值
    @JvmField var contrastAdjustVal: Float = 0F,//对比度调节值
    @JvmField var saturationAdjustVal: Float = 0F,// 饱和度调节值
    @JvmField var sharpnessAdjustVal: Float = 0F,//锐化调节值
    @JvmField var temperatureAdjustVal: Float = 0F,// 色温调节值
    @JvmField var hueAdjustVal: Float = 0f,//色调调节值
    @JvmField var shadowAdjustVal: Float = 0f,// 阴影调节
    @JvmField var highLightAdjustVal: Float = 0f,// 高光调节
    @JvmField var vignetteAdjustVal: Float = 0f,//暗角调节值


    @JvmField var isVideoCollageClip:Boolean=false,//当前片段是否是拼贴片段
    @JvmField var videoCollageEffectPath:String? = null, //拼贴的特效文件路径
    @JvmField var isAudioValid:Boolean=false,//音频是否有效
    @JvmField var videoCollageProperties: ArrayList<VideoCollageProperty>? = null,

    @JvmField var isClipMirrorH: Boolean = false,//当前clip 是否是水平镜像操作。默认是不开启
    @JvmField var imageBKBlurValue: Int = 24,//背景模糊值 默认为 24
    @JvmField var imageBKPath: String? = null,
    @JvmField var isUseColor:Boolean=false,// 当前片段背景是否使用纯色
    @JvmField var red_value: Float = -1f,
    @JvmField var green_value: Float =-1f,
    @JvmField var blue_value: Float =-1f,

    @JvmField var videoVolume:Int =100,//音量大小
    @JvmField var videoVolume_bak:Int =100,//备份的原始音量

    @JvmField var isOperateZoneClip:Boolean =false, //当前片段是否进入了操作区

    @JvmField var clipVideoWidth:Int =100,//视频的宽度
    @JvmField var clipVideoHeight:Int =100,//视频的高度

    @JvmField var clipOldVideoWidth:Int =100,// 备份一份原始的宽度
    @JvmField var clipOldVideoHeight:Int =100,// 备份一份原始的高度
    @JvmField var videoPlaySpeed: Float =1F,// 播放速度 默认是1.0
    @JvmField var videoPlaySpeedTmp:Float =1F,//临时播放速度

    @JvmField var filterPower: Float=1.0f, //滤镜的强度
    @JvmField var width: Int =0,// 宽度
    @JvmField var height: Int =0,//高度
    @JvmField var fxDuration: Float=2.0f, // 特效时长

    @JvmField var trimStartTime: Float=0f, // 修剪开始时间
    @JvmField var trimEndTime: Float=0f,//修剪结束时间

    @JvmField var rotationNew: Int =0,// 视频新版旋转

    @JvmField var hasEffect: Boolean =false,//是否存在特效
    @JvmField var effectID: Int =-1,//特效id
    @JvmField var effectPath: String ?=null,//特效路径
    @JvmField var effectMode: Int =0,//特效混合模式
    @JvmField var effectDuration: Float =1f,//特效时长
    @JvmField var hasFiterEffect: Boolean =false,//是否存在滤镜
    @JvmField var fiterEffectID: Int =-1,//滤镜id
    @JvmField var filterEffectPath: String ?=null,//滤镜路径

    @JvmField var fxIndex: Int=0, //当前特效的索引
    @JvmField var recycleScrollLeftPx: Int=0, // 缩略图滚动的左侧偏移
    @JvmField var leftThumbIndex: Int=0, //最左侧缩略图索引
    @JvmField var rightThumbIndex: Int=0, //最右侧缩略图索引

) : Serializable {
    // 修剪开始时间（秒），由 setTrimStartSec 保留三位小数
    @JvmField
    var trimStartSec: Float=0f
    // 修剪结束时间（秒），由 setTrimEndSec 保留三位小数
    @JvmField
    var trimEndSec: Float=0f

    // Declared in the body rather than the constructor, so callers must set it after construction.
    // It takes part in equals and hashCode but toString does not print it. The same holds for
    // cropTopRatio below.
    @JvmField var cropLeftRatio: Float=0f//裁剪起始比例
    @JvmField var cropTopRatio: Float=0f //裁剪起始比例

    // This is the same constant for every instance. It is still folded into equals and hashCode,
    // so removing it from one of them means removing it from the other too.
    private val clipTag: String = "MediaClip"

    /**
     * 每个片段可以包含多个文字
     */
    @JvmField var effectList = ArrayList<TextEntity2>()

    /** Effects laid on this clip (photo editor). */
    @JvmField var effects = ArrayList<effect.ClipEffect>()

    // Returns the playable length in seconds at the current speed, which is the chosen millisecond
    // length divided by 1000 and then by videoPlaySpeed. For example, startTime 2000, endTime 8000
    // and speed 2.0 give 6000 / 1000 / 2 = 3.0. Because the division is in Float, a speed of 0
    // yields Infinity, or NaN when the length is also 0, instead of throwing.
    fun getRealDuration(): Float {
        // When mediaType is 1, startTime and endTime are ignored and the full duration is used,
        // even if a range has been set.
        return (if (mediaType == 1) {
            // Converting to Float before dividing keeps the fraction, so 1500 ms at speed 1 gives
            // 1.5 rather than 1.
            duration.toFloat()
        } else if (startTime != 0L || endTime != 0L) {
            (endTime - startTime).toFloat()
        } else {
            // Reached only when startTime and endTime are both 0. Note the branch above: if only
            // startTime is set, say 3000 with endTime 0, the result is (0 - 3000) and comes out
            // negative.
            duration.toFloat()
        }) / 1000f / videoPlaySpeed
    }

    // Converts the rounded trimStartSec, not trimStartTime, to whole milliseconds. toInt truncates
    // toward zero, so 2.5 gives 2500. A Float product that lands just under a whole number loses
    // one millisecond, and NaN gives 0.
    fun getTrimStartMs(): Int = (trimStartSec * 1000).toInt()

    // Works the same way as getTrimStartMs but reads trimEndSec: 4.25 gives 4250. Kotlin's
    // Float.toInt clamps values beyond the Int range to Int.MAX_VALUE or Int.MIN_VALUE instead of
    // wrapping.
    fun getTrimEndMs(): Int = (trimEndSec * 1000).toInt()

    // Stores the value rounded half-up to three decimals by going Float to Double to BigDecimal
    // and back, so 1.23456 becomes 1.235. BigDecimal(Double) sees the exact binary value, so a
    // number that looks like an exact half may round either way. The Float result is only the
    // nearest Float to the three-decimal value. NaN or an infinite input makes the BigDecimal
    // constructor throw NumberFormatException.
    fun setTrimEndSec(value: Float) {
        trimEndSec = BigDecimal(value.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    // Applies the same three-decimal, half-up rounding as setTrimEndSec, for example 0.0004
    // becomes 0.0. It writes only trimStartSec, leaving the constructor's trimStartTime as it was.
    fun setTrimStartSec(value: Float) {
        trimStartSec = BigDecimal(value.toDouble()).setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    // Value equality over the fields listed in the hashCode method, in the same order. Every
    // compared field is mutable. Changing one after the clip has been put in a hash-based set or
    // used as a map key changes its hash, and the entry can then no longer be found.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance of a subclass never
        // equals a plain MediaClip, which keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) return false

        // The smart cast is safe here because the class check above has already passed.
        other as MediaClip

        if (index != other.index) return false
        if (errCode != other.errCode) return false
        if (clipType != other.clipType) return false
        if (isTransCoded != other.isTransCoded) return false
        if (path != other.path) return false
        if (cacheImagePath != other.cacheImagePath) return false
        if (fileSize != other.fileSize) return false
        if (isMute != other.isMute) return false
        // Compared by identity (!==), not by equals. Two distinct MediaType objects holding the
        // same value therefore make the clips unequal.
        if (mediaClipType !== other.mediaClipType) return false
        if (duration != other.duration) return false
        if (durationTmp != other.durationTmp) return false
        if (startTime != other.startTime) return false
        if (startTimeTmp != other.startTimeTmp) return false
        if (endTime != other.endTime) return false
        if (endTimeTmp != other.endTimeTmp) return false
        if (ffmpegStartTime != other.ffmpegStartTime) return false
        if (isNewEngineHeadTailText != other.isNewEngineHeadTailText) return false
        if (newEngineHeadEffectPath != other.newEngineHeadEffectPath) return false
        if (newEngineHeadEffectText != other.newEngineHeadEffectText) return false
        // Nullable object fields use Kotlin's ==, which is null-safe and otherwise calls that
        // type's own equals. The same applies to the effect, transition, filter and collage fields
        // below.
        if (videoSound != other.videoSound) return false
        if (video_w != other.video_w) return false
        if (video_h != other.video_h) return false
        if (video_w_real != other.video_w_real) return false
        if (video_h_real != other.video_h_real) return false
        if (video_w_real_cache_image != other.video_w_real_cache_image) return false
        if (video_h_real_cache_image != other.video_h_real_cache_image) return false
        if (video_rotate != other.video_rotate) return false
        if (topleftXLoc != other.topleftXLoc) return false
        if (topleftYLoc != other.topleftYLoc) return false
        if (adjustWidth != other.adjustWidth) return false
        if (adjustHeight != other.adjustHeight) return false
        if (picWidth != other.picWidth) return false
        if (picHeight != other.picHeight) return false
        if (rotation != other.rotation) return false
        // Arrays need contentEquals because == on a FloatArray compares references. With
        // contentEquals, two clips with the same nine matrix values are equal.
        if (!lastMatrixValue.contentEquals(other.lastMatrixValue)) return false
        if (lastRotation != other.lastRotation) return false
        if (isFFRotation != other.isFFRotation) return false
        if (isZoomClip != other.isZoomClip) return false
        if (isAppendClip != other.isAppendClip) return false
        if (isAppendCover != other.isAppendCover) return false
        if (u3dEffectEntityPinP != other.u3dEffectEntityPinP) return false
        if (fxTransEntityNew != other.fxTransEntityNew) return false
        if (fxFilterEntity != other.fxFilterEntity) return false
        if (ffVideoRate != other.ffVideoRate) return false
        if (isVideoReverse != other.isVideoReverse) return false
        if (isCameraClip != other.isCameraClip) return false
        if (addMadiaClip != other.addMadiaClip) return false
        // Float fields use IEEE comparison here, so a NaN in any adjustment value makes two
        // distinct clips unequal even if every other field matches.
        if (luminanceAdjustVal != other.luminanceAdjustVal) return false
        if (contrastAdjustVal != other.contrastAdjustVal) return false
        if (saturationAdjustVal != other.saturationAdjustVal) return false
        if (sharpnessAdjustVal != other.sharpnessAdjustVal) return false
        if (temperatureAdjustVal != other.temperatureAdjustVal) return false
        if (hueAdjustVal != other.hueAdjustVal) return false
        if (vignetteAdjustVal != other.vignetteAdjustVal) return false
        if (isVideoCollageClip != other.isVideoCollageClip) return false
        if (videoCollageEffectPath != other.videoCollageEffectPath) return false
        if (isAudioValid != other.isAudioValid) return false
        // ArrayList equality compares elements pairwise in order, so the same collage properties
        // in a different order are not equal.
        if (videoCollageProperties != other.videoCollageProperties) return false
        if (isClipMirrorH != other.isClipMirrorH) return false
        if (imageBKBlurValue != other.imageBKBlurValue) return false
        if (imageBKPath != other.imageBKPath) return false
        if (isUseColor != other.isUseColor) return false
        if (red_value != other.red_value) return false
        if (green_value != other.green_value) return false
        if (blue_value != other.blue_value) return false
        if (videoVolume != other.videoVolume) return false
        if (videoVolume_bak != other.videoVolume_bak) return false
        if (isOperateZoneClip != other.isOperateZoneClip) return false
        if (clipVideoWidth != other.clipVideoWidth) return false
        if (clipVideoHeight != other.clipVideoHeight) return false
        if (clipOldVideoWidth != other.clipOldVideoWidth) return false
        if (clipOldVideoHeight != other.clipOldVideoHeight) return false
        if (videoPlaySpeed != other.videoPlaySpeed) return false
        if (videoPlaySpeedTmp != other.videoPlaySpeedTmp) return false
        if (filterPower != other.filterPower) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fxDuration != other.fxDuration) return false
        if (cropLeftRatio != other.cropLeftRatio) return false
        if (cropTopRatio != other.cropTopRatio) return false
        // Compares the stored, already-rounded seconds. Values set through setTrimStartSec and
        // setTrimEndSec with 1.2344 and 1.2345 would therefore compare as 1.234 and 1.235.
        if (trimStartSec != other.trimStartSec) return false
        if (trimEndSec != other.trimEndSec) return false
        if (trimStartTime != other.trimStartTime) return false
        if (trimEndTime != other.trimEndTime) return false
        if (rotationNew != other.rotationNew) return false
        if (hasEffect != other.hasEffect) return false
        if (effectID != other.effectID) return false
        if (effectPath != other.effectPath) return false
        if (effectMode != other.effectMode) return false
        if (effectDuration != other.effectDuration) return false
        if (hasFiterEffect != other.hasFiterEffect) return false
        if (fiterEffectID != other.fiterEffectID) return false
        if (filterEffectPath != other.filterEffectPath) return false
        // This always matches because both clips hold the same constant. The line is kept to
        // mirror hashCode.
        if (clipTag != other.clipTag) return false

        return true
    }

    // Combines the same fields as equals, in the same order, so equal clips produce equal hashes.
    // Each step multiplies by 31 and adds the next field's hash, with null counting as 0. Int
    // overflow simply wraps. A field added to equals must be added here as well.
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + errCode
        result = 31 * result + clipType
        result = 31 * result + isTransCoded.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (cacheImagePath?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits together, so sizes above 4 GB still affect
        // the result.
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + isMute.hashCode()
        // This hashes via equals-compatible hashCode while equals checks identity. Identical
        // references hash alike, so the contract holds for the identity case.
        result = 31 * result + (mediaClipType?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + durationTmp.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTmp.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTmp.hashCode()
        result = 31 * result + ffmpegStartTime.hashCode()
        result = 31 * result + isNewEngineHeadTailText.hashCode()
        result = 31 * result + (newEngineHeadEffectPath?.hashCode() ?: 0)
        result = 31 * result + (newEngineHeadEffectText?.hashCode() ?: 0)
        result = 31 * result + (videoSound?.hashCode() ?: 0)
        result = 31 * result + video_w
        result = 31 * result + video_h
        result = 31 * result + video_w_real
        result = 31 * result + video_h_real
        result = 31 * result + video_w_real_cache_image
        result = 31 * result + video_h_real_cache_image
        result = 31 * result + video_rotate
        result = 31 * result + topleftXLoc
        result = 31 * result + topleftYLoc
        result = 31 * result + adjustWidth
        result = 31 * result + adjustHeight
        result = 31 * result + picWidth
        result = 31 * result + picHeight
        result = 31 * result + rotation
        // contentHashCode pairs with the contentEquals check in equals. A plain hashCode on the
        // array would differ between two arrays with equal contents.
        result = 31 * result + lastMatrixValue.contentHashCode()
        result = 31 * result + lastRotation
        result = 31 * result + isFFRotation.hashCode()
        result = 31 * result + isZoomClip.hashCode()
        result = 31 * result + isAppendClip.hashCode()
        result = 31 * result + isAppendCover.hashCode()
        result = 31 * result + (u3dEffectEntityPinP?.hashCode() ?: 0)
        result = 31 * result + (fxTransEntityNew?.hashCode() ?: 0)
        result = 31 * result + fxFilterEntity.hashCode()
        result = 31 * result + ffVideoRate
        result = 31 * result + isVideoReverse.hashCode()
        result = 31 * result + isCameraClip.hashCode()
        result = 31 * result + addMadiaClip
        // Float.hashCode uses the raw bits of each adjustment value, which matches the bitwise way
        // these floats change the hash.
        result = 31 * result + luminanceAdjustVal.hashCode()
        result = 31 * result + contrastAdjustVal.hashCode()
        result = 31 * result + saturationAdjustVal.hashCode()
        result = 31 * result + sharpnessAdjustVal.hashCode()
        result = 31 * result + temperatureAdjustVal.hashCode()
        result = 31 * result + hueAdjustVal.hashCode()
        result = 31 * result + vignetteAdjustVal.hashCode()
        result = 31 * result + isVideoCollageClip.hashCode()
        result = 31 * result + (videoCollageEffectPath?.hashCode() ?: 0)
        result = 31 * result + isAudioValid.hashCode()
        result = 31 * result + (videoCollageProperties?.hashCode() ?: 0)
        result = 31 * result + isClipMirrorH.hashCode()
        result = 31 * result + imageBKBlurValue
        result = 31 * result + (imageBKPath?.hashCode() ?: 0)
        result = 31 * result + isUseColor.hashCode()
        result = 31 * result + red_value.hashCode()
        result = 31 * result + green_value.hashCode()
        result = 31 * result + blue_value.hashCode()
        result = 31 * result + videoVolume
        result = 31 * result + videoVolume_bak
        result = 31 * result + isOperateZoneClip.hashCode()
        result = 31 * result + clipVideoWidth
        result = 31 * result + clipVideoHeight
        result = 31 * result + clipOldVideoWidth
        result = 31 * result + clipOldVideoHeight
        result = 31 * result + videoPlaySpeed.hashCode()
        result = 31 * result + videoPlaySpeedTmp.hashCode()
        result = 31 * result + filterPower.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + fxDuration.hashCode()
        result = 31 * result + cropLeftRatio.hashCode()
        result = 31 * result + cropTopRatio.hashCode()
        result = 31 * result + trimStartSec.hashCode()
        result = 31 * result + trimEndSec.hashCode()
        result = 31 * result + trimStartTime.hashCode()
        result = 31 * result + trimEndTime.hashCode()
        result = 31 * result + rotationNew
        result = 31 * result + hasEffect.hashCode()
        result = 31 * result + effectID
        result = 31 * result + (effectPath?.hashCode() ?: 0)
        result = 31 * result + effectMode
        result = 31 * result + effectDuration.hashCode()
        result = 31 * result + hasFiterEffect.hashCode()
        result = 31 * result + fiterEffectID
        result = 31 * result + (filterEffectPath?.hashCode() ?: 0)
        // clipTag adds the same constant term for every instance, so it shifts every hash equally
        // but never separates two clips.
        result = 31 * result + clipTag.hashCode()
        return result
    }

    // Prints every constructor property, including the ones that equals skips. It omits
    // trimStartSec, trimEndSec, cropLeftRatio, cropTopRatio, clipTag, effectList and effects.
    // lastMatrixValue goes through contentToString so the nine values appear instead of an array
    // reference. Nested entities print whatever their own toString returns.
    override fun toString(): String {
        return "MediaClip(serialUUID=$serialUUID, id=$id, index=$index, errCode=$errCode, clipType=$clipType, isTransCoded=$isTransCoded, path=$path, cacheImagePath=$cacheImagePath, fileSize=$fileSize, isMute=$isMute, mediaClipType=$mediaClipType, mediaType=$mediaType, duration=$duration, durationTmp=$durationTmp, startTime=$startTime, startTimeTmp=$startTimeTmp, endTime=$endTime, endTimeTmp=$endTimeTmp, ffmpegStartTime=$ffmpegStartTime, isNewEngineHeadTailText=$isNewEngineHeadTailText, newEngineHeadEffectPath=$newEngineHeadEffectPath, newEngineHeadEffectText=$newEngineHeadEffectText, videoSound=$videoSound, video_w=$video_w, video_h=$video_h, video_w_real=$video_w_real, video_h_real=$video_h_real, video_w_real_cache_image=$video_w_real_cache_image, video_h_real_cache_image=$video_h_real_cache_image, video_rotate=$video_rotate, topleftXLoc=$topleftXLoc, topleftYLoc=$topleftYLoc, adjustWidth=$adjustWidth, adjustHeight=$adjustHeight, picWidth=$picWidth, picHeight=$picHeight, rotation=$rotation, lastMatrixValue=${lastMatrixValue.contentToString()}, lastRotation=$lastRotation, isFFRotation=$isFFRotation, isZoomClip=$isZoomClip, isAppendClip=$isAppendClip, isAppendCover=$isAppendCover, u3dEffectEntityPinP=$u3dEffectEntityPinP, fxTransEntityNew=$fxTransEntityNew, fxFilterEntity=$fxFilterEntity, ffVideoRate=$ffVideoRate, isVideoReverse=$isVideoReverse, isCameraClip=$isCameraClip, addMadiaClip=$addMadiaClip, luminanceAdjustVal=$luminanceAdjustVal, contrastAdjustVal=$contrastAdjustVal, saturationAdjustVal=$saturationAdjustVal, sharpnessAdjustVal=$sharpnessAdjustVal, temperatureAdjustVal=$temperatureAdjustVal, hueAdjustVal=$hueAdjustVal, shadowAdjustVal=$shadowAdjustVal, highLightAdjustVal=$highLightAdjustVal, vignetteAdjustVal=$vignetteAdjustVal, isVideoCollageClip=$isVideoCollageClip, videoCollageEffectPath=$videoCollageEffectPath, isAudioValid=$isAudioValid, videoCollageProperties=$videoCollageProperties, isClipMirrorH=$isClipMirrorH, imageBKBlurValue=$imageBKBlurValue, imageBKPath=$imageBKPath, isUseColor=$isUseColor, red_value=$red_value, green_value=$green_value, blue_value=$blue_value, videoVolume=$videoVolume, videoVolume_bak=$videoVolume_bak, isOperateZoneClip=$isOperateZoneClip, clipVideoWidth=$clipVideoWidth, clipVideoHeight=$clipVideoHeight, clipOldVideoWidth=$clipOldVideoWidth, clipOldVideoHeight=$clipOldVideoHeight, videoPlaySpeed=$videoPlaySpeed, videoPlaySpeedTmp=$videoPlaySpeedTmp, filterPower=$filterPower, width=$width, height=$height, fxDuration=$fxDuration, trimStartTime=$trimStartTime, trimEndTime=$trimEndTime, rotationNew=$rotationNew, hasEffect=$hasEffect, effectID=$effectID, effectPath=$effectPath, effectMode=$effectMode, effectDuration=$effectDuration, hasFiterEffect=$hasFiterEffect, fiterEffectID=$fiterEffectID, filterEffectPath=$filterEffectPath, fxIndex=$fxIndex, recycleScrollLeftPx=$recycleScrollLeftPx, leftThumbIndex=$leftThumbIndex, rightThumbIndex=$rightThumbIndex)"
    }


}
