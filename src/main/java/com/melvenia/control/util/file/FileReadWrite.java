/*
 * Stores and retrieves text in one cache file per name, under FileManager's cache path. The file
 * path is cachePath, a dot, the Base64Code-encoded name and ".data". writeFile replaces the whole
 * file content with the builder's text, and readFile returns the stored lines joined together.
 * Both turn I/O failures into a ControlException built by newException, with code 12 for not
 * found, 13 for a read failure and 14 for a write failure.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.exception.ControlException;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.encry.Base64Code;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileReadWrite {

    String TAG = "FileReadWrite";
    /**
     * Read once when the instance is created, so a later change in FileManager's cache path does
     * not affect an existing instance.
     */
    String cachePath = FileManager.getCachePath();

    public void writeFile(String fileName, StringBuilder builder)
            throws ControlException {

        PrintLog.i(TAG, "开始写文件");

        BufferedWriter bufferedwriter = null;
        File fileFolder;
        String str;
        try {
            fileFolder = new File(cachePath);
            if (fileFolder != null) {
                // When the folder is missing, cannot be created and is not a directory, the method
                // returns without writing and without throwing, so the caller sees no error.
                if (!fileFolder.exists() && !fileFolder.mkdir()) {
                    if (!fileFolder.isDirectory()) {
                        return;
                    }
                }
            }

            str = builder.toString();
            String filePath = cachePath + "." + Base64Code.encodedBase64(fileName) + ".data";

            File file = new File(filePath);
            PrintLog.i(TAG, "文件路径:" + filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter opens the file in overwrite mode, so earlier content is discarded rather
            // than appended to.
            bufferedwriter = new BufferedWriter(new FileWriter(file));
            bufferedwriter.write(str);
            bufferedwriter.flush();
            bufferedwriter.close();
            PrintLog.i(TAG, "写文件成功");

        } catch (IOException e) {
            PrintLog.i(TAG, "写文件失败");
            e.printStackTrace();
            throw newException(14, "创建本地文件异常");
        } finally {
            if (bufferedwriter != null) {
                try {
                    // Also runs after the close above; closing an already closed BufferedWriter
                    // has no effect, so this matters only when write or flush threw first.
                    bufferedwriter.close();
                } catch (IOException e) {
                    throw newException(14, "创建本地文件异常");
                }
            }
        }
    }

    public String readFile(String fileName) throws ControlException {
        PrintLog.i(TAG, "开始读文件");
        BufferedReader bufferedreader = null;
        StringBuffer sBuffer = new StringBuffer();
        String str;
        try {
            String filePath = cachePath + "." + Base64Code.encodedBase64(fileName) + ".data";
            File file = new File(filePath);
            PrintLog.i(TAG, "文件路径:" + file);
            if (!file.exists()) {
                throw newException(12, "本地文件未找到");
            } else {
                PrintLog.i(TAG, "正在读文件");
                bufferedreader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file)));

                String temp;

                // readLine drops line terminators, so text written with newlines comes back as one
                // joined string; for example "a\nb" reads back as "ab".
                while ((temp = bufferedreader.readLine()) != null) {
                    sBuffer.append(temp);
                }
                PrintLog.i(TAG, sBuffer.toString());
                bufferedreader.close();
                PrintLog.i(TAG, "读文件成功");
                str = sBuffer.toString();

            }
        } catch (FileNotFoundException e) {
            // Reached when the file exists but cannot be opened, and it maps to the same code 12
            // as a missing file.
            throw newException(12, "本地文件未找到");
        } catch (IOException e) {
            PrintLog.i(TAG, "IOException");
            throw newException(13, "读取本地文件异常");
        } finally {
            PrintLog.i(TAG, "finally");
            if (bufferedreader != null) {
                try {
                    bufferedreader.close();
                } catch (IOException e) {
                    throw newException(13, "读取本地文件异常");
                }
            }
        }

        return str;
    }

    /**
     * 要用ControlException要先初始化错误码和错误信息
     */
    private ControlException newException(int errorCode, String errorMsg) {
        ControlException cyException = new ControlException(errorMsg);
        cyException.setErrorCode(errorCode);
        return cyException;
    }

}
