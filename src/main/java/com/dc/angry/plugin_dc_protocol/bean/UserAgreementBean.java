/*
 * Maps the document-query response: a result code and message, plus a data object with the
 * document text and version fields.
 */
package com.dc.angry.plugin_dc_protocol.bean;

/**
 * sdk/document/query 的回包：{code, info, data:{content, version_number}}
 */
public class UserAgreementBean {
    private int code;
    private String info;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Null when the response carries no data object; check it before reading the content.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Field names use underscores to match the response keys one to one. Renaming a field or its
     * accessors would break that mapping.
     */
    public static class DataEntity {
        private String content;
        private String version_number;
        private String new_version;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }

        public String getNew_version() {
            return new_version;
        }

        public void setNew_version(String new_version) {
            this.new_version = new_version;
        }
    }
}
