package app.materialdetail;

import android.os.Bundle;

import app.media.MatisseLauncher;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

import com.zhihu.matisse.MimeType;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 定义一个 StartEditVideoCoroutine 类，它是一个协程类，用于执行编辑素材视频相关的操作
@DebugMetadata(c = "com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity$startEditVideo$1", f = "MaterialDetailActivity.kt", l = {}, m = "invokeSuspend")
public final class StartEditVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MaterialDetailActivity activity;
    public final MaterialEntity entity;

    // 定义 StartEditVideoCoroutine 类的构造函数，接收一个 MaterialDetailActivity 类型的参数 activity、
    // 一个 MaterialEntity 类型的参数 entity 和一个续体参数 continuation
    public StartEditVideoCoroutine(MaterialDetailActivity activity, MaterialEntity entity,
        Continuation<? super StartEditVideoCoroutine> continuation) {
        super(2, (Continuation) continuation);
        // 将构造函数中的 activity 参数赋值给成员变量 activity
        this.activity = activity;
        // 将构造函数中的 entity 参数赋值给成员变量 entity
        this.entity = entity;
    }

    // 创建新的协程实例并立即执行
    @Override
    public Object invoke(Object scope, Object continuation) {
        // This runs a fresh copy synchronously. The body never suspends, so unit is the final
        // result.
        StartEditVideoCoroutine coroutine = new StartEditVideoCoroutine(activity, entity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // 定义 invokeSuspend 方法，用于执行协程中的代码
    @Override
    public final Object invokeSuspend(Object result) {
        // 结果为失败时抛出异常
        ResultKt.throwOnFailure(result);
        // 将 DataLoading 成员变量设置为 true。获取Materialdetail下的DataLoading属性，置为真
        activity.getViewModel().isDataLoading().setValue(true);

        // 判断 entity 是否是 AI 相关的素材
        boolean isAiFace = entity.isAiFace();

        // 根据 entity 的 ClipType 字段判断素材类型
        Integer clipType = entity.getClipType();
        // A null check comes before each comparison so a null clipType does not fail on unboxing.
        // Type 0 picks images, type 1 videos, and null or any other value both.
        Set<MimeType> mimeTypes = clipType != null && clipType == 0 ? MimeType.ofImage()
            : clipType != null && clipType == 1 ? MimeType.ofVideo()
                : MimeType.ofAll();

        // The event is sent only for a material opened by id (from a banner or a push).
        if (activity.materialId != 0) {
            // 统计 Banner 使用情况
            StatisticsAgent agent = StatisticsAgent.INSTANCE;
            Bundle bundle = new Bundle();
            Integer id = entity.getId();
            // A missing id is recorded as 0.
            bundle.putInt("素材ID", id == null ? 0 : id);
            agent.onFbEvent("使用banner配置素材", bundle);
        }

        // 启动 Matisse 视频选择器
        MatisseLauncher.INSTANCE.launchMatisse(activity, mimeTypes, entity, false,
            isAiFace);

        // isDataLoading, set to true above, is never reset in this body.
        return Unit.INSTANCE;
    }

    // 定义 create 方法，用于创建协程类的实例
    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The copy reuses the same activity and entity and takes only the new continuation.
        return (Continuation<Unit>) (Continuation) new StartEditVideoCoroutine(activity, entity, (Continuation) continuation);
    }
}
