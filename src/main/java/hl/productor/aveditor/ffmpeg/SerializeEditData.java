/*
 * Carries editing parameters as public fields that callers set directly: trim points, compression
 * size, input and trim file paths, pitch, tempo and rate, GIF frame rate, volume and speed.
 * Because the class is Serializable, contentStorageAdapt can deep-copy it by writing and reading
 * the object through in-memory streams. It then rewrites the copy's paths with
 * ScopedStorageURI.toUriString and leaves this instance untouched.
 */
package hl.productor.aveditor.ffmpeg;

import androidx.annotation.Keep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;

import tone.VoiceToneParameter;

@Keep
public class SerializeEditData implements Serializable {

    /**
     * A fixed version id, so the serialization round trip in contentStorageAdapt does not depend
     * on a computed one.
     */
    private static final long serialVersionUID = 1L;

    public int editType = 0;

    public int[] trimStartTime = null;
    public int[] trimDuration = null;
    public int trimTotalNum = 0;
    public int trimOnlyAudioOrNot = 0;

    public int compressWidth = 0;
    public int compressHeight = 0;
    public ArrayList<String> inputFilePath = null;
    public ArrayList<String> trimFilePath = null;
    public int trimMode = 0;

    public double pitch = 1;
    public double tempo = 1;
    public double rate = 1;
    public int useOldFreqRatio = 1;

    public double frenquencyChangeRatio;// 频率变化比例
    public String tempDir;
    public int toGifFrame = 8;//视频转Gif时指定的帧率，默认为8

    public int ffVideoVolume;//视频音量
    public float ffSpeed;//视频后倍速的参数


    /**
     * Only tempDir is set and both path lists stay null; contentStorageAdapt reads their size, so
     * callers must fill them before calling it.
     */
    public SerializeEditData(String tEmpDir)
    {
        tempDir = tEmpDir;
    }

    /**
     * 设置音效参数
     */
    public void setVoiceToneParameter(VoiceToneParameter parameter){
        useOldFreqRatio = 0;
        // the tone parameters cannot be applied here; the call always fails
        throw null;
    }

    public SerializeEditData contentStorageAdapt()
    {
        SerializeEditData data = null;
        // 先深拷贝数据
        try {
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
            // The round trip copies the whole object graph, including both path lists, so the
            // rewrites below change only the copy.
            objectOutputStream.writeObject(this);
            ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
            data = (SerializeEditData)objectInputStream.readObject();
            byteArrayOutputStream.close();
            objectOutputStream.close();
            byteArrayInputStream.close();
            objectInputStream.close();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // inputPath
        for (int idx = 0; idx < data.inputFilePath.size(); ++idx) {
            // Input paths are converted with false as the second argument and trim paths below
            // with true, the same split AVClipItem and the output descriptors use.
            data.inputFilePath.set(idx, ScopedStorageURI.toUriString(data.inputFilePath.get(idx),false));
        }

        // trimPath
        for (int idx = 0; idx < data.trimFilePath.size(); ++idx) {
            data.trimFilePath.set(idx, ScopedStorageURI.toUriString(data.trimFilePath.get(idx),true));
        }

        return data;
    }
}
