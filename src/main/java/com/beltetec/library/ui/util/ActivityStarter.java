package com.beltetec.library.ui.util;

import com.beltetec.library.ui.base.BaseIntentLauncher;

/** The screen starter under the name its callers use: BaseIntentLauncher's methods. */
public class ActivityStarter extends BaseIntentLauncher {
}
