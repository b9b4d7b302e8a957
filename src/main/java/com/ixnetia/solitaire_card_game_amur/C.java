package com.ixnetia.solitaire_card_game_amur;

import android.os.Environment;

/** Константы приложения */
class C {
	static final String APP_PACKAGE_NAME = "com.ixnetia.solitaire_card_game_amur";

	/** The app's own folder on external storage, which it may write without a permission. */
	static final String PATH_DATA = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/" + APP_PACKAGE_NAME + "/files/";
}
