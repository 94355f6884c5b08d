package com.sysalor.quickart.plugins
