/*
 * A view model that keeps a VeEditRepository and turns a count of seconds into minute-and-second
 * text.
 */
package com.obsavel.inshow.edit.ui;

import com.obsavel.framework.core.base.BaseViewModel;

import java.util.Arrays;

import repository.VeEditRepository;

public final class MelvaLioModel extends BaseViewModel {

    public final VeEditRepository repository;

    public MelvaLioModel(VeEditRepository repository) {
        super();
        this.repository = repository;
    }

    /**
     * Minutes are not padded and seconds are padded to two digits: 125 gives "2:05" and 600 gives
     * "10:00".
     */
    public final String formatTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        String format = String.format("%01d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
        return format;
    }
}
