/*
 * Holds a face-analysis result, with a list of detected faces plus the image size, model version
 * and request id, and moves it between Android components as a Parcelable. Under Gson, the
 * annotated properties take their JSON keys from @SerializedName, while the others match keys by
 * their own names. Each class writes its fields in a fixed order, and its CREATOR reads them back
 * in that same order. Nested objects are written inline through the child's writeToParcel and
 * rebuilt through the child's createFromParcel at the same position. isFaceDetectSucceed reduces
 * the whole result to a pass or fail on the first face's quality score.
 */
package com.obsavel.framework.common.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChangeFaceScoreEntity(
    val FaceInfos: List<FaceInfo>,
    val FaceModelVersion: String,
    val ImageHeight: Int,
    val ImageWidth: Int,
    val RequestId: String
) : Parcelable {

    /**
     * One detected face, with its box given by X, Y, Width and Height. The attribute and quality
     * blocks may be absent, so the parcel format stores a presence flag before each of them.
     */
    data class FaceInfo(
        @field:SerializedName("FaceAttributesInfo") val faceAttributesInfo: FaceAttributesInfo? = null,
        @field:SerializedName("FaceQualityInfo") val faceQualityInfo: FaceQualityInfo? = null,
        val Height: Int,
        val Width: Int,
        val X: Int,
        val Y: Int
    ) : Parcelable {
        data class FaceAttributesInfo(
            val Age: Int,
            val Beauty: Int,
            val Expression: Int,
            val EyeOpen: Boolean,
            val Gender: Int,
            val Glass: Boolean,
            @field:SerializedName("Hair") val hair: Hair,
            val Hat: Boolean,
            val Mask: Boolean,
            val Pitch: Int,
            val Roll: Int,
            val Yaw: Int
        ) : Parcelable {
            data class Hair(
                val Bang: Int,
                val Color: Int,
                val Length: Int
            ) : Parcelable {
                /**
                 * Zero means that none of these objects carry file descriptors, and the same holds
                 * for every class here.
                 */
                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    with(parcel) {
                        writeInt(Bang)
                        writeInt(Color)
                        writeInt(Length)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Hair> {
                    /**
                     * Reads Bang, Color and Length in the order they were written; swapping two
                     * reads would silently exchange their values.
                     */
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        Hair(readInt(), readInt(), readInt())
                    }

                    override fun newArray(size: Int): Array<Hair?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0
            /**
             * Booleans are stored as the ints 1 and 0 because the reader turns them back with !=
             * 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeInt(Age)
                    writeInt(Beauty)
                    writeInt(Expression)
                    writeInt(if (EyeOpen) 1 else 0)
                    writeInt(Gender)
                    writeInt(if (Glass) 1 else 0)
                    // Hair is non-null, so it is written inline with no flag, between Glass and
                    // Hat, and the reader must call Hair.createFromParcel at exactly this point.
                    hair.writeToParcel(parcel, flags)
                    writeInt(if (Hat) 1 else 0)
                    writeInt(if (Mask) 1 else 0)
                    writeInt(Pitch)
                    writeInt(Roll)
                    writeInt(Yaw)
                }
            }

            companion object CREATOR : Parcelable.Creator<FaceAttributesInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The arguments follow the write order field by field. If a field moves in one
                    // method but not the other, every later value shifts, for example Hat would
                    // receive Hair's first int.
                    FaceAttributesInfo(
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        readInt(),
                        readInt() != 0,
                        Hair.createFromParcel(parcel),
                        readInt() != 0,
                        readInt() != 0,
                        readInt(),
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<FaceAttributesInfo?> = arrayOfNulls(size)
            }
        }

        data class FaceQualityInfo(
            val Brightness: Int,
            @field:SerializedName("Completeness") val completeness: Completeness,
            val Score: Int,
            val Sharpness: Int
        ) : Parcelable {
            data class Completeness(
                val Cheek: Int,
                val Chin: Int,
                val Eye: Int,
                val Eyebrow: Int,
                val Mouth: Int,
                val Nose: Int
            ) : Parcelable {
                override fun describeContents() = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    with(parcel) {
                        writeInt(Cheek)
                        writeInt(Chin)
                        writeInt(Eye)
                        writeInt(Eyebrow)
                        writeInt(Mouth)
                        writeInt(Nose)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Completeness> {
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        Completeness(
                            readInt(),
                            readInt(),
                            readInt(),
                            readInt(),
                            readInt(),
                            readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Completeness?> = arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeInt(Brightness)
                    // Completeness takes six ints between Brightness and Score, so the reader's
                    // Score is the eighth int of this block.
                    completeness.writeToParcel(parcel, flags)
                    writeInt(Score)
                    writeInt(Sharpness)
                }
            }

            companion object CREATOR : Parcelable.Creator<FaceQualityInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    FaceQualityInfo(
                        readInt(),
                        Completeness.createFromParcel(parcel),
                        readInt(),
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<FaceQualityInfo?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                // A 1 marks a block that follows and a 0 marks a missing one; without the marker
                // the reader could not tell whether the next int starts the block or is Height.
                if (faceAttributesInfo != null) {
                    writeInt(1)
                    faceAttributesInfo.writeToParcel(parcel, flags)
                } else {
                    writeInt(0)
                }
                if (faceQualityInfo != null) {
                    writeInt(1)
                    faceQualityInfo.writeToParcel(parcel, flags)
                } else {
                    writeInt(0)
                }
                writeInt(Height)
                writeInt(Width)
                writeInt(X)
                writeInt(Y)
            }
        }

        companion object CREATOR : Parcelable.Creator<FaceInfo> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                FaceInfo(
                    if (readInt() == 0) null else FaceAttributesInfo.createFromParcel(
                        parcel
                    ),
                    if (readInt() != 0) FaceQualityInfo.createFromParcel(parcel) else null,
                    readInt(), readInt(), readInt(), readInt()
                )
            }

            override fun newArray(size: Int): Array<FaceInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count comes first so the reader knows how many FaceInfo blocks follow before
            // FaceModelVersion. For example, two faces are written as 2 and then two FaceInfo
            // records.
            writeInt(FaceInfos.size)
            FaceInfos.forEach { it.writeToParcel(parcel, flags) }
            // The two strings sit around the image dimensions, and the reader takes them with
            // readString()!!, which throws if a null string is read at either position.
            writeString(FaceModelVersion)
            writeInt(ImageHeight)
            writeInt(ImageWidth)
            writeString(RequestId)
        }
    }

    // Detection counts as successful when the first face's quality score is above 70
    fun isFaceDetectSucceed(): Boolean = (FaceInfos.getOrNull(0))?.faceQualityInfo?.Score.let {
        // The call uses let and not ?.let, so a null score reaches this check. A score of 71 gives
        // true and 70 gives false, while an empty FaceInfos or a face with no quality block gives
        // null and therefore false.
        it != null && it > 70
    }

    companion object CREATOR : Parcelable.Creator<ChangeFaceScoreEntity> {
        override fun createFromParcel(parcel: Parcel): ChangeFaceScoreEntity = with(parcel) {
            ChangeFaceScoreEntity(
                List(readInt()) {
                    FaceInfo.createFromParcel(parcel)
                }.toList(),
                readString()!!,
                readInt(),
                readInt(),
                readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the Parcelable.Creator
         * contract asks for when arrays of this type are unparcelled.
         */
        override fun newArray(size: Int): Array<ChangeFaceScoreEntity?> = arrayOfNulls(size)
    }
}
