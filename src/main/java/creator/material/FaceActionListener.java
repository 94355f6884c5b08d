/*
 * Actions on saved face strings, adding a long-click callback to the generic listener.
 */
package creator.material;

import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;

/**
 * 换脸素材操作接口
 */
public interface FaceActionListener extends OnUserActionListener<String> {

    boolean onFaceLongClick(String item);
}
