/*
 * Stateless singleton predicate over MaterialEntity items: it returns true for item type 0 and
 * false for any other type. invoke casts its argument, so any input that is not a MaterialEntity
 * throws ClassCastException.
 */
package app.home.material;

import app.functions.SuspendFunction1;
import app.lang.NullChecks;

import com.obsavel.framework.common.data.entity.MaterialEntity;

import util.collections.LambdaBase;

public final class ItemTypeFilter extends LambdaBase implements SuspendFunction1 {
    public static final ItemTypeFilter instance = new ItemTypeFilter();
    
    public ItemTypeFilter() {
        super(1);
    }
    
    @Override
    public Object invoke(Object item) {
        MaterialEntity it = (MaterialEntity) item;
        NullChecks.checkParameter(it, "it");
        return it.getItemType() == 0;
    }
}
