package creator.material;

import android.view.View;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

/**
 * 素材操作接口
 */
public interface MaterialActionListener extends OnUserActionListener<MaterialEntity> {

    /**
     * Callbacks beyond the generic item actions. Each one receives the MaterialEntity it concerns,
     * except onBackPressed.
     */
    void onPreviewClick(View view, MaterialEntity item);

    void onTipsClick(View view, MaterialEntity item);

    void onItemPositionChanged(MaterialEntity item, int position);

    void onItemChecked(MaterialEntity item, int position);

    void onItemDelete(MaterialEntity item);

    void onBackPressed();

    /**
     * The row actions of the material page. A listener overrides the ones it handles; the others
     * do nothing.
     */
    default void onCollectClick(View view, MaterialEntity item) {
    }

    default void onLikeClick(View view, MaterialEntity item) {
    }

    default void onAuthorClick(MaterialEntity item) {
    }

    default void onAddClick(MaterialEntity item, Integer position) {
    }

    default void onMakeVideoClick(MaterialEntity item, Integer position) {
    }
}
