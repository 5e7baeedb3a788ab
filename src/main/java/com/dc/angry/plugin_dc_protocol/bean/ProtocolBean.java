/*
 * A cached agreement document, stored as one row of the agreement table and keyed by
 * languageAndCode. The language, content, document type and version are stored. The error text and
 * update flag live only in memory and are not saved.
 */
package com.dc.angry.plugin_dc_protocol.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 缓存的协议文档（表 agreement），主键为 语言 + 文档类型，如 "zh-twprivacy_policy"
 */
@Entity(tableName = "agreement")
public class ProtocolBean {
    /**
     * Defaults to an empty string so the non-null primary key always has a value. An insert with
     * an existing key replaces that row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "languageAndCode")
    private String languageAndCode = "";
    private String language;
    private String content;
    private String docType;
    private String version;
    /** 请求失败时的提示，不入库 */
    @Ignore
    private String errorInfo;
    /** 服务器上的版本比已同意的新，不入库 */
    @Ignore
    private boolean updateFlag;

    @NonNull
    public String getLanguageAndCode() {
        return languageAndCode;
    }

    /**
     * Must not be null, because it is the table's primary key.
     */
    public void setLanguageAndCode(@NonNull String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Not a column, so a bean read back from the table always has this null.
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Not a column either, so it reads false on any bean loaded from the table.
     */
    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }
}
