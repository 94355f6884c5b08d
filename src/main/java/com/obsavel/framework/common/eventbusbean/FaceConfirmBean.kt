package com.obsavel.framework.common.eventbusbean

/**
 * Posted when the user confirms the face photo for face swap.
 */
class FaceConfirmBean
