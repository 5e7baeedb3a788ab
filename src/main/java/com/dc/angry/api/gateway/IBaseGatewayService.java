/*
 * Value types shared by gateway code: request and respond holders, region and requester
 * descriptions, and the gateway exception with its factory. Request and respond carry the body as
 * a String and expose it as UTF-8 bytes through getBodyByte. For a null body, getBodyByte gives an
 * empty array. GatewayEx has a private constructor, so it is built within this interface, here by
 * GatewayExFactory. The factory's shorter create overloads fall through to the three-argument one.
 */
package com.dc.angry.api.gateway;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public interface IBaseGatewayService {

    class GatewayRequestInfo {
        /**
         * Both paths start as empty strings, while the respond's paths start null.
         */
        public String servicePath = "";
        public String httpPath = "";
        public Map<String, String> header = new HashMap<>();
        public String body;
        public String requesterType;
        public boolean isOneWay;
        public boolean isGame;
        public boolean isTraefikAndHttpRequest;

        public void setBody(String body) {
            this.body = body;
        }

        /**
         * Encodes as UTF-8, so a body with non-ASCII text gives more bytes than characters; for
         * example "é" gives two bytes.
         */
        public byte[] getBodyByte() {
            return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }
    }

    class GatewayRespondInfo {
        public String servicePath;
        public String httpPath;
        public Map<String, String> header = new HashMap<>();
        public String body;
        public boolean isOneWay;
        public boolean isIPPriority;

        public void setBody(String body) {
            this.body = body;
        }

        public byte[] getBodyByte() {
            return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }
    }

    class RegionInfo {
        public int regionId;
        public String regionName;

        public RegionInfo() {
        }

        public RegionInfo(String regionName, int regionId) {
            this.regionName = regionName;
            this.regionId = regionId;
        }
    }

    class RequesterInfo {
        public String host;
        public String port;
        public int requestHashCode;
        public String requestType;

        public RequesterInfo() {
        }

        public RequesterInfo(String host, String port) {
            this.host = host;
            this.port = port;
        }
    }

    class GatewayEx extends DcEx {
        private GatewayEx(String message, int code, Throwable throwable, Integer subCode, String subMsg) {
            super(message, code, throwable, subCode, subMsg);
        }

        /**
         * Returns DcEx's getPluginMessage.
         */
        public String getDescriber() {
            return getPluginMessage();
        }
    }

    /**
     * Each constant fixes one code and message; for example, GATEWAY_PARAM_ERROR.create() yields a
     * GatewayEx with code 901001.
     */
    enum GatewayExFactory implements IExFactory<GatewayEx> {
        GATEWAY_PARAM_ERROR(901001, "网关请求参数错误"),
        GATEWAY_RESPOND_ERROR(901002, "网关返回错误"),
        ;

        private final int code;
        private final String message;

        GatewayExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public GatewayEx create(Throwable throwable, Integer subCode, String subMsg) {
            return new GatewayEx(this.message, this.code, throwable, subCode, subMsg);
        }

        @Override
        public GatewayEx create(Throwable throwable) {
            // Passes no sub code and takes the sub message from the cause through
            // DcEx.extractSubMessage.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public GatewayEx create() {
            // Same as create(null): no cause is attached.
            return create(null);
        }
    }
}
