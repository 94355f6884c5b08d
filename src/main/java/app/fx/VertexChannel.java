package app.fx;

//顶点声明

//渲染通道
public enum VertexChannel {
    //顶点位置/XYZ
    PositionX,
    PositionY,
    PositionZ,

    //顶点旋转/WXYZ
    RotationX,
    RotationY,
    RotationZ,
    RotationW,

    //贴图缩放尺寸/XYZ
    ScaleX,
    ScaleY,
    ScaleZ,

    //贴图指定位置
    SpritePosition,

    //顶点颜色/RGBA
    ColorR,   //red
    ColorG,   //green
    ColorB,   //blue
    ColorA,   // alpha

    //纹理坐标0/X,Y,Z,W
    UV0X,
    UV0Y,
    UV0Z,
    UV0W,

    //纹理坐标1/X,Y,Z,W
    UV1X,
    UV1Y,
    UV1Z,
    UV1W,

    /**
     * Constant order fixes each ordinal, so new channels go before Unkown to keep earlier ordinals
     * unchanged.
     */
    Unkown  //无效
}
