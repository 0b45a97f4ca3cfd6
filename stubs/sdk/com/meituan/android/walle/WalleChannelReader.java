// Stand-in for the walle library's WalleChannelReader: reads the channel from the installed APK's zip comment (entries "key=value" split by newline, '&' or ';'); null where there is none.
package com.meituan.android.walle;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    /** End of central directory record: signature, 22 bytes, comment length at offset 20. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private WalleChannelReader() {
    }

    /**
     * Walle itself reads the channel from the APK signing block, not the zip comment, so an APK
     * written by walle gives null here.
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null || !new File(apkPath).isFile()) {
            return null;
        }
        try {
            String comment = readZipComment(new File(apkPath));
            if (comment == null) {
                return null;
            }
            for (String entry : comment.split("[\\r\\n&;]")) {
                int eq = entry.indexOf('=');
                if (eq > 0 && "channel".equals(entry.substring(0, eq).trim())) {
                    String channel = entry.substring(eq + 1).trim();
                    return channel.isEmpty() ? null : channel;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** The comment of the zip's end record, or null where the record is not found. */
    private static String readZipComment(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            if (length < EOCD_SIZE) {
                return null;
            }
            // The record sits at the end, followed only by its comment (at most 65535 bytes).
            long stop = Math.max(0, length - EOCD_SIZE - 0xFFFF);
            for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
                raf.seek(pos);
                if (Integer.reverseBytes(raf.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                raf.seek(pos + 20);
                int commentLength = Short.reverseBytes(raf.readShort()) & 0xFFFF;
                if (pos + EOCD_SIZE + commentLength != length) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                raf.readFully(comment);
                return new String(comment, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
