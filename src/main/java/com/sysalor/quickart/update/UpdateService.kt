package com.sysalor.quickart.update

/** The app's in-app update check; [UpdateServiceImpl] runs it through Play's update manager. */
interface UpdateService
