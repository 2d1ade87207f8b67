/*
 * Bundles a file with the form field name and content type used when it is uploaded.
 */
package com.alrerel.method;

import java.io.File;

/**
 * 表单上传的文件：文件、表单字段名与内容类型
 */
public class FormFile {

    private File file;
    private String parameterName;
    private String contentType;

    public FormFile(File file, String parameterName, String contentType) {
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        // The name comes from the File itself, so file must not be null here.
        return file.getName();
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
