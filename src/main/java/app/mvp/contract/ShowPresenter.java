package app.mvp.contract;

/**
 * Adds an autoplay switch to the player presenter contract.
 */
public interface ShowPresenter extends PlayerPresenter<ShowView> {

    void setAutoPlay(boolean isPushing);
}
