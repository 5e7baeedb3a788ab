/*
 * Room entity for one cached agreement document, stored in the agreement table and looked up by
 * its languageAndCode key.
 */
package com.dc.angry.plugin_lp_privenix.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地缓存的协议文档（语言 + 文档类型为主键）
 */
@Entity(tableName = "agreement")
public class AgreementBean {
    /**
     * Primary key, so a second insert with the same languageAndCode replaces the stored document;
     * the field is initialised, so it is non-null from construction.
     */
    @PrimaryKey
    @NonNull
    private String languageAndCode = "";
    /**
     * Plain text columns with no checks; each may be null.
     */
    private String languagerange;
    private String content;
    private String docType;
    private String versition;

    @NonNull
    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(@NonNull String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getLanguagerange() {
        return languagerange;
    }

    public void setLanguagerange(String languagerange) {
        this.languagerange = languagerange;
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

    public String getVersition() {
        return versition;
    }

    public void setVersition(String versition) {
        this.versition = versition;
    }
}
