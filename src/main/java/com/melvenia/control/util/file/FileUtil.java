/*
 * Provides helpers for small saved values, file renaming, size measurement and trimming a download
 * folder, built on FileReadWrite and FileManager. saveData and loadData share one static
 * FileReadWrite, and loadDefaultFileSize reads a stored quota through loadData. delSortedFiles
 * combines the measured folder size, that quota and FileManager's storage figures to decide how
 * many bytes to free. It then deletes files oldest first, in the order from listSortedFiles, which
 * sorts them through FileWrapper.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.exception.ControlException;
import com.melvenia.control.util.PrintLog;

import java.io.File;
import java.util.Arrays;

public class FileUtil {
    private static FileReadWrite fileReadWrite = new FileReadWrite();
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the product is computed in int, fits, and then widens
     * to long.
     */
    private static long defaultFileSize = 50*1024*1024;

    public static void saveData(String fileName, Object data) throws ControlException {
        StringBuilder sb = new StringBuilder();
        // append(Object) uses String.valueOf, so a null data is stored as the text "null", which
        // loadData turns back into an empty string.
        sb.append(data);
        fileReadWrite.writeFile(fileName, sb);
    }


    public static String loadData(String fileName) throws ControlException {
        String value =fileReadWrite.readFile(fileName);
        if (value == null || value.equals("")
                || value.equals("null")) {
            value = "";
        }
        return value;
    }

    public static boolean renameFile(String oldPath, String newName) {
        boolean isOk = false;
        try {
            File f1 = new File(oldPath);
            // The new name is placed in the old file's parent folder. A path without a parent
            // makes getParent return null, and the resulting NullPointerException is caught and
            // reported as false.
            File f2 = new File(f1.getParent().concat(File.separator)
                    .concat(newName));
            if (f1.exists() && f1.isFile()) {
                isOk = f1.renameTo(f2);
            }
        } catch (Exception e) {
            isOk = false;
        }
        return isOk;
    }


    /**
     * Returns the stored "DefaultFileSize" value, or 50 MiB when it is absent or unreadable.
     * Non-numeric stored text makes Long.parseLong throw NumberFormatException, which is not caught.
     */
    public static long loadDefaultFileSize() {
        try {
            String value = loadData("DefaultFileSize");
            if(value != null && !value.equals("")) {
                return Long.parseLong(value);
            } else {
                return defaultFileSize;
            }
        } catch (ControlException e) {
            return defaultFileSize;
        }
    }


    public static long getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        // Any exception, including a NullPointerException from a folder that cannot be listed, is
        // printed and leaves the result at 0.
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return blockSize;
    }

    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles returns null when the folder cannot be read, which makes flist.length throw;
        // the exception propagates to getAutoFileOrFilesSize.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            size = file.length();
        } else {
            // A missing path is created as an empty file and counted as 0 bytes, so measuring a
            // nonexistent path leaves a file behind.
            file.createNewFile();
        }
        return size;
    }

    /**
     * 对当前文件夹中的文件列表进行最后修改时间先后顺序的排序；
     * 前置条件：dirFile等于文件所在文件夹路径
     */
    public static File[] listSortedFiles(File dirFile) { //列表获得文件集
        assert dirFile.isDirectory(); //判断是否为文件夹
        File[] files = dirFile.listFiles();//获得dirFile下的所有文件
        FileWrapper[] fileWrappers = new FileWrapper[files.length];//定义FileWrapper类型的文件数组
        for (int i = 0; i < files.length; i++) {
            fileWrappers[i] = new FileWrapper(files[i]);
        }
        // Sorts oldest first by last-modified time, so the deletion loops in delSortedFiles remove
        // older files before newer ones.
        Arrays.sort(fileWrappers);//根据最后修改时间排序
        File[] sortedFiles = new File[files.length];
        for(int i = 0; i < files.length; i++) {
            sortedFiles[i] = fileWrappers[i].getFile();
        }
        return sortedFiles;
    }

    /**
     * 根据指定文件大小和指定文件夹路径,维护当前文件夹一次下载空间的大小，是否删除内层文件
     * @param size  下载文件的总量
     * @param path  指定文件夹路径
     */
    public static Boolean delSortedFiles(Long size,String path){
        PrintLog.i("维护指定文件夹"+path,"需要下载指定文件等于："+size);
        /** 当前SD卡容量大小 **/
        long totalSize =  FileManager.getTotalExternalMemorySize();

        // When the request is not smaller than total external storage, nothing is deleted and
        // false is returned.
        if (totalSize > size) {/** size（需要下载的内存）小于sd卡容量 **/
            /** SD卡可用容量是否满足当前需要 **/
            boolean isEnough = FileManager.isEnoughForDownload(size);

            long defaultFileSize = loadDefaultFileSize();
            PrintLog.i("可用指定文件夹"+path, "默认文件大小等于："+ defaultFileSize+ "可用控件："+totalSize);
            if (!isEnough) {
                /** 当前文件夹内文件总大小 **/
                long fileSize = FileUtil.getAutoFileOrFilesSize(path);

                // The quota still unused in the folder; it is negative when the folder already
                // exceeds the quota.
                long defaultSize = defaultFileSize - fileSize;//默认空间减去现有使用空间
                long needSize;

                long availableSize = FileManager.getAvailableExternalMemorySize();
                // needSize is the request minus the smaller of the unused quota and the free
                // storage. For example, a 30 MB request with 10 MB of quota left and 5 MB free
                // gives a needSize of 25 MB.
                if(defaultSize > availableSize){
                    needSize = size - availableSize;
                }else{
                    needSize = size - defaultSize;
                }

                // Deletion happens only when the folder holds more than needSize. An equal value
                // matches neither branch and falls through to false, as does a loop that ends
                // without driving needSize below zero.
                if (needSize < fileSize) {
                    File[] sortedFiles = listSortedFiles(new File(path));

                    for (int i = 0; i < sortedFiles.length; i++) {
                        //删除文件//
                        long length = sortedFiles[i].length();
                        // The name is appended directly to path, so path must end with a separator
                        // for this to name the listed file.
                        boolean isDel = FileManager.deleteFile(path+sortedFiles[i].getName());
                        PrintLog.i("维护指定文件夹"+path,"删除了指定文件："+sortedFiles[i].getName()+"--维护状态："+isDel);

                        if (isDel) {
                            needSize = needSize - length;//减去已删除文件的大小
                            if (needSize < 0) {//已释放足够的空间
                                PrintLog.i("维护指定文件夹"+path,"维护之后空余空间大小：");
                                return true;
                            }
                        }
                    }
                } else if (needSize > fileSize) {
                    return false;
                }
            } else if (isEnough) {
                /** 当前文件夹内文件总大小 **/
                long fileSize = FileUtil.getAutoFileOrFilesSize(path);//当前文件夹内文件详细大小

                // With enough free storage, only the folder quota limits the download, and a
                // request smaller than the unused quota needs no deletion.
                if ((defaultFileSize - fileSize) > size) {//可使用空间大于所需要使用的空间
                    return true;
                } else if ((defaultFileSize - fileSize) <= size) {//可用空间不足以容纳当前下载
                    // How far the request overshoots the quota; a 50 MB quota with 45 MB used and
                    // a 10 MB request gives 5 MB to free.
                    long createSize = size + fileSize - defaultFileSize;

                    File[] sortedFiles = listSortedFiles(new File(path));

                    for (int i = 0; i < sortedFiles.length; i++) {
                        //删除文件//
                        long length = sortedFiles[i].length();
                        boolean isDel = FileManager.deleteFile(path+sortedFiles[i].getName());
                        PrintLog.i("维护指定文件夹"+path,"删除了指定文件："+sortedFiles[i].getName()+"--维护状态："+isDel);

                        if (isDel) {
                            createSize = createSize - length;//减去已删除文件的大小
                            if (createSize < 0) {//已释放足够的空间
                                PrintLog.i("维护指定文件夹"+path,"维护之后空余空间大小：");
                                return true;
                            }
                        }
                    }

                    // Reported as success even when the loop ran through every file without
                    // freeing createSize bytes.
                    return true;
                }
            }
        }
        return false;
    }
}
