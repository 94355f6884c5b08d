/*
 * Native ad wrapper with a fixed default placement id and empty event hooks. One instance, held in
 * Holder's static field, is shared through Companion.getInstance. onLoadAd copies the default id
 * into the placement id before loading, so callers need no setup of their own.
 */
package com.obsavel.lib_ad.ads.nativead;

public final class MaterialListNativeAd extends AdmobNativeBase {
    public static final Companion Companion = new Companion();
    private final String PLACEMENT_ID;

    public MaterialListNativeAd() {
        this.PLACEMENT_ID = "ca-app-pub-0000000000000000/1111111111";
    }

    @Override
    public String getDefaultPlacementId() {
        return this.PLACEMENT_ID;
    }

    public void eventAdSuccess() {

    }

    public void eventAdFail() {

    }

    public void eventAdShow() {

    }

    public void eventAdClick() {

    }

    public void eventAdDismiss() {

    }

    /**
     * Resets the id on every call, overwriting any id set earlier through setMPalcementId.
     */
    public final void onLoadAd() {
        setMPalcementId(getDefaultPlacementId());
        loadAd();
    }

    public static final class Companion {
        private Companion(){

        }
        public final MaterialListNativeAd getInstance() {
            return Holder.INSTANCE.getINSTANCE();
        }
    }

    public static final class Holder {

        private static final MaterialListNativeAd instance = new MaterialListNativeAd();
        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public final MaterialListNativeAd getINSTANCE() {
            return instance;
        }
    }



}
