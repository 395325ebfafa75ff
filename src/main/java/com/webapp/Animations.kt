package com.webapp

import android.content.Context
import android.provider.Settings

/** False only when the system's animator duration scale is set to 0. */
fun Context.isAnimationEnabled(): Boolean =
    Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
