package app.materialdetail;

import com.obsavel.framework.common.mmkv.GuidePref;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 定义 ProductionPreparationAction 类，调用时设置制作准备的引导标志位
public final class ProductionPreparationAction extends Lambda<Unit> implements Function0<Unit> {

    // 定义一个 ProductionPreparationAction 类的静态成员变量 INSTANCE
    public static final ProductionPreparationAction INSTANCE;

    // 定义一个构造函数，调用父类的构造函数
    public ProductionPreparationAction() {
        // This action holds no state, so one shared INSTANCE is enough. Every call writes the same
        // flag, so repeated calls have the same effect as one.
        super(0);
    }

    // 静态代码块，初始化 INSTANCE 成员变量
    static {
        // 初始化 INSTANCE 成员变量
        INSTANCE = new ProductionPreparationAction();
    }

    // 设置标志位后返回 Unit 实例
    @Override
    public Unit invoke() {

        // 设置 GuidePref 中的标志位
        GuidePref.setProductionPreparationTag(true);

        // 返回 Unit 实例
        return Unit.INSTANCE;
    }
}
