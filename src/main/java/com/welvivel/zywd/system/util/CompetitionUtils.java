/*
 * Returns the avatar_comptition directory path under the app's files directory, without a trailing
 * separator.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;

import java.io.File;

public class CompetitionUtils {

	
	public static String getCompetitionAvatarDirInner(Context context){
		return context.getFilesDir() + File.separator +"avatar_comptition";
	}
}
