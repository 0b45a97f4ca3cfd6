/*
 * Builds the "avatar_comptition" path under the app's files directory, with no trailing separator.
 */
package com.ellator.answer.system.util;

import android.content.Context;

import java.io.File;

public class CompetitionUtils {

	public static String getCompetitionAvatarDirInner(Context context){
		return context.getFilesDir() + File.separator + "avatar_comptition";
	}
	
}
