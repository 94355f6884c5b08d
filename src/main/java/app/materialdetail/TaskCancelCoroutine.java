package app.materialdetail;

import com.arialyy.aria.core.task.DownloadTask;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailViewModel;

@nd.e_2(c = "com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity$taskCancel$1", f = "MaterialDetailActivity.kt", l = {}, m = "invokeSuspend")
public final class TaskCancelCoroutine extends nd.h_2 implements sd.p_2 {

  public final MaterialDetailActivity activity;
  public final DownloadTask task;

  public TaskCancelCoroutine(MaterialDetailActivity activity, DownloadTask task,
      ld.d_2<? super TaskCancelCoroutine> continuation) {
    super(2, (ld.d_2) continuation);
    this.activity = activity;
    this.task = task;
  }

  // 创建新的协程实例并立即执行
  @Override
  public Object invoke(Object scope, Object continuation) {
    // This runs a fresh copy synchronously; the loop in the body never suspends.
    TaskCancelCoroutine coroutine = new TaskCancelCoroutine(this.activity, this.task, (ld.d_2) continuation);
    jd.q_2 unit = jd.q_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    u9.b_2.k(obj);
    MaterialDetailActivity materialDetailActivity = this.activity;
    int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
    int index = 0;
    // The adapter data is read on the calling thread; only the per-item handling moves to the IO
    // dispatcher.
    for (Object item : materialDetailActivity.getAdapter().getData()) {
      int nextIndex = index + 1;
      // The index can only become negative after it overflows, which needs more than
      // Integer.MAX_VALUE items; that case aborts.
      if (index < 0) {
        ta.d_2.l();
        throw null;
      }
      MaterialEntity materialEntity = (MaterialEntity) item;
      DownloadTask downloadTask = this.task;
      MaterialDetailActivity owner = this.activity;
      // 下载地址与被取消任务一致的素材，在 IO 线程中交给 ViewModel 处理
      if (q2.a_2.a(materialEntity.getDownZipUrl(), downloadTask.getKey())) {
        MaterialDetailViewModel viewModel = owner.getViewModel();
        // There is no break, so every matching item launches its own coroutine, and duplicates are
        // each handled.
        CoroutineExtKt.launchOnIO(viewModel, new MaterialTaskCancelCoroutine(materialEntity, viewModel, null));
      }
      index = nextIndex;
    }
    return jd.q_2.a;
  }

  @Override
  public final ld.d_2<jd.q_2> create(Object obj, ld.d_2<?> continuation) {
    return (ld.d_2<jd.q_2>) (ld.d_2) new TaskCancelCoroutine(this.activity, this.task,
        (ld.d_2) continuation);
  }
}
