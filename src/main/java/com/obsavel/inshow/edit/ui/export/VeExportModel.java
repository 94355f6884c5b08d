/*
 * View model for the export screen that only stores the edit repository given to it.
 */
package com.obsavel.inshow.edit.ui.export;

import com.obsavel.framework.core.base.BaseViewModel;

import repository.VeEditRepository;

public final class VeExportModel extends BaseViewModel {
    public final VeEditRepository repository;

    public VeExportModel(VeEditRepository repository) {
        this.repository = repository;
    }

}
