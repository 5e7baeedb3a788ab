/*
 * STAND-IN for the game's document server behind the SDK gateway (service "dc-update", method "sdk/document/query"),
 * part of the one server stand-in (StubGameServer registers it). Not outside code.
 *
 * Request {language_code, version_number, doc_type, publisher, game}. The answer is computed from it: the document of
 * that type in that language (Chinese for zh*, English otherwise), at the server's current version
 * ({@link #VERSION}, or the one {@link #publish}ed for that type); {code 207} when the client already has that version;
 * {code 1} for an unknown type.
 * The same documents (and the account-cancellation agreement and confirmation) are served to the Privenix plugin as
 * "sdk/GetDocumentUrl" {language_code, version, doc_type, publisher, game}: {content, new_doc_type,
 * new_language_code, new_version}.
 */
package com.dc.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DocumentQuery implements StubGameServer.Handler {
    public static final String PATH = "/dc-update/sdk/document/query";
    public static final String VERSION = "1";
    public static final String DOCUMENT_URL = "/dc-update/sdk/GetDocumentUrl";
    private static final Map<String, String> PUBLISHED = new ConcurrentHashMap<>();

    /** The publisher puts out {@code version} of the document {@code docType}: it is served from now on. */
    public static void publish(String docType, String version) {
        PUBLISHED.put(docType, version);
    }

    /** sdk/GetDocumentUrl: the same document under the Privenix plugin's names. */
    public static JSONObject documentUrl(StubGameServer.Request request) {
        JSONObject req = request.json();
        String type = req.getString("doc_type");
        boolean zh = String.valueOf(req.getString("language_code")).toLowerCase().startsWith("zh");
        String title;
        if ("account_cancellation_agreement".equals(type)) {
            title = zh ? "账号注销协议" : "Account deletion agreement";
        } else if ("account_cancellation_confirmation".equals(type)) {
            title = zh ? "账号注销确认函" : "Account deletion confirmation";
        } else {
            req.put("version_number", req.getString("version"));
            JSONObject r = new DocumentQuery().answer(new StubGameServer.Request("POST", DOCUMENT_URL, null, req.toJSONString()));
            JSONObject data = r.getJSONObject("data");
            if (data != null) {
                data.put("new_version", data.remove("version_number"));
                data.put("new_doc_type", type);
                data.put("new_language_code", zh ? "zh" : "en");
            }
            return r;
        }
        JSONObject r = new JSONObject();
        if (PUBLISHED.getOrDefault(type, VERSION).equals(req.getString("version"))) {
            r.put("code", 207);
            r.put("info", "not updated");
            return r;
        }
        JSONObject data = new JSONObject();
        data.put("content", "<h3>" + title + "</h3><p>" + (zh ? "发行商 " : "Publisher ") + req.getString("publisher")
                + (zh ? "，游戏 " : ", game ") + req.getString("game") + "</p>");
        data.put("new_version", PUBLISHED.getOrDefault(type, VERSION));
        data.put("new_doc_type", type);
        data.put("new_language_code", zh ? "zh" : "en");
        r.put("code", 0);
        r.put("info", "ok");
        r.put("data", data);
        return r;
    }

    @Override
    public JSONObject answer(StubGameServer.Request request) {
        JSONObject req = request.json();
        String type = req.getString("doc_type");
        String lang = req.getString("language_code") == null ? "" : req.getString("language_code").toLowerCase();
        boolean zh = lang.startsWith("zh");
        String title;
        if ("user_agreement".equals(type)) {
            title = zh ? "用户协议" : "User Agreement";
        } else if ("privacy_policy".equals(type)) {
            title = zh ? "隐私政策" : "Privacy Policy";
        } else if ("third_party_checklist".equals(type)) {
            title = zh ? "第三方SDK列表" : "Third-party SDK list";
        } else if ("personal_checklist".equals(type)) {
            title = zh ? "个人信息收集清单" : "Personal information checklist";
        } else {
            JSONObject r = new JSONObject();
            r.put("code", 1);
            r.put("info", "unknown doc_type " + type);
            return r;
        }
        JSONObject r = new JSONObject();
        if (PUBLISHED.getOrDefault(type, VERSION).equals(req.getString("version_number"))) {
            r.put("code", 207);
            r.put("info", "not updated");
            return r;
        }
        JSONObject data = new JSONObject();
        data.put("content", "<h3>" + title + "</h3><p>" + (zh ? "发行商 " : "Publisher ") + req.getString("publisher")
                + (zh ? "，游戏 " : ", game ") + req.getString("game") + " (" + lang + ")</p>");
        data.put("version_number", PUBLISHED.getOrDefault(type, VERSION));
        r.put("code", 0);
        r.put("info", "ok");
        r.put("data", data);
        return r;
    }
}
