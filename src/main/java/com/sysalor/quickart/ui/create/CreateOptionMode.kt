package com.sysalor.quickart.ui.create

// 可编辑的生成选项：类型 / 每次张数 / 比例。
private enum class CreateOptionMode { TYPE, COUNT, RATIO }
