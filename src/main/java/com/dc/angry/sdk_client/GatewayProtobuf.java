/*
 * Defines the gateway wire message and its four enum types on top of the protobuf-lite runtime.
 * GatewayData carries a request or response with its id, flags, compression, status and encryption
 * codes, a service path and method, a string metadata map and a raw body; its nested Builder
 * changes fields by copying the wrapped instance on write and then calling the message's private
 * mutators. Encoding runs through writeTo and getSerializedSize, which apply the same
 * skip-if-default rule field by field, while decoding enters through the static parseFrom
 * overloads and ends in the tag loop inside dynamicMethod. Enum fields are stored as raw ints, so
 * unknown numbers survive a parse and are reported as UNRECOGNIZED by the typed getters.
 */
package com.dc.angry.sdk_client;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Outer holder for the message and enum types; it keeps no state of its own and its private
 * constructor stops anyone from instantiating it.
 */
public final class GatewayProtobuf {
    private GatewayProtobuf() {
    }

    /**
     * Leaves the registry unchanged: the body is empty, so calling it before parsing has no effect
     * on how GatewayData is read.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Tells requests from responses. Because REQ is 0, a message whose type was never set reads
     * back as a request. forNumber never returns UNRECOGNIZED; the message getters substitute it
     * when the stored number matches no constant.
     */
    public enum MessageType
            implements Internal.EnumLite {
        REQ(0),
        RESP(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * Plain int copies of the wire numbers, usable as case labels when switching on a raw
         * value from getTypeValue.
         */
        public static final int REQ_VALUE = 0;
        public static final int RESP_VALUE = 1;


        @Override
        public final int getNumber() {
            // Returns the number given to the constructor, so UNRECOGNIZED yields -1 here instead
            // of throwing.
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static MessageType valueOf(int value) {
            // Behaves exactly like forNumber, including the null result for numbers it does not
            // know.
            return forNumber(value);
        }

        /**
         * Only 0 and 1 map to constants; any other number, -1 included, gives null, so callers
         * must check for null or use the message getters that replace null with UNRECOGNIZED.
         */
        public static MessageType forNumber(int value) {
            switch (value) {
                case 0:
                    return REQ;
                case 1:
                    return RESP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<MessageType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup object the protobuf-lite runtime uses for this enum; it delegates to forNumber
         * and therefore also answers null for unknown numbers.
         */
        private static final Internal.EnumLiteMap<
                MessageType> internalValueMap =
                new Internal.EnumLiteMap<MessageType>() {
                    public MessageType findValueByNumber(int number) {
                        return MessageType.forNumber(number);
                    }
                };


        /**
         * Wire number of the constant, fixed at construction and returned by getNumber.
         */
        private final int value;

        private MessageType(int value) {
            this.value = value;
        }
    }

    /**
     * Compression code recorded for the body. NO_COMPRESS is 0, the default that writeTo leaves
     * off the wire; this code stores the choice but does not compress or decompress anything
     * itself.
     */
    public enum CompressType
            implements Internal.EnumLite {
        NO_COMPRESS(0),
        GZIP(1),
        ZSTD(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * Int copies of the wire numbers for switches over getCompressValue.
         */
        public static final int NO_COMPRESS_VALUE = 0;
        public static final int GZIP_VALUE = 1;
        public static final int ZSTD_VALUE = 2;


        @Override
        public final int getNumber() {
            // UNRECOGNIZED reports -1 rather than failing.
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static CompressType valueOf(int value) {
            // Same as forNumber, null for unknown numbers included.
            return forNumber(value);
        }

        /**
         * Example: a stored value of 3 gives null here, so getCompress returns UNRECOGNIZED while
         * getCompressValue still returns 3.
         */
        public static CompressType forNumber(int value) {
            switch (value) {
                case 0:
                    return NO_COMPRESS;
                case 1:
                    return GZIP;
                case 2:
                    return ZSTD;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CompressType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Runtime lookup object; delegates to forNumber.
         */
        private static final Internal.EnumLiteMap<
                CompressType> internalValueMap =
                new Internal.EnumLiteMap<CompressType>() {
                    public CompressType findValueByNumber(int number) {
                        return CompressType.forNumber(number);
                    }
                };


        /**
         * Wire number of the constant, set once in the constructor.
         */
        private final int value;

        private CompressType(int value) {
            this.value = value;
        }
    }

    /**
     * Result code of a response. SUCCESS is 0, so a message whose status was never set reports
     * SUCCESS, and only FAILED or an unknown number costs bytes on the wire.
     */
    public enum StatusType
            implements Internal.EnumLite {
        SUCCESS(0),
        FAILED(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * Int copies of the wire numbers for switches over getStatusValue.
         */
        public static final int SUCCESS_VALUE = 0;
        public static final int FAILED_VALUE = 1;


        @Override
        public final int getNumber() {
            // UNRECOGNIZED reports -1 here.
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static StatusType valueOf(int value) {
            // Same as forNumber, null for unknown numbers included.
            return forNumber(value);
        }

        /**
         * Numbers other than 0 and 1 give null; getStatus turns that into UNRECOGNIZED.
         */
        public static StatusType forNumber(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return FAILED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<StatusType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Runtime lookup object; delegates to forNumber.
         */
        private static final Internal.EnumLiteMap<
                StatusType> internalValueMap =
                new Internal.EnumLiteMap<StatusType>() {
                    public StatusType findValueByNumber(int number) {
                        return StatusType.forNumber(number);
                    }
                };


        /**
         * Wire number of the constant, set once in the constructor.
         */
        private final int value;

        private StatusType(int value) {
            this.value = value;
        }
    }

    /**
     * Marks whether the body is encrypted. As with the other enums, the 0 constant is the default
     * and is omitted from the encoded form; no encryption happens in this code.
     */
    public enum EncryptionType
            implements Internal.EnumLite {
        NO_ENCRYPTION(0),
        ENCRYPTION(1),
        UNRECOGNIZED(-1),
        ;

        /**
         * Int copies of the wire numbers for switches over getEncryptionValue.
         */
        public static final int NO_ENCRYPTION_VALUE = 0;
        public static final int ENCRYPTION_VALUE = 1;


        @Override
        public final int getNumber() {
            // UNRECOGNIZED reports -1 here.
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EncryptionType valueOf(int value) {
            // Same as forNumber, null for unknown numbers included.
            return forNumber(value);
        }

        /**
         * Numbers other than 0 and 1 give null; getEncryption turns that into UNRECOGNIZED.
         */
        public static EncryptionType forNumber(int value) {
            switch (value) {
                case 0:
                    return NO_ENCRYPTION;
                case 1:
                    return ENCRYPTION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<EncryptionType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Runtime lookup object; delegates to forNumber.
         */
        private static final Internal.EnumLiteMap<
                EncryptionType> internalValueMap =
                new Internal.EnumLiteMap<EncryptionType>() {
                    public EncryptionType findValueByNumber(int number) {
                        return EncryptionType.forNumber(number);
                    }
                };


        /**
         * Wire number of the constant, set once in the constructor.
         */
        private final int value;

        private EncryptionType(int value) {
            this.value = value;
        }
    }

    /**
     * Read-only view shared by GatewayData and its Builder, so code that only reads fields can
     * accept either one. Each enum field is offered both as its raw int and as a typed constant,
     * and each string field both as a String and as its UTF-8 bytes.
     */
    public interface GatewayDataOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        int getTypeValue();

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        MessageType getType();

        /**
         * <pre>
         * 唯一ID
         * </pre>
         *
         * <code>int32 id = 2;</code>
         */
        int getId();

        /**
         * <pre>
         * 是否是心跳包,keepalive
         * </pre>
         *
         * <code>bool isHeartbeat = 3;</code>
         */
        boolean getIsHeartbeat();

        /**
         * <pre>
         * 是否oneway,无需response
         * </pre>
         *
         * <code>bool isOneway = 4;</code>
         */
        boolean getIsOneway();

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        int getCompressValue();

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        CompressType getCompress();

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        int getStatusValue();

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        StatusType getStatus();

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        int getEncryptionValue();

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        EncryptionType getEncryption();

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        String getServicePath();

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        ByteString
        getServicePathBytes();

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        String getServiceMethod();

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        ByteString
        getServiceMethodBytes();

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        int getMetadataCount();

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        boolean containsMetadata(
                String key);

        /**
         * Use {@link #getMetadataMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getMetadata();

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        Map<String, String>
        getMetadataMap();

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */

        String getMetadataOrDefault(
                String key,
                String defaultValue);

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */

        String getMetadataOrThrow(
                String key);

        /**
         * <pre>
         * 请求/返回内容
         * </pre>
         *
         * <code>bytes body = 11;</code>
         */
        ByteString getBody();
    }

    /**
     * <pre>
     * 通讯协议
     * </pre>
     */
    public static final class GatewayData extends
            GeneratedMessageLite<
                    GatewayData, GatewayData.Builder> implements
            GatewayDataOrBuilder {
        /**
         * Instances come from the builder, from parsing, or from the NEW_MUTABLE_INSTANCE branch
         * of dynamicMethod; every field starts at its proto3 default.
         */
        private GatewayData() {
        }

        private int bitField0_;

        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw MessageType number rather than the constant, so a value no constant matches is kept
         * as read and written back unchanged by writeTo.
         */
        private int type_;

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        @Override
        public int getTypeValue() {
            // Returns the stored number even when MessageType has no constant for it.
            return type_;
        }

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        @Override
        public MessageType getType() {
            // Example: after parsing a type of 5, forNumber gives null, so this returns
            // UNRECOGNIZED while getTypeValue still returns 5.
            MessageType result = MessageType.forNumber(type_);
            return result == null ? MessageType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        private void setTypeValue(int value) {
            // Stores any int without checking it against MessageType; this is the path for setting
            // a number the enum does not define.
            type_ = value;
        }

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        private void setType(MessageType value) {
            // getClass throws NullPointerException for a null argument, so nothing is stored when
            // the value is null.
            value.getClass();
            type_ = value.getNumber();

        }

        /**
         * <pre>
         * 请求方式,reqeust,response
         * </pre>
         *
         * <code>MessageType type = 1;</code>
         */
        private void clearType() {

            // 0 is REQ, the default, so a cleared type is left out by writeTo.
            type_ = 0;
        }

        public static final int ID_FIELD_NUMBER = 2;
        /**
         * Defaults to 0, which writeTo omits. Negative ids are accepted and are sign-extended by
         * the int32 encoding, so an id of -1 takes eleven bytes: one for the tag and ten for the
         * value.
         */
        private int id_;

        /**
         * <pre>
         * 唯一ID
         * </pre>
         *
         * <code>int32 id = 2;</code>
         */
        @Override
        public int getId() {
            return id_;
        }

        /**
         * <pre>
         * 唯一ID
         * </pre>
         *
         * <code>int32 id = 2;</code>
         */
        private void setId(int value) {

            // Any int is accepted; no uniqueness is checked here.
            id_ = value;
        }

        /**
         * <pre>
         * 唯一ID
         * </pre>
         *
         * <code>int32 id = 2;</code>
         */
        private void clearId() {

            id_ = 0;
        }

        public static final int ISHEARTBEAT_FIELD_NUMBER = 3;
        /**
         * false is the default and is never written; true costs two bytes, tag 24 followed by the
         * value 1.
         */
        private boolean isHeartbeat_;

        /**
         * <pre>
         * 是否是心跳包,keepalive
         * </pre>
         *
         * <code>bool isHeartbeat = 3;</code>
         */
        @Override
        public boolean getIsHeartbeat() {
            return isHeartbeat_;
        }

        /**
         * <pre>
         * 是否是心跳包,keepalive
         * </pre>
         *
         * <code>bool isHeartbeat = 3;</code>
         */
        private void setIsHeartbeat(boolean value) {

            // Setting false has the same encoded effect as clearing.
            isHeartbeat_ = value;
        }

        /**
         * <pre>
         * 是否是心跳包,keepalive
         * </pre>
         *
         * <code>bool isHeartbeat = 3;</code>
         */
        private void clearIsHeartbeat() {

            isHeartbeat_ = false;
        }

        public static final int ISONEWAY_FIELD_NUMBER = 4;
        /**
         * Encoded like the heartbeat flag: nothing when false, two bytes (tag 32 and 1) when true.
         */
        private boolean isOneway_;

        /**
         * <pre>
         * 是否oneway,无需response
         * </pre>
         *
         * <code>bool isOneway = 4;</code>
         */
        @Override
        public boolean getIsOneway() {
            return isOneway_;
        }

        /**
         * <pre>
         * 是否oneway,无需response
         * </pre>
         *
         * <code>bool isOneway = 4;</code>
         */
        private void setIsOneway(boolean value) {

            isOneway_ = value;
        }

        /**
         * <pre>
         * 是否oneway,无需response
         * </pre>
         *
         * <code>bool isOneway = 4;</code>
         */
        private void clearIsOneway() {

            isOneway_ = false;
        }

        public static final int COMPRESS_FIELD_NUMBER = 5;
        /**
         * Raw CompressType number, kept as an int for the same reason as type_: unknown numbers
         * must survive a round trip.
         */
        private int compress_;

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        @Override
        public int getCompressValue() {
            return compress_;
        }

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        @Override
        public CompressType getCompress() {
            // Example: a compress_ of 2 maps to ZSTD, while 7 maps to null and is reported as
            // UNRECOGNIZED.
            CompressType result = CompressType.forNumber(compress_);
            return result == null ? CompressType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        private void setCompressValue(int value) {
            // Accepts any int, including numbers CompressType does not define.
            compress_ = value;
        }

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        private void setCompress(CompressType value) {
            // A null argument throws NullPointerException before compress_ changes.
            value.getClass();
            compress_ = value.getNumber();

        }

        /**
         * <pre>
         * 压缩方式,gzip,zstd
         * </pre>
         *
         * <code>CompressType compress = 5;</code>
         */
        private void clearCompress() {

            // Resetting to 0 selects NO_COMPRESS, which writeTo skips.
            compress_ = 0;
        }

        public static final int STATUS_FIELD_NUMBER = 6;
        /**
         * Raw StatusType number; unknown numbers are kept as they are.
         */
        private int status_;

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        @Override
        public int getStatusValue() {
            return status_;
        }

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        @Override
        public StatusType getStatus() {
            // Example: status_ of 1 gives FAILED; 9 gives null and thus UNRECOGNIZED.
            StatusType result = StatusType.forNumber(status_);
            return result == null ? StatusType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        private void setStatusValue(int value) {
            // Stores the int unchecked, like the other raw-value setters.
            status_ = value;
        }

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        private void setStatus(StatusType value) {
            value.getClass();
            status_ = value.getNumber();

        }

        /**
         * <pre>
         * 返回状态,success,fail
         * </pre>
         *
         * <code>StatusType status = 6;</code>
         */
        private void clearStatus() {

            // 0 is SUCCESS, so clearing a failed status also drops field 6 from the encoded form.
            status_ = 0;
        }

        public static final int ENCRYPTION_FIELD_NUMBER = 7;
        /**
         * Raw EncryptionType number; unknown numbers are kept as they are.
         */
        private int encryption_;

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        @Override
        public int getEncryptionValue() {
            return encryption_;
        }

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        @Override
        public EncryptionType getEncryption() {
            // Example: encryption_ of 1 gives ENCRYPTION; 4 gives null and thus UNRECOGNIZED.
            EncryptionType result = EncryptionType.forNumber(encryption_);
            return result == null ? EncryptionType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        private void setEncryptionValue(int value) {
            // Stores the int unchecked, like the other raw-value setters.
            encryption_ = value;
        }

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        private void setEncryption(EncryptionType value) {
            value.getClass();
            encryption_ = value.getNumber();

        }

        /**
         * <pre>
         * 加密
         * </pre>
         *
         * <code>EncryptionType encryption = 7;</code>
         */
        private void clearEncryption() {

            // 0 is NO_ENCRYPTION, which writeTo omits.
            encryption_ = 0;
        }

        public static final int SERVICEPATH_FIELD_NUMBER = 8;
        /**
         * Never null: it starts as the empty string and every setter rejects null, so writeTo and
         * VISIT can call isEmpty on it without a check.
         */
        private String servicePath_ = "";

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        @Override
        public String getServicePath() {
            return servicePath_;
        }

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        @Override
        public ByteString
        getServicePathBytes() {
            // Encodes the String on every call, so each call allocates a new ByteString; cache the
            // result if it is needed repeatedly.
            return ByteString.copyFromUtf8(servicePath_);
        }

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        private void setServicePath(
                String value) {
            // Null is rejected here; the empty string is accepted and simply makes the field
            // absent on the wire.
            value.getClass();

            servicePath_ = value;
        }

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        private void clearServicePath() {

            // The default instance's value is the empty string, so clearing removes field 8 from
            // the encoded form.
            servicePath_ = getDefaultInstance().getServicePath();
        }

        /**
         * <pre>
         *请求服务路径
         * </pre>
         *
         * <code>string servicePath = 8;</code>
         */
        private void setServicePathBytes(
                ByteString value) {
            value.getClass();
            // Byte sequences that are not valid UTF-8 are rejected with an exception before the
            // assignment, so servicePath_ keeps its previous value on bad input.
            checkByteStringIsUtf8(value);
            servicePath_ = value.toStringUtf8();

        }

        public static final int SERVICEMETHOD_FIELD_NUMBER = 9;
        /**
         * Same rules as servicePath_: never null, empty means absent on the wire.
         */
        private String serviceMethod_ = "";

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        @Override
        public String getServiceMethod() {
            return serviceMethod_;
        }

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        @Override
        public ByteString
        getServiceMethodBytes() {
            // Encodes afresh on each call, like getServicePathBytes.
            return ByteString.copyFromUtf8(serviceMethod_);
        }

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        private void setServiceMethod(
                String value) {
            // Null is rejected before the assignment.
            value.getClass();

            serviceMethod_ = value;
        }

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        private void clearServiceMethod() {

            // Resets to the default instance's empty string, dropping field 9 from the encoded
            // form.
            serviceMethod_ = getDefaultInstance().getServiceMethod();
        }

        /**
         * <pre>
         *请求方法,接口方法名
         * </pre>
         *
         * <code>string serviceMethod = 9;</code>
         */
        private void setServiceMethodBytes(
                ByteString value) {
            value.getClass();
            // Invalid UTF-8 throws before serviceMethod_ changes.
            checkByteStringIsUtf8(value);
            serviceMethod_ = value.toStringUtf8();

        }

        public static final int METADATA_FIELD_NUMBER = 10;

        /**
         * Template describing how each map pair is encoded: a nested message with a string key and
         * a string value, both defaulting to the empty string. Keeping it in its own nested class
         * means it is built only when first used, on the first serialize or parse of a map entry.
         */
        private static final class MetadataDefaultEntryHolder {
            static final MapEntryLite<
                    String, String> defaultEntry =
                    MapEntryLite
                            .<String, String>newDefaultInstance(
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        /**
         * Starts as the shared empty map, which is immutable; every write must go through
         * internalGetMutableMetadata so that a private copy is swapped in first.
         */
        private MapFieldLite<
                String, String> metadata_ = MapFieldLite.emptyMapField();

        private MapFieldLite<String, String>
        internalGetMetadata() {
            // Returns the current map as is, shared or frozen, for reading only.
            return metadata_;
        }

        /**
         * Copy on first write: if metadata_ is the shared empty map or was frozen by
         * makeImmutable, it is replaced by a mutable copy, so later changes are visible to this
         * instance alone.
         */
        private MapFieldLite<String, String>
        internalGetMutableMetadata() {
            if (!metadata_.isMutable()) {
                metadata_ = metadata_.mutableCopy();
            }
            return metadata_;
        }

        @Override
        public int getMetadataCount() {
            // Reads the current map without making a copy.
            return internalGetMetadata().size();
        }

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */

        @Override
        public boolean containsMetadata(
                String key) {
            // A null key throws NullPointerException instead of returning false.
            key.getClass();
            return internalGetMetadata().containsKey(key);
        }

        /**
         * Use {@link #getMetadataMap()} instead.
         */
        @Override
        @Deprecated
        public Map<String, String> getMetadata() {
            return getMetadataMap();
        }

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        @Override
        public Map<String, String> getMetadataMap() {
            // Wrapped read-only so callers cannot change a message through its map; changes go
            // through the builder's putMetadata and removeMetadata.
            return Collections.unmodifiableMap(
                    internalGetMetadata());
        }

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        @Override

        public String getMetadataOrDefault(
                String key,
                String defaultValue) {
            // Rejects a null key before looking anything up.
            key.getClass();
            MapFieldLite<
                    String, String> map =
                    internalGetMetadata();
            // Tests containsKey before get, so a missing key returns defaultValue, which may
            // itself be null.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <pre>
         * 请求/返回元数据
         * </pre>
         *
         * <code>map&lt;string, string&gt; metadata = 10;</code>
         */
        @Override

        public String getMetadataOrThrow(
                String key) {
            key.getClass();
            MapFieldLite<
                    String, String> map =
                    internalGetMetadata();
            // A missing key throws IllegalArgumentException with no message; use
            // getMetadataOrDefault when the key may be absent.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * Mutable access for the Builder; calling it may replace metadata_ with a copy as a side
         * effect.
         */
        private Map<String, String>
        getMutableMetadataMap() {
            return internalGetMutableMetadata();
        }

        public static final int BODY_FIELD_NUMBER = 11;
        /**
         * Starts as ByteString.EMPTY; writeTo skips the body while it is empty.
         */
        private ByteString body_ = ByteString.EMPTY;

        /**
         * <pre>
         * 请求/返回内容
         * </pre>
         *
         * <code>bytes body = 11;</code>
         */
        @Override
        public ByteString getBody() {
            return body_;
        }

        /**
         * <pre>
         * 请求/返回内容
         * </pre>
         *
         * <code>bytes body = 11;</code>
         */
        private void setBody(ByteString value) {
            // Null is rejected; an empty ByteString is accepted and leaves field 11 off the wire.
            value.getClass();

            body_ = value;
        }

        /**
         * <pre>
         * 请求/返回内容
         * </pre>
         *
         * <code>bytes body = 11;</code>
         */
        private void clearBody() {

            // Resets to the default instance's empty body.
            body_ = getDefaultInstance().getBody();
        }

        /**
         * Writes fields in ascending field-number order and skips each one still at its default,
         * the proto3 rule; getSerializedSize must use the very same conditions or the two disagree
         * about the length. Example: type RESP and id 7 with all else default produce four bytes,
         * 08 01 10 07.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Compares against REQ's number 0, so any nonzero value, including an unknown one, is
            // written back.
            if (this.type_ != MessageType.REQ.getNumber()) {
                output.writeEnum(1, this.type_);
            }
            if (this.id_ != 0) {
                output.writeInt32(2, this.id_);
            }
            boolean isHeartbeat_ = this.isHeartbeat_;
            if (isHeartbeat_ != false) {
                output.writeBool(3, isHeartbeat_);
            }
            boolean isOneway_ = this.isOneway_;
            if (isOneway_ != false) {
                output.writeBool(4, isOneway_);
            }
            // Unknown compression numbers are written as stored, just like known nonzero ones.
            if (this.compress_ != CompressType.NO_COMPRESS.getNumber()) {
                output.writeEnum(5, this.compress_);
            }
            if (this.status_ != StatusType.SUCCESS.getNumber()) {
                output.writeEnum(6, this.status_);
            }
            if (this.encryption_ != EncryptionType.NO_ENCRYPTION.getNumber()) {
                output.writeEnum(7, this.encryption_);
            }
            // Tests the field directly with isEmpty, then writes it through the getter; both see
            // the same String.
            if (!this.servicePath_.isEmpty()) {
                output.writeString(8, getServicePath());
            }
            if (!this.serviceMethod_.isEmpty()) {
                output.writeString(9, getServiceMethod());
            }
            // Each map pair becomes its own length-delimited entry under field 10, in the map's
            // iteration order; an empty map writes nothing.
            for (Map.Entry<String, String> entry
                    : internalGetMetadata().entrySet()) {
                MetadataDefaultEntryHolder.defaultEntry.serializeTo(output, 10, entry.getKey(), entry.getValue());
            }
            // Bytes are written as a length prefix followed by the raw content, with no
            // compression or encryption applied here.
            if (!this.body_.isEmpty()) {
                output.writeBytes(11, this.body_);
            }
        }

        /**
         * Computes the exact byte length writeTo will produce and caches it in
         * memoizedSerializedSize, where -1 means not yet computed. The cache is never reset in
         * this class, so it relies on the message not changing after the first call, which holds
         * for built messages because builder setters work on a copy after build.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached size is returned at once, skipping the field walk.
            if (size != -1) return size;

            size = 0;
            // Example: type RESP adds computeEnumSize(1, 1) = 2 bytes, one for tag 8 and one for
            // the value.
            if (this.type_ != MessageType.REQ.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, this.type_);
            }
            if (this.id_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, this.id_);
            }
            boolean isHeartbeat_ = this.isHeartbeat_;
            if (isHeartbeat_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(3, isHeartbeat_);
            }
            boolean isOneway_ = this.isOneway_;
            if (isOneway_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(4, isOneway_);
            }
            if (this.compress_ != CompressType.NO_COMPRESS.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(5, this.compress_);
            }
            if (this.status_ != StatusType.SUCCESS.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(6, this.status_);
            }
            if (this.encryption_ != EncryptionType.NO_ENCRYPTION.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(7, this.encryption_);
            }
            if (!this.servicePath_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getServicePath());
            }
            if (!this.serviceMethod_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(9, getServiceMethod());
            }
            for (Map.Entry<String, String> entry
                    : internalGetMetadata().entrySet()) {
                // computeMessageSize counts the field-10 tag, the length prefix and the key and
                // value of each entry, matching what serializeTo writes.
                size += MetadataDefaultEntryHolder.defaultEntry.computeMessageSize(10, entry.getKey(), entry.getValue());
            }
            if (!this.body_.isEmpty()) {
                size += CodedOutputStream
                        .computeBytesSize(11, this.body_);
            }
            // Stores the result so later calls, including the runtime's own before writing, reuse
            // it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parse overload hands DEFAULT_INSTANCE to the runtime, which creates a fresh
         * instance and fills it through the MERGE_FROM_STREAM branch of dynamicMethod; malformed
         * input surfaces as InvalidProtocolBufferException.
         */
        public static GatewayData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed on to the runtime and from there into map-entry parsing.
         */
        public static GatewayData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as a single message.
         */
        public static GatewayData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GatewayData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message; use parseDelimitedFrom when several messages
         * share a stream.
         */
        public static GatewayData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GatewayData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message, so several messages can follow each
         * other on one stream.
         */
        public static GatewayData parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        /**
         * Same as the one-argument form, with the registry passed through.
         */
        public static GatewayData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the stream's current position until a zero tag or the end of input.
         */
        public static GatewayData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GatewayData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default message, so every field begins at its default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GatewayData prototype) {
            // Begins from defaults and merges in prototype, copying each of prototype's
            // non-default fields and its metadata entries.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         * 通讯协议
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GatewayData, Builder> implements
                GatewayDataOrBuilder {
            /**
             * The builder wraps one GatewayData held in instance, started from DEFAULT_INSTANCE.
             * Getters read that instance directly, and every setter calls copyOnWrite before
             * touching it, so the shared default and any message already returned by build stay
             * unchanged.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 请求方式,reqeust,response
             * </pre>
             *
             * <code>MessageType type = 1;</code>
             */
            @Override
            public int getTypeValue() {
                // Reads the wrapped instance directly; no copy is made for reads.
                return instance.getTypeValue();
            }

            /**
             * <pre>
             * 请求方式,reqeust,response
             * </pre>
             *
             * <code>MessageType type = 1;</code>
             */
            public Builder setTypeValue(int value) {
                // copyOnWrite must come first: mutating instance directly could also change a
                // message previously returned by build.
                copyOnWrite();
                instance.setTypeValue(value);
                return this;
            }

            /**
             * <pre>
             * 请求方式,reqeust,response
             * </pre>
             *
             * <code>MessageType type = 1;</code>
             */
            @Override
            public MessageType getType() {
                return instance.getType();
            }

            /**
             * <pre>
             * 请求方式,reqeust,response
             * </pre>
             *
             * <code>MessageType type = 1;</code>
             */
            public Builder setType(MessageType value) {
                // Null is rejected inside the private setter, after copyOnWrite has already run.
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            /**
             * <pre>
             * 请求方式,reqeust,response
             * </pre>
             *
             * <code>MessageType type = 1;</code>
             */
            public Builder clearType() {
                // Back to REQ, which writeTo omits.
                copyOnWrite();
                instance.clearType();
                return this;
            }


            /**
             * <pre>
             * 唯一ID
             * </pre>
             *
             * <code>int32 id = 2;</code>
             */
            @Override
            public int getId() {
                return instance.getId();
            }

            /**
             * <pre>
             * 唯一ID
             * </pre>
             *
             * <code>int32 id = 2;</code>
             */
            public Builder setId(int value) {
                // Any int is accepted, negative values included.
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            /**
             * <pre>
             * 唯一ID
             * </pre>
             *
             * <code>int32 id = 2;</code>
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }


            /**
             * <pre>
             * 是否是心跳包,keepalive
             * </pre>
             *
             * <code>bool isHeartbeat = 3;</code>
             */
            @Override
            public boolean getIsHeartbeat() {
                return instance.getIsHeartbeat();
            }

            /**
             * <pre>
             * 是否是心跳包,keepalive
             * </pre>
             *
             * <code>bool isHeartbeat = 3;</code>
             */
            public Builder setIsHeartbeat(boolean value) {
                // Follows the same copy-then-mutate order as every other setter.
                copyOnWrite();
                instance.setIsHeartbeat(value);
                return this;
            }

            /**
             * <pre>
             * 是否是心跳包,keepalive
             * </pre>
             *
             * <code>bool isHeartbeat = 3;</code>
             */
            public Builder clearIsHeartbeat() {
                copyOnWrite();
                instance.clearIsHeartbeat();
                return this;
            }


            /**
             * <pre>
             * 是否oneway,无需response
             * </pre>
             *
             * <code>bool isOneway = 4;</code>
             */
            @Override
            public boolean getIsOneway() {
                return instance.getIsOneway();
            }

            /**
             * <pre>
             * 是否oneway,无需response
             * </pre>
             *
             * <code>bool isOneway = 4;</code>
             */
            public Builder setIsOneway(boolean value) {
                copyOnWrite();
                instance.setIsOneway(value);
                return this;
            }

            /**
             * <pre>
             * 是否oneway,无需response
             * </pre>
             *
             * <code>bool isOneway = 4;</code>
             */
            public Builder clearIsOneway() {
                copyOnWrite();
                instance.clearIsOneway();
                return this;
            }


            /**
             * <pre>
             * 压缩方式,gzip,zstd
             * </pre>
             *
             * <code>CompressType compress = 5;</code>
             */
            @Override
            public int getCompressValue() {
                return instance.getCompressValue();
            }

            /**
             * <pre>
             * 压缩方式,gzip,zstd
             * </pre>
             *
             * <code>CompressType compress = 5;</code>
             */
            public Builder setCompressValue(int value) {
                // Accepts any int, including numbers CompressType does not define; getCompress
                // then reports UNRECOGNIZED.
                copyOnWrite();
                instance.setCompressValue(value);
                return this;
            }

            /**
             * <pre>
             * 压缩方式,gzip,zstd
             * </pre>
             *
             * <code>CompressType compress = 5;</code>
             */
            @Override
            public CompressType getCompress() {
                return instance.getCompress();
            }

            /**
             * <pre>
             * 压缩方式,gzip,zstd
             * </pre>
             *
             * <code>CompressType compress = 5;</code>
             */
            public Builder setCompress(CompressType value) {
                // Null throws NullPointerException from the private setter.
                copyOnWrite();
                instance.setCompress(value);
                return this;
            }

            /**
             * <pre>
             * 压缩方式,gzip,zstd
             * </pre>
             *
             * <code>CompressType compress = 5;</code>
             */
            public Builder clearCompress() {
                copyOnWrite();
                instance.clearCompress();
                return this;
            }


            /**
             * <pre>
             * 返回状态,success,fail
             * </pre>
             *
             * <code>StatusType status = 6;</code>
             */
            @Override
            public int getStatusValue() {
                return instance.getStatusValue();
            }

            /**
             * <pre>
             * 返回状态,success,fail
             * </pre>
             *
             * <code>StatusType status = 6;</code>
             */
            public Builder setStatusValue(int value) {
                // Accepts unknown numbers, which getStatus then reports as UNRECOGNIZED.
                copyOnWrite();
                instance.setStatusValue(value);
                return this;
            }

            /**
             * <pre>
             * 返回状态,success,fail
             * </pre>
             *
             * <code>StatusType status = 6;</code>
             */
            @Override
            public StatusType getStatus() {
                return instance.getStatus();
            }

            /**
             * <pre>
             * 返回状态,success,fail
             * </pre>
             *
             * <code>StatusType status = 6;</code>
             */
            public Builder setStatus(StatusType value) {
                // Null throws NullPointerException from the private setter.
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            /**
             * <pre>
             * 返回状态,success,fail
             * </pre>
             *
             * <code>StatusType status = 6;</code>
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }


            /**
             * <pre>
             * 加密
             * </pre>
             *
             * <code>EncryptionType encryption = 7;</code>
             */
            @Override
            public int getEncryptionValue() {
                return instance.getEncryptionValue();
            }

            /**
             * <pre>
             * 加密
             * </pre>
             *
             * <code>EncryptionType encryption = 7;</code>
             */
            public Builder setEncryptionValue(int value) {
                // Accepts unknown numbers, which getEncryption then reports as UNRECOGNIZED.
                copyOnWrite();
                instance.setEncryptionValue(value);
                return this;
            }

            /**
             * <pre>
             * 加密
             * </pre>
             *
             * <code>EncryptionType encryption = 7;</code>
             */
            @Override
            public EncryptionType getEncryption() {
                return instance.getEncryption();
            }

            /**
             * <pre>
             * 加密
             * </pre>
             *
             * <code>EncryptionType encryption = 7;</code>
             */
            public Builder setEncryption(EncryptionType value) {
                // Null throws NullPointerException from the private setter.
                copyOnWrite();
                instance.setEncryption(value);
                return this;
            }

            /**
             * <pre>
             * 加密
             * </pre>
             *
             * <code>EncryptionType encryption = 7;</code>
             */
            public Builder clearEncryption() {
                copyOnWrite();
                instance.clearEncryption();
                return this;
            }


            /**
             * <pre>
             *请求服务路径
             * </pre>
             *
             * <code>string servicePath = 8;</code>
             */
            @Override
            public String getServicePath() {
                return instance.getServicePath();
            }

            /**
             * <pre>
             *请求服务路径
             * </pre>
             *
             * <code>string servicePath = 8;</code>
             */
            @Override
            public ByteString
            getServicePathBytes() {
                // Encodes the current String afresh on each call.
                return instance.getServicePathBytes();
            }

            /**
             * <pre>
             *请求服务路径
             * </pre>
             *
             * <code>string servicePath = 8;</code>
             */
            public Builder setServicePath(
                    String value) {
                // Null throws NullPointerException; the empty string leaves the field off the
                // wire.
                copyOnWrite();
                instance.setServicePath(value);
                return this;
            }

            /**
             * <pre>
             *请求服务路径
             * </pre>
             *
             * <code>string servicePath = 8;</code>
             */
            public Builder clearServicePath() {
                copyOnWrite();
                instance.clearServicePath();
                return this;
            }

            /**
             * <pre>
             *请求服务路径
             * </pre>
             *
             * <code>string servicePath = 8;</code>
             */
            public Builder setServicePathBytes(
                    ByteString value) {
                // Throws on invalid UTF-8; the copy made by copyOnWrite keeps its previous value.
                copyOnWrite();
                instance.setServicePathBytes(value);
                return this;
            }


            /**
             * <pre>
             *请求方法,接口方法名
             * </pre>
             *
             * <code>string serviceMethod = 9;</code>
             */
            @Override
            public String getServiceMethod() {
                return instance.getServiceMethod();
            }

            /**
             * <pre>
             *请求方法,接口方法名
             * </pre>
             *
             * <code>string serviceMethod = 9;</code>
             */
            @Override
            public ByteString
            getServiceMethodBytes() {
                return instance.getServiceMethodBytes();
            }

            /**
             * <pre>
             *请求方法,接口方法名
             * </pre>
             *
             * <code>string serviceMethod = 9;</code>
             */
            public Builder setServiceMethod(
                    String value) {
                // Null throws NullPointerException; the empty string leaves the field off the
                // wire.
                copyOnWrite();
                instance.setServiceMethod(value);
                return this;
            }

            /**
             * <pre>
             *请求方法,接口方法名
             * </pre>
             *
             * <code>string serviceMethod = 9;</code>
             */
            public Builder clearServiceMethod() {
                copyOnWrite();
                instance.clearServiceMethod();
                return this;
            }

            /**
             * <pre>
             *请求方法,接口方法名
             * </pre>
             *
             * <code>string serviceMethod = 9;</code>
             */
            public Builder setServiceMethodBytes(
                    ByteString value) {
                // Throws on invalid UTF-8 without changing the stored method name.
                copyOnWrite();
                instance.setServiceMethodBytes(value);
                return this;
            }


            @Override
            public int getMetadataCount() {
                // Counts through the read-only map view, giving the same number as
                // instance.getMetadataCount.
                return instance.getMetadataMap().size();
            }

            /**
             * <pre>
             * 请求/返回元数据
             * </pre>
             *
             * <code>map&lt;string, string&gt; metadata = 10;</code>
             */
            @Override
            public boolean containsMetadata(
                    String key) {
                // A null key throws rather than returning false.
                key.getClass();
                return instance.getMetadataMap().containsKey(key);
            }

            /**
             * Taking the mutable map first replaces a shared or frozen map with a copy, so clear
             * never touches the default instance's empty map.
             */
            public Builder clearMetadata() {
                copyOnWrite();
                instance.getMutableMetadataMap().clear();
                return this;
            }

            /**
             * <pre>
             * 请求/返回元数据
             * </pre>
             *
             * <code>map&lt;string, string&gt; metadata = 10;</code>
             */

            public Builder removeMetadata(
                    String key) {
                // The null check runs before copyOnWrite, so a null key fails without copying;
                // removing an absent key changes nothing.
                key.getClass();
                copyOnWrite();
                instance.getMutableMetadataMap().remove(key);
                return this;
            }

            /**
             * Use {@link #getMetadataMap()} instead.
             */
            @Override
            @Deprecated
            public Map<String, String> getMetadata() {
                return getMetadataMap();
            }

            /**
             * <pre>
             * 请求/返回元数据
             * </pre>
             *
             * <code>map&lt;string, string&gt; metadata = 10;</code>
             */
            @Override
            public Map<String, String> getMetadataMap() {
                // Wraps the already read-only view once more; the result cannot be used to change
                // the builder.
                return Collections.unmodifiableMap(
                        instance.getMetadataMap());
            }

            /**
             * <pre>
             * 请求/返回元数据
             * </pre>
             *
             * <code>map&lt;string, string&gt; metadata = 10;</code>
             */
            @Override

            public String getMetadataOrDefault(
                    String key,
                    String defaultValue) {
                key.getClass();
                Map<String, String> map =
                        instance.getMetadataMap();
                // A missing key returns defaultValue, as on the message itself.
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            /**
             * <pre>
             * 请求/返回元数据
             * </pre>
             *
             * <code>map&lt;string, string&gt; metadata = 10;</code>
             */
            @Override

            public String getMetadataOrThrow(
                    String key) {
                key.getClass();
                Map<String, String> map =
                        instance.getMetadataMap();
                // A missing key throws IllegalArgumentException with no message.
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            /**
             * Both key and value are null-checked before any copy is made. A repeated key
             * overwrites the earlier value, the same outcome parsing gives when a key appears
             * twice in the input.
             */
            public Builder putMetadata(
                    String key,
                    String value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                instance.getMutableMetadataMap().put(key, value);
                return this;
            }

            public Builder putAllMetadata(
                    Map<String, String> values) {
                // Copies all entries in one putAll; keys already present take the new values.
                copyOnWrite();
                instance.getMutableMetadataMap().putAll(values);
                return this;
            }

            /**
             * <pre>
             * 请求/返回内容
             * </pre>
             *
             * <code>bytes body = 11;</code>
             */
            @Override
            public ByteString getBody() {
                return instance.getBody();
            }

            /**
             * <pre>
             * 请求/返回内容
             * </pre>
             *
             * <code>bytes body = 11;</code>
             */
            public Builder setBody(ByteString value) {
                // Null throws NullPointerException; an empty ByteString clears the body in effect.
                copyOnWrite();
                instance.setBody(value);
                return this;
            }

            /**
             * <pre>
             * 请求/返回内容
             * </pre>
             *
             * <code>bytes body = 11;</code>
             */
            public Builder clearBody() {
                // Resets to the default instance's empty body, so field 11 is dropped from the
                // encoded form.
                copyOnWrite();
                instance.clearBody();
                return this;
            }
        }

        /**
         * Single dispatch point the protobuf-lite runtime calls to create instances and builders,
         * freeze, merge, parse and hand out the default instance and parser. Any MethodToInvoke
         * value without a case falls out of the switch to UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable message with all defaults, the target the runtime fills when
                    // parsing.
                    return new GatewayData();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes only the map; the other fields have no public setters on the
                    // message, so only the map could still be changed through a shared reference.
                    metadata_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GatewayData other = (GatewayData) arg1;
                    // Each field is passed with a presence flag meaning differs from its default,
                    // so a default value in other counts as absent. With the merge visitor this
                    // means merging never overwrites a set field with a default: id 5 merged with
                    // an id of 0 stays 5, while merged with 8 it becomes 8.
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    id_ = visitor.visitInt(id_ != 0, id_,
                            other.id_ != 0, other.id_);
                    // Booleans pass their own value as the presence flag, so merging true over
                    // false sets true, but merging false leaves an existing true in place.
                    isHeartbeat_ = visitor.visitBoolean(isHeartbeat_, isHeartbeat_,
                            other.isHeartbeat_, other.isHeartbeat_);
                    isOneway_ = visitor.visitBoolean(isOneway_, isOneway_,
                            other.isOneway_, other.isOneway_);
                    compress_ = visitor.visitInt(compress_ != 0, compress_,
                            other.compress_ != 0, other.compress_);
                    status_ = visitor.visitInt(status_ != 0, status_,
                            other.status_ != 0, other.status_);
                    encryption_ = visitor.visitInt(encryption_ != 0, encryption_,
                            other.encryption_ != 0, other.encryption_);
                    servicePath_ = visitor.visitString(!servicePath_.isEmpty(), servicePath_,
                            !other.servicePath_.isEmpty(), other.servicePath_);
                    serviceMethod_ = visitor.visitString(!serviceMethod_.isEmpty(), serviceMethod_,
                            !other.serviceMethod_.isEmpty(), other.serviceMethod_);
                    // Maps merge key by key: entries from other are added, same-key values are
                    // replaced, and this message's other keys are kept.
                    metadata_ = visitor.visitMap(
                            metadata_, other.internalGetMetadata());
                    // Presence here is tested by identity with ByteString.EMPTY rather than with
                    // isEmpty.
                    body_ = visitor.visitByteString(body_ != ByteString.EMPTY, body_,
                            other.body_ != ByteString.EMPTY, other.body_);
                    // The bit set is merged only for a real merge, so other visitors leave this
                    // message's bits unchanged.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag packs field number and wire type as number * 8 + type, so 8 is
                            // field 1 as a varint and 66 is field 8 (8 * 8 + 2) as
                            // length-delimited data; 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    // The raw number is stored without validation, so unknown enum
                                    // values are kept for re-serialization.
                                    type_ = input.readEnum();
                                    break;
                                }
                                case 16: {
                                    id_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    isHeartbeat_ = input.readBool();
                                    break;
                                }
                                case 32: {
                                    isOneway_ = input.readBool();
                                    break;
                                }
                                case 40: {
                                    compress_ = input.readEnum();
                                    break;
                                }
                                case 48: {
                                    status_ = input.readEnum();
                                    break;
                                }
                                case 56: {
                                    encryption_ = input.readEnum();
                                    break;
                                }
                                case 66: {
                                    // Invalid UTF-8 in the string raises
                                    // InvalidProtocolBufferException instead of yielding
                                    // replacement characters.
                                    servicePath_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 74: {
                                    serviceMethod_ = input.readStringRequireUtf8();
                                    break;
                                }
                                case 82: {
                                    // The map may still be the shared empty map, so it is copied
                                    // before entries are added; each occurrence of tag 82 carries
                                    // one key/value pair.
                                    if (!metadata_.isMutable()) {
                                        metadata_ = metadata_.mutableCopy();
                                    }
                                    MetadataDefaultEntryHolder.defaultEntry.parseInto(
                                            metadata_, input, extensionRegistry);
                                    break;
                                }
                                case 90: {
                                    // A later occurrence of tag 90 replaces the body read earlier
                                    // rather than appending to it.
                                    body_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped rather than kept, so they are
                                    // lost if the message is written back; skipField returns false
                                    // on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException with the partly filled message attached
                        // for inspection.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so the caller sees a single error type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // after merging, the default instance is returned
                case GET_DEFAULT_INSTANCE: {
                    // Returns the shared empty message, never a copy.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation: the volatile PARSER makes a published parser
                    // visible to every thread, and the lock ensures only one is built even when
                    // threads race here.
                    Parser<GatewayData> parser = PARSER;
                    if (parser == null) {
                        synchronized (GatewayData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<GatewayData>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached for any operation value the switch does not handle.
            throw new UnsupportedOperationException();
        }


        /**
         * Shared empty message that parsers, builders and clear methods start from; it must stay
         * unchanged because every caller shares it.
         */
        private static final GatewayData DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GatewayData();
            // Freezing it via MAKE_IMMUTABLE keeps its empty metadata map from being written to;
            // any change has to go through a copy.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Useful for comparisons with an unset message; all its fields are at their defaults.
         */
        public static GatewayData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily in the GET_PARSER branch of dynamicMethod; volatile so the double-checked
         * read there sees a fully built parser.
         */
        private static volatile Parser<GatewayData> PARSER;

        public static Parser<GatewayData> parser() {
            // Asks the runtime for the parser, which lands in the GET_PARSER branch above.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
