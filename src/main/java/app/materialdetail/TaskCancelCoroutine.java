/*
 * Coroutine body run for one DownloadTask: it walks the adapter's materials and, for each whose
 * zip URL equals the task's key, launches deleteCoroutine for that material through
 * CoroutineExtKt.launchOnIO on the view model. invoke builds a fresh instance and runs
 * invokeSuspend directly on the calling thread, and create builds the instance the coroutine
 * machinery starts; both copy the same activity and task.
 */
package app.materialdetail;

import com.arialyy.aria.core.task.DownloadTask;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The empty l array records that this body has no suspension points.
 */
@DebugMetadata(c = "com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity$taskCancel$1", f = "MaterialDetailActivity.kt", l = {}, m = "invokeSuspend")
public final class TaskCancelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final MaterialDetailActivity activity;
  public final DownloadTask task;

  public TaskCancelCoroutine(MaterialDetailActivity activity, DownloadTask task,
      Continuation<? super TaskCancelCoroutine> continuation) {
    super(2, (Continuation) continuation);
    this.activity = activity;
    this.task = task;
  }

  // 创建新的协程实例并立即执行
  @Override
  public Object invoke(Object scope, Object continuation) {
    // Returns Unit right after invokeSuspend, since the body never suspends.
    TaskCancelCoroutine coroutine = new TaskCancelCoroutine(this.activity, this.task, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows a failure result before any work starts.
    ResultKt.throwOnFailure(obj);
    MaterialDetailActivity materialDetailActivity = this.activity;
    int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
    int index = 0;
    for (Object item : materialDetailActivity.getAdapter().getData()) {
      int nextIndex = index + 1;
      // index can only go negative after Int overflow past 2147483647 items, which
      // throwIndexOverflow reports.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      MaterialEntity materialEntity = (MaterialEntity) item;
      DownloadTask downloadTask = this.task;
      // Intrinsics.areEqual is null-safe, so a null URL matches only a null key, and every
      // matching material gets its own launch, including duplicates.
      MaterialDetailActivity owner = this.activity;
      // 下载地址与被取消任务一致的素材，在 IO 线程中交给 ViewModel 处理
      if (Intrinsics.areEqual(materialEntity.getDownZipUrl(), downloadTask.getKey())) {
        MaterialDetailViewModel viewModel = owner.getViewModel();
        // The lambda hands deleteCoroutine the material and the view model fetched for this item.
        CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> DeleteCoroutineKt.deleteCoroutine(materialEntity, viewModel, continuation));
      }
      index = nextIndex;
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new TaskCancelCoroutine(this.activity, this.task,
        (Continuation) continuation);
  }
}
