package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's BaseBannerInfo (com.github.xiaohaibin:XBanner, a JitPack library that
 * cannot be fetched here): one banner item, its image source and its title.
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
