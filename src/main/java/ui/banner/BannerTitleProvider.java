/*
 * Item contract for a banner: each item supplies its title text through getXBannerTitle.
 */
package ui.banner;

public interface BannerTitleProvider
{
    String getXBannerTitle();
}
