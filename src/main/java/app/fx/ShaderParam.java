package app.fx;

//着色器参量
public class ShaderParam {
    /**
     * An unset parameter has an empty name and zero weight, never null.
     */
    public String name="";            //参量名称
    public float weight=0f;           //权重
}
