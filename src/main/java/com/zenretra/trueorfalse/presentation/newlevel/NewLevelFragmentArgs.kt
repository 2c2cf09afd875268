/*
 * Carries the level number to NewLevelFragment as navigation arguments under the Bundle key
 * "level". toBundle writes that mapping and fromBundle reads it back.
 */
package com.zenretra.trueorfalse.presentation.newlevel

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewLevelFragmentArgs(
  val level: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("level", this.level)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewLevelFragmentArgs {
      bundle.setClassLoader(NewLevelFragmentArgs::class.java.classLoader)
      val __level : Int
      // The key is required and has no default, so a missing key throws instead of giving level 0.
      if (bundle.containsKey("level")) {
        __level = bundle.getInt("level")
      } else {
        throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
      }
      return NewLevelFragmentArgs(__level)
    }
  }
}
