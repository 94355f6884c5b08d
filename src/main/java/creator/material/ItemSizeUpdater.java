/*
 * Resizes a material card to match the material's dynamic aspect ratio; it is meant to be posted
 * to the view so the card already has a measured width. Mode 0 only resizes the card, while any
 * other mode also stores the resulting size back on the material. Nothing changes when either
 * dynamic dimension is null.
 */
package creator.material;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.obsavel.framework.common.data.entity.MaterialEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSizeUpdater implements Runnable{

    public final MaterialEntity item;
    public final CardView card ;

    /**
     * Zero selects resize-only; every other value also records the item width and height.
     */
    public final int mode;

    public ItemSizeUpdater(MaterialEntity item , CardView card ,int mode){
        this.mode =mode;
        this.item = item;
        this.card = card;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
           //没有设置ItemSize
        MaterialEntity $item = this.item;
        CardView $this_with = this.card;
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter($this_with, "$this_with");
        Integer w = $item.getDynamicW();
        Integer h = $item.getDynamicH();
        if (w != null && h != null) {
            int width = $this_with.getWidth();
            // Height scales the card width by h/w: width 300 with w 400 and h 600 gives 450.
            float kt = width * ((float)h / w) ;
            ViewGroup.LayoutParams layoutParams = $this_with.getLayoutParams();
            layoutParams.width = width;
            // The cast truncates, so 449.7 becomes 449.
            layoutParams.height = (int)kt;
            $this_with.setLayoutParams(layoutParams);
        }
        return;
            default:
                //设置ItemSize

                $item = this.item;
                $this_with = this.card;
                Intrinsics.checkNotNullParameter($item, "$item");
                Intrinsics.checkNotNullParameter($this_with, "$this_with");
                w = $item.getDynamicW();
                h = $item.getDynamicH();
                if (w != null && h != null) {
                    int width = $this_with.getWidth();
                    float kt = width * ((float)h / w) ;
                    ViewGroup.LayoutParams layoutParams = $this_with.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = (int)kt;
                    $this_with.setLayoutParams(layoutParams);
                    // Stored values are the card's width and the truncated height, matching what
                    // was applied.
                    $item.setItemWidth(width);
                    $item.setItemHeight(layoutParams.height);

               }
               return;
    }
  }
}
