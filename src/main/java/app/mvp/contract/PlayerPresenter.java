/*
 * Presenter contract for a player screen. It binds to a view type T, loads with a ConfigReader,
 * moves through int states, and reports errors and results through ConfigReader callbacks.
 */
package app.mvp.contract;

import app.config.ConfigReader;
import app.timer.JsActionBridge;

public interface PlayerPresenter<T extends PlayerView> extends JsActionBridge.ActionListener {

    interface Listener{

    }

    void start();

    void stop(int state);

    void load(T view, ConfigReader config);

    void setState(int state);

    void bindView(Listener listener);

    void attach();

    boolean isLoading();

    void onError(ConfigReader json);

    void onResult(ConfigReader result);

}
