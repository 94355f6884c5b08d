/*
 * Binds a MaterialEntity, a MaterialActionListener and an adapter position to the material detail
 * layout, and routes its clicks back to the listener. Construction resolves the views from the
 * layout into an array and keeps them in fields. It also creates one IndexedClickListener per
 * clickable view, each with its own id, and marks the binding for a first full bind. Setters store
 * a value, set a dirty bit under the object lock and request a rebind. executeBindings later takes
 * and clears those bits, attaches the click listeners on the first pass, and copies material
 * fields into the views whenever the material changed.
 */
package creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.ext.BindingAdapterExtKt;
import com.obsavel.framework.common.widget.ProgressButton;
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import app.ui.click.IndexedClickListener;
import creator.material.MaterialActionListener;

public class MaterialDetailBinding extends MaterialDetailBaseBinding implements IndexedClickListener.ClickCallback {

    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * indices 20 to 26, after the tagged views at 0 to 19; mapBindings fills these slots by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 0x1 listener, 0x2 position, 0x4 material, 0x8 initial bind
    public long mDirtyFlags = -1L;
    public final RobotoBoldTextView likeCountText;
    public final LinearLayout collectLayout;
    public final AppCompatImageView collectIcon;
    public final RobotoBoldTextView collectCountText;
    public final ShapeableImageView authorAvatar;
    public final AppCompatImageView addIcon;
    public final RobotoBoldTextView materialNameText;
    public final RobotoRegularTextView clipCountText;
    public final LinearLayout authorLayout;
    public final ShapeableImageView authorImage;
    public final RobotoBoldTextView authorNameText;
    public final LinearLayout likeLayout;
    public final AppCompatImageView likeIcon;
    /**
     * One listener per clickable view. The integer given to each IndexedClickListener is the
     * sourceId that picks a case in _internalCallbackOnClick, and several views share a handler by
     * sharing a case.
     */
    public final View.OnClickListener authorAvatarClickListener;
    public final View.OnClickListener optionCollectClickListener;
    public final View.OnClickListener addIconClickListener;
    public final View.OnClickListener collectLayoutClickListener;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener addClickListener;
    public final View.OnClickListener likeLayoutClickListener;
    public final View.OnClickListener itemClickListener;
    public final View.OnClickListener makeVideoClickListener;
    public final View.OnClickListener collectIconClickListener;
    public final View.OnClickListener authorLayoutClickListener;

    static {
        sViewsWithIds.put(R.id.materialPreview, 20);
        sViewsWithIds.put(R.id.materialTips, 21);
        sViewsWithIds.put(R.id.linearLayout, 22);
        sViewsWithIds.put(R.id.listSavedFaces, 23);
        sViewsWithIds.put(R.id.layoutMakeVideo, 24);
        sViewsWithIds.put(R.id.videoPlayState, 25);
        sViewsWithIds.put(R.id.loadingImage, 26);
    }

    public MaterialDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns 27 slots, one per tagged or id-mapped
        // view; the private constructor then unpacks them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    private MaterialDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, which matches
        // onFieldChange always answering false.
        super(bindingComponent, root, 0
              , (AppCompatImageView) bindings[1]
              , (ProgressButton) bindings[18]
              , (RobotoRegularTextView) bindings[17]
              , (LinearLayout) bindings[15]
              , (ConstraintLayout) bindings[0]
              , (FrameLayout) bindings[24]
              , (LinearLayout) bindings[22]
              , (RecyclerView) bindings[23]
              , (AppCompatImageView) bindings[26]
              , (AppCompatImageView) bindings[2]
              , (ShapeableImageView) bindings[20]
              , (AppCompatImageView) bindings[21]
              , (RobotoBoldTextView) bindings[19]
              , (AppCompatImageView) bindings[25]
              );
        // Clearing each tag removes the marker the layout used to locate that view.
        this.actionBack.setTag(null);
        this.actionMakeVideo.setTag(null);
        this.actionAdd.setTag(null);
        this.layoutAdd.setTag(null);
        this.bannerItemLayout.setTag(null);
        this.optionCollect.setTag(null);
        this.likeCountText = (RobotoBoldTextView) bindings[10];
        this.likeCountText.setTag(null);
        this.collectLayout = (LinearLayout) bindings[11];
        this.collectLayout.setTag(null);
        this.collectIcon = (AppCompatImageView) bindings[12];
        this.collectIcon.setTag(null);
        this.collectCountText = (RobotoBoldTextView) bindings[13];
        this.collectCountText.setTag(null);
        this.authorAvatar = (ShapeableImageView) bindings[14];
        this.authorAvatar.setTag(null);
        this.addIcon = (AppCompatImageView) bindings[16];
        this.addIcon.setTag(null);
        this.materialNameText = (RobotoBoldTextView) bindings[3];
        this.materialNameText.setTag(null);
        this.clipCountText = (RobotoRegularTextView) bindings[4];
        this.clipCountText.setTag(null);
        this.authorLayout = (LinearLayout) bindings[5];
        this.authorLayout.setTag(null);
        this.authorImage = (ShapeableImageView) bindings[6];
        this.authorImage.setTag(null);
        this.authorNameText = (RobotoBoldTextView) bindings[7];
        this.authorNameText.setTag(null);
        this.likeLayout = (LinearLayout) bindings[8];
        this.likeLayout.setTag(null);
        this.likeIcon = (AppCompatImageView) bindings[9];
        this.likeIcon.setTag(null);
        this.makeVideoText.setTag(null);
        // setRootTag links the root view back to this binding so the binding can be fetched from
        // the view later.
        setRootTag(root);
        authorAvatarClickListener = new IndexedClickListener(this, 8);
        optionCollectClickListener = new IndexedClickListener(this, 3);
        addIconClickListener = new IndexedClickListener(this, 9);
        collectLayoutClickListener = new IndexedClickListener(this, 6);
        backClickListener = new IndexedClickListener(this, 2);
        addClickListener = new IndexedClickListener(this, 10);
        likeLayoutClickListener = new IndexedClickListener(this, 5);
        itemClickListener = new IndexedClickListener(this, 1);
        makeVideoClickListener = new IndexedClickListener(this, 11);
        collectIconClickListener = new IndexedClickListener(this, 7);
        authorLayoutClickListener = new IndexedClickListener(this, 4);
        // invalidateAll replaces the initial -1 flags with 0x8 and schedules the first bind, which
        // attaches the click listeners and fills the views.
        invalidateAll();
    }

    /**
     * Dispatches by the sourceId of the IndexedClickListener that fired. Fields are read at the
     * moment of the click, so the listener sees the latest material and position even if no rebind
     * has run yet. With no listener the click does nothing, while a null material or position is
     * passed through as it is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            // Id 1 is the whole banner item. The listener is used through its OnUserActionListener
            // type, which carries onItemClick.
            case 1: {
                OnUserActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onItemClick(material);
                }
                return;
            }
            case 2: {
                MaterialActionListener listener = this.mListener;
                if (listener != null) {
                    listener.onBackPressed();
                }
                return;
            }
            // Ids 3, 6 and 7 are optionCollect, collectLayout and collectIcon, so all three
            // collect controls go through one handler that also receives the clicked view.
            case 3:
            case 6:
            case 7: {
                MaterialActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onCollectClick(view, material);
                }
                return;
            }
            // Id 4 is authorLayout and id 8 is authorAvatar.
            case 4:
            case 8: {
                MaterialActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onAuthorClick(material);
                }
                return;
            }
            // Id 5 is likeLayout; it passes the clicked view along with the material.
            case 5: {
                MaterialActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onLikeClick(view, material);
                }
                return;
            }
            // Id 9 is addIcon and id 10 is actionAdd; both send the material together with its
            // position.
            case 9:
            case 10: {
                Integer position = this.mPosition;
                MaterialActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onAddClick(material, position);
                }
                return;
            }
            // Id 11 is actionMakeVideo.
            case 11: {
                Integer position = this.mPosition;
                MaterialActionListener listener = this.mListener;
                MaterialEntity material = this.mMaterial;
                if (listener != null) {
                    listener.onMakeVideoClick(material, position);
                }
                return;
            }
            // Ids outside 1 to 11 are ignored.
            default:
                return;
        }
    }

    /**
     * Stores the listener and sets bit 0x1. That bit falls outside the 0xc mask in
     * executeBindings, so a new listener alone refreshes no view; clicks pick it up from the
     * field. The id 5 sent to notifyPropertyChanged is the same id that setVariable matches for
     * the listener.
     */
    @Override
    public void setListener(MaterialActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Sets bit 0x4, which lies inside the 0xc mask, so the next executeBindings rewrites every
     * view driven by the material.
     */
    @Override
    public void setMaterial(MaterialEntity Material) {
        this.mMaterial = Material;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x2 lies outside the 0xc mask, so a new position triggers a bind pass that changes no
     * view; the add and make-video clicks read mPosition directly.
     */
    @Override
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // therefore sets its bit afresh and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MaterialEntity material = this.mMaterial;
        // The 0xc mask covers the material bit 0x4 and the initial-bind bit 0x8. Example: after
        // the first bind, setMaterial leaves the flags at 0x4; 0x4 & 0xc = 0x4, so the views
        // refresh, but 0x4 & 0x8 = 0, so the listeners are not attached again.
        long materialDirty = dirtyFlags & 0xcL;
        int avatarPlaceholder;
        boolean materialIsCollected;
        Integer materialDownloadPercent;
        String materialTxtClipCount;
        int materialVisibilityAdd;
        String materialName;
        CharSequence materialCollectCountTxt;
        boolean materialNameMissing;
        boolean downloadPercentMissing;
        boolean materialIsDownloading;
        CharSequence materialLikeCountTxt;
        String materialAuthorImg;
        String materialMakeVideoTxt;
        String materialAuthorName;
        boolean materialIsLiked;
        if (materialDirty != 0L) {
            // This drawable id is passed below to bingImage as the author avatar's last two
            // arguments.
            avatarPlaceholder = com.obsavel.lib_ad.R.drawable.ic_creator_normal;
            if (material != null) {
                materialIsCollected = material.isCollected();
                materialDownloadPercent = material.getDownloadPercent();
                materialTxtClipCount = material.getTxtClipCount();
                materialVisibilityAdd = material.getVisibilityAdd();
                materialName = material.getMaterialName();
                materialIsDownloading = material.isDownloading();
                materialLikeCountTxt = material.getLikeCountTxt();
                materialAuthorImg = material.getAuthorImg();
                materialMakeVideoTxt = material.makeVideoTxt();
                materialAuthorName = material.getAuthorName();
                materialIsLiked = material.isLiked();
                materialCollectCountTxt = material.getCollectCountTxt();
            } else {
                materialCollectCountTxt = null;
                materialIsCollected = false;
                materialDownloadPercent = null;
                materialTxtClipCount = null;
                materialVisibilityAdd = 0;
                materialName = null;
                materialIsDownloading = false;
                materialLikeCountTxt = null;
                materialAuthorImg = null;
                materialMakeVideoTxt = null;
                materialAuthorName = null;
                materialIsLiked = false;
            }
            // The null checks come before any unboxing, so a missing download percent or name can
            // be replaced below.
            downloadPercentMissing = materialDownloadPercent == null;
            materialNameMissing = materialName == null;
            if (materialDirty != 0L) {
                dirtyFlags |= downloadPercentMissing ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= materialNameMissing ? 0x20L : 0x10L;
            }
        } else {
            // No material-related bit is set here. Java still requires these locals to be
            // assigned, and they reach no view because textDirty is then zero.
            materialCollectCountTxt = null;
            avatarPlaceholder = 0;
            materialIsCollected = false;
            materialLikeCountTxt = null;
            materialAuthorImg = null;
            materialIsDownloading = false;
            materialDownloadPercent = null;
            materialTxtClipCount = null;
            materialVisibilityAdd = 0;
            materialName = null;
            materialNameMissing = false;
            downloadPercentMissing = false;
            materialMakeVideoTxt = null;
            materialAuthorName = null;
            materialIsLiked = false;
        }
        long textDirty = 0xcL & dirtyFlags;
        int downloadProgress;
        String displayName;
        if (textDirty != 0L) {
            // A null name becomes an empty string. A null percent becomes 0 instead of unboxing
            // null, which would throw. Example: a percent of 42 gives progress 42, and null gives
            // 0.
            displayName = materialNameMissing ? "" : materialName;
            downloadProgress = downloadPercentMissing ? 0 : materialDownloadPercent.intValue();
        } else {
            downloadProgress = 0;
            displayName = null;
        }
        // Click listeners are attached only on the pass that follows invalidateAll (bit 0x8). They
        // are final and read the fields when clicked, so they never need replacing.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.actionBack.setOnClickListener(backClickListener);
            this.actionMakeVideo.setOnClickListener(makeVideoClickListener);
            this.actionAdd.setOnClickListener(addClickListener);
            this.bannerItemLayout.setOnClickListener(itemClickListener);
            this.optionCollect.setOnClickListener(optionCollectClickListener);
            this.collectLayout.setOnClickListener(collectLayoutClickListener);
            this.collectIcon.setOnClickListener(collectIconClickListener);
            this.authorAvatar.setOnClickListener(authorAvatarClickListener);
            this.addIcon.setOnClickListener(addIconClickListener);
            this.authorLayout.setOnClickListener(authorLayoutClickListener);
            this.likeLayout.setOnClickListener(likeLayoutClickListener);
        }
        if (textDirty != 0L) {
            // The make-video button animates while the material is downloading and shows the
            // download percent as its progress.
            this.actionMakeVideo.setAnimEnable(materialIsDownloading);
            this.actionMakeVideo.setProgress(downloadProgress);
            this.layoutAdd.setVisibility(materialVisibilityAdd);
            // optionCollect and collectIcon both reflect isCollected, which keeps the two collect
            // controls in step.
            BindingAdapterExtKt.selected(this.optionCollect, materialIsCollected);
            TextViewBindingAdapter.setText(this.likeCountText, materialLikeCountTxt);
            BindingAdapterExtKt.selected(this.collectIcon, materialIsCollected);
            TextViewBindingAdapter.setText(this.collectCountText, materialCollectCountTxt);
            // authorAvatar and authorImage load the same author image URL; only the avatar passes
            // the creator drawable as its last two arguments.
            BindingAdapterExtKt.bingImage(this.authorAvatar, materialAuthorImg, 0, avatarPlaceholder, avatarPlaceholder);
            TextViewBindingAdapter.setText(this.materialNameText, displayName);
            TextViewBindingAdapter.setText(this.clipCountText, materialTxtClipCount);
            BindingAdapterExtKt.bingImage(this.authorImage, materialAuthorImg, 0, 0, null);
            TextViewBindingAdapter.setText(this.authorNameText, materialAuthorName);
            BindingAdapterExtKt.selected(this.likeIcon, materialIsLiked);
            TextViewBindingAdapter.setText(this.makeVideoText, materialMakeVideoTxt);
        }
    }

    /**
     * Reports true while any dirty bit remains set, including the initial-bind bit until the first
     * pass takes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags rather than ORing them, leaving only 0x8. That bit alone passes both
     * the 0xc and 0x8 checks, so the next pass redoes the listeners and every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a change to report.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Matches data-binding variable ids 5, 10 and 6 to the three setters and returns false for any
     * other id. A value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setListener((MaterialActionListener) variable);
        } else if (10 == variableId) {
            setPosition((Integer) variable);
        } else {
            if (6 != variableId) {
                return false;
            }
            setMaterial((MaterialEntity) variable);
        }
        return true;
    }
}
