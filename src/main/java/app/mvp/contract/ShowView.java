package app.mvp.contract;

/**
 * Adds content clearing and a visibility switch to the player view.
 */
public interface ShowView extends PlayerView<ShowPresenter> {


    void clearContent();

    void setVisibility(boolean isVIP);

}
