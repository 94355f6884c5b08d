package com.obsavel.framework.common.eventbusbean

/**
 * Posted to close the editing screens once the export flow is done.
 */
class EditCloseBean
