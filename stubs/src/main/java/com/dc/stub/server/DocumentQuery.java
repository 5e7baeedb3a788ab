/*
 * STAND-IN for the game's document server behind the SDK gateway (service "dc-update", method "sdk/document/query"),
 * part of the one server stand-in (StubGameServer registers it). Not outside code.
 *
 * Request {language_code, version_number, doc_type, publisher, game}. The answer is computed from it: the document of
 * that type in that language (Chinese for zh*, English otherwise), at the server's current version
 * ({@link #VERSION}); {code 207} when the client already has that version; {code 1} for an unknown type.
 */
package com.dc.stub.server;

import com.alibaba.fastjson.JSONObject;

public final class DocumentQuery implements StubGameServer.Handler {
    public static final String PATH = "/dc-update/sdk/document/query";
    public static final String VERSION = "1";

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
        if (VERSION.equals(req.getString("version_number"))) {
            r.put("code", 207);
            r.put("info", "not updated");
            return r;
        }
        JSONObject data = new JSONObject();
        data.put("content", "<h3>" + title + "</h3><p>" + (zh ? "发行商 " : "Publisher ") + req.getString("publisher")
                + (zh ? "，游戏 " : ", game ") + req.getString("game") + " (" + lang + ")</p>");
        data.put("version_number", VERSION);
        r.put("code", 0);
        r.put("info", "ok");
        r.put("data", data);
        return r;
    }
}
