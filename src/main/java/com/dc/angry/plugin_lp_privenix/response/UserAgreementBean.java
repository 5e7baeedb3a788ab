/*
 * Extends the envelope with the agreement text in content, plus the document type, language code
 * and version that the reply reports. All four are kept as strings.
 */
package com.dc.angry.plugin_lp_privenix.response;

/** Answer of the user-agreement document query. */
public class UserAgreementBean extends BaseResponseBean<UserAgreementBean.DataEntity> {
    /**
     * The new_ prefix stays in the setter names because those names decide which keys of data are
     * bound.
     */
    public static class DataEntity {
        private String content;
        private String new_doc_type;
        private String new_language_code;
        private String new_version;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getNew_doc_type() { return new_doc_type; }
        public void setNew_doc_type(String new_doc_type) { this.new_doc_type = new_doc_type; }
        public String getNew_language_code() { return new_language_code; }
        public void setNew_language_code(String new_language_code) { this.new_language_code = new_language_code; }
        public String getNew_version() { return new_version; }
        public void setNew_version(String new_version) { this.new_version = new_version; }
    }
}
