/*
 * View model for the export result screen. It stores the studio DAO given at construction and uses
 * it for nothing else here.
 */
package com.obsavel.inshow.edit.ui.result;

import com.obsavel.framework.common.data.source.local.StudioDao;
import com.obsavel.framework.core.base.BaseViewModel;

public final class VeExportResultViewModel extends BaseViewModel {
    public final StudioDao studioDao;

    public VeExportResultViewModel(StudioDao studioDao) {
        this.studioDao = studioDao;
    }

}
