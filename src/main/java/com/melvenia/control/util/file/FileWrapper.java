/*
 * Wraps a File so that arrays of wrappers sort by last-modified time, oldest first. Files with
 * equal times compare as 0, and Arrays.sort keeps them in their original order.
 */
package com.melvenia.control.util.file;

import java.io.File;

/**
 * File的包装类, 实现按最后修改时间排序
 */
public class FileWrapper implements Comparable<Object> {
    private File file;



    public FileWrapper(File file) {
        this.file = file;
    }

    @Override
    public int compareTo(Object obj) {
        assert obj instanceof FileWrapper; //检查是否为FileWrapper
        FileWrapper castObj = (FileWrapper) obj;
        return file.lastModified() > castObj.getFile().lastModified() ? 1 : ((file.lastModified() < castObj.getFile()
                .lastModified()) ? -1 : 0);//compareTo为x与y比较，y此处为castObj
    }

    public File getFile() {
        return file;
    }



}
