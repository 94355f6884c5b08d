/*
 * Declares reLoad and nextLoad, two no-argument callbacks that implementers must provide.
 */
package com.obsavel.lib_ad.ads.adinterface;

public interface IAdLoadInterface {

    public void reLoad();

    public void nextLoad();
}
