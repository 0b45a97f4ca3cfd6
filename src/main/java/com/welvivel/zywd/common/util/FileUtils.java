/*
 * Static helpers for handling files by path string or File object, with no state shared between
 * calls. The name helpers split at the last "." and treat a dot at index 0 as no extension.
 * Reading runs from readeLine through readeLines(filePath) into readeLines(filePath, encoding),
 * which returns the whole file as a list. Writing runs through the writeLine overloads into the
 * four-argument one, which appends one line per call. readeLines, writeLine and the save methods
 * catch I/O exceptions and log them through LogHelper, while copyFile and createInnerFile let them
 * reach the caller.
 */
package com.welvivel.zywd.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.welvivel.zywd.common.util.log.LogHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 通过文件路径名称后添加字符串 <br/>
     * 例：appendFileName(test.txt, _big) 返回 test_big.txt
     * 
     * @param fileName
     *            源文件路径
     * @param appendStr
     *            添加的字符串
     * @return
     */
    public static String appendFileName( String fileName, String appendStr ) {
        // 获得最后一个匹配的索引,用来获得文件的扩展名
        int position = fileName.lastIndexOf( "." );
        // A position above 0 means a leading dot counts as no extension, so ".gitignore" with
        // "_big" gives ".gitignore_big". The last dot is searched across the whole path, so
        // "dir.v2/readme" gives "dir_big.v2/readme".
        return position > 0 ? fileName.substring( 0, position ) + appendStr + fileName.substring( position ) : fileName
                + appendStr;
    }

    /**
     * 文件拷贝
     * 
     * @param source
     *            源文件
     * @param target
     *            目标文件
     * @exception
     */
    public static void copyFile( File source, File target ) throws Exception {
        // Opening the output stream creates target or truncates it, so existing content is
        // replaced, not appended; data then moves in 1024-byte chunks.
        FileInputStream fis = new FileInputStream( source );
        FileOutputStream fos = new FileOutputStream( target );
        int len = -1;
        byte[] buffer = new byte[1024];
        // read returns -1 only at end of stream, and only len bytes are written because the last
        // chunk is usually shorter than the buffer.
        while ( ( len = fis.read( buffer ) ) != -1 ) {
            fos.write( buffer, 0, len );
        }
        fis.close();
        fos.close();
    }

    /**
     * 在app私有目录中创建文件（该文件会在该应用程序卸载时自动删除）
     * 
     * @param context
     *            运行的上下文
     * @param subFoldName
     *            文件夹名称
     * @param fileName
     *            文件名称
     * @return 成功：文件路径
     * @exception
     */
    public static File createInnerFile( Context context, String subFoldName, String fileName )
            throws Exception {
        // The folder sits under the app's internal files directory; subFoldName may hold several
        // levels joined by File.separator, since mkdirs creates every missing parent.
        String folderName = context.getFilesDir() + File.separator + subFoldName;
        // 创建文件夹
        File folder = new File( folderName );
        if ( !folder.exists() ) {
            folder.mkdirs();
        }
        File file = new File( folderName, fileName );
        // An existing file is returned untouched with its contents kept; if the folder could not
        // be made, createNewFile throws and the exception reaches the caller.
        if ( !file.exists() ) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 递归至下 删除目录
     * 
     * @param directory
     */
    public static void deleteDirectory( File directory ) {
        // A null, missing or non-directory argument does nothing, so passing a plain file leaves
        // it in place.
        if ( directory != null && directory.exists() && directory.isDirectory() ) {
            File[] files = directory.listFiles(); // 得到文件列表数组
            // Children are removed depth-first so each directory is already empty when its own
            // delete runs, since File.delete removes only empty directories; delete results are
            // ignored.
            for ( File file : files ) {
                if ( file.isFile() ) { // 删除文件
                    file.delete();
                } else if ( file.isDirectory() ) { // 递归进入下级目录进行删除
                    deleteDirectory( file );
                }
            }
            // 删除空目录
            directory.delete();
        }
    }

    /**
     * 删除目录下的文件
     * 
     * @param directory
     *            目录
     */
    public static void deleteFilesInDirectory( File directory ) {
        // Only direct child files are removed; subdirectories, their contents and the directory
        // itself stay.
        if ( directory != null && directory.exists() && directory.isDirectory() ) {
            File[] files = directory.listFiles(); // 得到文件列表数组
            for ( File file : files ) {
                if ( file.isFile() ) { // 删除文件
                    file.delete();
                }
            }
        }
    }

    /**
     * 去掉路径的扩展名
     * 
     * @param path
     */
    public static String pathWithoutExtension( String path ) {
        int position = path.lastIndexOf( "." );
        // Cuts at the last dot anywhere in the path: "archive.tar.gz" gives "archive.tar", and
        // "a.b/c" gives "a" because the dot sits in the folder name.
        return position > 0 ? path.substring( 0, position ) : path;
    }

    /**
     * 获取扩展名
     * 
     * @param fileName
     * @return
     */
    public static String getExtension( String fileName, String defaultStr ) {
        int position = fileName.lastIndexOf( "." );
        // Returns the text after the last dot without the dot, so "photo.JPG" gives "JPG"; "name"
        // and ".hidden" give defaultStr, and "file." gives an empty string.
        return position > 0 ? fileName.substring( position + 1 ) : defaultStr;
    }

    /**
     * 获得文件名+扩展名（带扩展名） <br/>
     * 如:获得“c:/test/test.jpg文件的文件夹”中返回“test.jpg”
     * 
     * @param fileName
     * @return
     */
    public static String getFileName( String fileName ) {
        if ( StringUtils.isEmpty( fileName ) ) {
            return null;
        }
        // Backslashes become slashes so both separator styles split; with no separator lastIndexOf
        // is -1 and the whole string is returned.
        fileName = fileName.replace( "\\", "/" );
        int position = fileName.lastIndexOf( "/" );
        return fileName.substring( position + 1 );
    }

    /**
     * 获得文件名（不带扩展名） <br/>
     * 如:获得“c:/test/test.jpg文件的文件夹”中返回“test”
     * 
     * @param fileName
     * @return
     */
    public static String getFileNameWithoutExtension( String fileName ) {
        if ( StringUtils.isEmpty( fileName ) ) {
            return null;
        }
        // Folders are stripped first so dots in them are ignored: "c:/a.b/test" gives "test",
        // where pathWithoutExtension would give "c:/a".
        fileName = getFileName( fileName );
        int position = fileName.lastIndexOf( "." );
        return position > 0 ? fileName.substring( 0, position ) : fileName;
    }

    /***
     * 获取文件最后修改时间
     * 
     * @param filePath
     *            文件地址
     * @return
     */
    public static Date lastModifiedTime( String filePath ) {
        File file = new File( filePath );
        Calendar cal = Calendar.getInstance();
        // File.lastModified returns 0 for a missing or unreadable file, so that case yields a Date
        // at the epoch rather than null.
        long time = file.lastModified();
        cal.setTimeInMillis( time );
        return cal.getTime();
    }

    /**
     * 重命名文件名
     * 
     * @param filePath
     *            文件地址
     * @param newFileName
     *            新文件名
     * @return true:完成 false：未完成
     */
    public static boolean renameFile( String filePath, String newFileName ) {
        File oleFile = new File( filePath );
        if ( !oleFile.exists() ) {
            LogHelper.error( "文件[" + filePath + "]不存在" );
            return false;
        }
        String directory = oleFile.getParent();
        // Only the name changes: the new file is placed in the old file's parent directory, and
        // renameTo's own result is returned.
        return oleFile.renameTo( new File( directory + "/" + newFileName ) );
    }

    /**
     * 默认的编码读取文件的第一行
     * 
     * @param filePath
     *            文件地址
     * @return
     */
    public static String readeLine( String filePath ) {
        return readeLine( filePath, 0 );
    }

    /**
     * 默认的编码读取文件的第N行
     * 
     * @param filePath
     *            文件地址
     * @return
     */
    public static String readeLine( String filePath, int line ) {
        // The whole file is read even for one zero-based line. A missing file or an index past the
        // end returns null; a negative index passes the size check and makes get throw.
        List<String> lines = readeLines( filePath );
        if ( lines.size() > line ) {
            return lines.get( line );
        }
        return null;
    }

    /**
     * 默认的编码读取文件的所有文本
     * 
     * @param filePath
     *            文件地址
     * @return
     */
    public static List<String> readeLines( String filePath ) {
        return readeLines( filePath, "UTF-8" );
    }

    /**
     * 指定编码读取文件的所有文本
     * 
     * @param filePath
     *            文件名称
     * @return 文本行列表
     */
    public static List<String> readeLines( String filePath, String encoding ) {
        // Never returns null: a missing file or a read error gives an empty or partly filled list,
        // and only the log tells these apart from an empty file.
        List<String> list = new ArrayList<>();
        File file = new File( filePath );
        if ( file.exists() ) {
            InputStreamReader reader = null;
            BufferedReader bfReader = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream( file );
                reader = new InputStreamReader( fis, encoding );
                bfReader = new BufferedReader( reader );

                String line = null;
                while ( ( line = bfReader.readLine() ) != null ) {
                    list.add( line );
                }
            } catch ( Exception e ) {
                LogHelper.error( "读取文本失败" + e.toString() );
            } finally {
                try {
                    if ( bfReader != null )
                        bfReader.close();// bfReader.close()里调了reader.close()，所以可不执行reader.close()
                } catch ( Exception e ) {
                    LogHelper.error( "关闭文件流失败" + e.toString() );
                }
            }
        } else {
            LogHelper.error( "读取文本失败,文件[" + filePath + "]不存在" );
        }
        return list;
    }

    /**
     * 存图片到指定位置
     * 
     * @param context
     * @param thumb
     * @param dirStr
     * @param filename
     */
    public static void saveImageToPath( Context context, Bitmap thumb, String dirStr, String filename ) {
        // The directory is not created here, so dirStr must already exist; if opening the file
        // fails the error is logged and the MediaStore steps still run.
        File file = new File( dirStr, filename );
        FileOutputStream os = null;
        try {
            os = new FileOutputStream( file );
            // Always JPEG at quality 100 whatever the file name's extension, and JPEG keeps no
            // alpha channel.
            thumb.compress( Bitmap.CompressFormat.JPEG, 100, os );
            os.flush();
        } catch ( Exception e ) {
            LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
        } finally {
            if ( os != null ) {
                try {
                    os.close();
                } catch ( IOException e ) {
                    LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
                }
            }
        }

        try {
            // insertImage adds a separate gallery entry built from the saved file, titled with
            // filename; its failure is logged and does not stop the broadcast.
            MediaStore.Images.Media.insertImage( context.getContentResolver(), file.getAbsolutePath(),
                    filename, null );
        } catch ( Exception e ) {
            LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
        }
        context.sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile( new File( file
                .getPath() ) ) ) );
    }

    /**
     * 默认的编码向文件写入一行
     * 
     * @param filePath
     *            文件路径
     * @param content
     *            内容
     */
    public static boolean writeLine( String filePath, String content ) {
        // Defaults to UTF-8; the chain ends in the four-argument overload with autoCreate true.
        return writeLine( filePath, content, "UTF-8" );
    }

    /**
     * 指定的编码向文件写入一行
     * 
     * @param filePath
     *            文件路径
     * @param content
     *            内容
     * @param charset
     *            字符编码
     */
    public static boolean writeLine( String filePath, String content, String charset ) {
        return writeLine( filePath, content, charset, true );
    }

    /**
     * 指定的编码向文件写入一行
     * 
     * @param filePath
     *            文件路径
     * @param content
     *            内容
     * @param charset
     *            字符编码
     * @param autoCreate
     *            文件创建
     */
    public static boolean writeLine( String filePath, String content, String charset, boolean autoCreate ) {

        File file = new File( filePath );
        if ( !file.exists() ) {
            if ( !autoCreate ) {
                LogHelper.error( "文件不存在 file:" + filePath );
                return false;
            }
            try {
                // The parent path is cut from the end as name plus one separator:
                // "/data/logs/a.txt" has length 16 and name length 5, so subLength is 10 and
                // dirStr is "/data/logs". A bare name gives -1, substring throws and the method
                // returns false, so filePath needs a directory part.
                int subLength = filePath.length() - file.getName().length() - 1;
                String dirStr = filePath.substring( 0, subLength );
                File directory = new File( dirStr );
                directory.mkdirs();
                file.createNewFile();
            } catch ( Exception e ) {
                LogHelper.error( "创建文件失败" + e.toString() );
                return false;
            }
        } else {
            // An existing path that is a directory is refused instead of being opened.
            if ( !file.isFile() ) {
                LogHelper.error( "写入内容到[" + filePath + "]失败，请指定正确的文件" );
                return false;
            }
        }

        FileOutputStream fileopts = null;
        OutputStreamWriter opts = null;
        BufferedWriter bffWriter = null;
        try {
            // The true flag opens in append mode, so each call adds a line, ended by "\r\n", after
            // existing content.
            fileopts = new FileOutputStream( file, true );
            opts = new OutputStreamWriter( fileopts, charset );
            bffWriter = new BufferedWriter( opts );
            bffWriter.write( content + "\r\n" );
            return true;
        } catch ( Exception e ) {
            LogHelper.error( "输出到文件失败" + e.toString() );
        } finally {
            try {
                // The buffered text reaches the file only when bffWriter is closed here; closing
                // it also closes opts and fileopts.
                if ( bffWriter != null ) {
                    bffWriter.close();
                    opts.close();
                    fileopts.close();
                }
            } catch ( Exception e ) {
                LogHelper.error( "关闭文件流失败" + e.toString() );
            }
        }
        return false;
    }

    public static void saveFileToPath( File thumb, String dirStr, String filename ) {
        try {
            new File( dirStr ).mkdirs();
            File file = new File( dirStr, filename );
            // Moves rather than copies: on success thumb no longer exists at its old path.
            thumb.renameTo( file );
        } catch ( Exception e ) {
            LogHelper.error( ExceptionUtils.getStackTraceStr( e ) );
        }
    }

}
