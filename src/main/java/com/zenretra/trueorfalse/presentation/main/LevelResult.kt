package com.zenretra.trueorfalse.presentation.main

/**
 * The result containing current level.
 */
class LevelResult(var level: Int)
