// Stand-in for the SQLiteStudio remote debug service: opens no link, only remembers whether it was started.
package pl.com.salsoft.sqlitestudioremote;

import android.content.Context;

public class SQLiteStudioService {
    private static final SQLiteStudioService INSTANCE = new SQLiteStudioService();
    private boolean started = false;

    public static SQLiteStudioService instance() {
        return INSTANCE;
    }

    public void start(Context context) {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
