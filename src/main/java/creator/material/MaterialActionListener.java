/*
 * Callbacks a material item view can raise, extending the generic item listener with collect,
 * like, make-video, add, author and back actions; two of them also carry the item position.
 */
package creator.material;

import android.view.View;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

/**
 * 素材操作接口
 */
public interface MaterialActionListener extends OnUserActionListener<MaterialEntity> {

    void onCollectClick(View view, MaterialEntity item);

    void onLikeClick(View view, MaterialEntity item);

    void onMakeVideoClick(MaterialEntity item, int position);

    void onAddClick(MaterialEntity item, int position);

    void onAuthorClick(MaterialEntity item);

    void onBackPressed();
}
