/*
 * Defines the gateway's wire message on the protobuf lite runtime. It consists of one Message type
 * with eleven fields and the four enums those fields refer to. The fields are type, id, two flags,
 * compression, status, data handling, service path and method, a string-to-string metadata map and
 * a raw body. Callers create a Message through its Builder, which copies the wrapped instance
 * before each change, or decode one with the static parseFrom variants, which hand
 * DEFAULT_INSTANCE to the library's parse helpers that fill a new instance through dynamicMethod.
 * writeTo and getSerializedSize walk the fields in the same order and skip each field that holds
 * its default, so the two must be changed together. Enum fields are kept as raw ints: the enum
 * getters answer UNRECOGNIZED for numbers forNumber does not map, while the *Value getters return
 * the stored number.
 */
package com.privenix.chaosgateway;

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
 * Holder for the message and enum types; never instantiated, since the private constructor below
 * is its only constructor.
 */
public final class MessageProtos {
    private MessageProtos() {
    }

    /**
     * Does nothing: no type in this holder declares extensions, so there is nothing to add to the
     * registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Record whose fields change only through the private setters, which Builder calls on its own
     * copy; each *_FIELD_NUMBER constant must match the tag that writeTo writes and that the
     * stream parser in dynamicMethod reads for that field.
     */
    public static final class Message extends GeneratedMessageLite<Message, Message.Builder> implements MessageOrBuilder {
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw number of the message kind, kept as an int so that a number MessageType does not
         * define survives a parse and is written back unchanged.
         */
        private int type_;

        public int getTypeValue() {
            return this.type_;
        }

        /**
         * Example: a parsed value of 7 has no constant, so forNumber returns null and this answers
         * UNRECOGNIZED, while getTypeValue still answers 7.
         */
        public MessageType getType() {
            MessageType result = MessageType.forNumber(this.type_);
            return result == null ? MessageType.UNRECOGNIZED : result;
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        /**
         * Stores the constant's number; passing UNRECOGNIZED stores -1, which writeTo then emits
         * because it differs from REQ's number 0.
         */
        private void setType(MessageType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.type_ = value.getNumber();
            }
        }

        /**
         * Zero is REQ's number, the value writeTo leaves out.
         */
        private void clearType() {
            this.type_ = 0;
        }

        public static final int ID_FIELD_NUMBER = 2;
        /**
         * Zero counts as unset: writeTo omits it, and a merge does not let another message's zero
         * id replace a non-zero one.
         */
        private int id_;

        public int getId() {
            return this.id_;
        }

        private void setId(int value) {
            this.id_ = value;
        }

        private void clearId() {
            this.id_ = 0;
        }

        public static final int ISHEARTBEAT_FIELD_NUMBER = 3;
        /**
         * The value doubles as its own presence flag in the VISIT branch, so a merge can turn it
         * from false to true but never back to false.
         */
        private boolean isHeartbeat_;

        public boolean getIsHeartbeat() {
            return this.isHeartbeat_;
        }

        private void setIsHeartbeat(boolean value) {
            this.isHeartbeat_ = value;
        }

        private void clearIsHeartbeat() {
            this.isHeartbeat_ = false;
        }

        public static final int ISONEWAY_FIELD_NUMBER = 4;
        private boolean isOneway_;

        public boolean getIsOneway() {
            return this.isOneway_;
        }

        private void setIsOneway(boolean value) {
            this.isOneway_ = value;
        }

        private void clearIsOneway() {
            this.isOneway_ = false;
        }

        public static final int COMPRESS_FIELD_NUMBER = 5;
        /**
         * Raw number of the compression kind; 0 (NONE_COMPRESS) is the default that writeTo does
         * not write.
         */
        private int compress_;

        public int getCompressValue() {
            return this.compress_;
        }

        public CompressType getCompress() {
            CompressType result = CompressType.forNumber(this.compress_);
            return result == null ? CompressType.UNRECOGNIZED : result;
        }

        private void setCompressValue(int value) {
            this.compress_ = value;
        }

        private void setCompress(CompressType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.compress_ = value.getNumber();
            }
        }

        private void clearCompress() {
            this.compress_ = 0;
        }

        public static final int STATUS_FIELD_NUMBER = 6;
        /**
         * Raw number of the outcome; 0 (SUCCESS) is the default that writeTo does not write, so a
         * reader of a failed reply only sees the field when it is non-zero.
         */
        private int status_;

        public int getStatusValue() {
            return this.status_;
        }

        public StatusType getStatus() {
            StatusType result = StatusType.forNumber(this.status_);
            return result == null ? StatusType.UNRECOGNIZED : result;
        }

        private void setStatusValue(int value) {
            this.status_ = value;
        }

        private void setStatus(StatusType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.status_ = value.getNumber();
            }
        }

        private void clearStatus() {
            this.status_ = 0;
        }

        public static final int DATAHANDLE_FIELD_NUMBER = 7;
        /**
         * Raw number of the body handling; 0 (NONE_HANDLE) is the unwritten default.
         */
        private int datahandle_;

        public int getDatahandleValue() {
            return this.datahandle_;
        }

        public DataHandleType getDatahandle() {
            DataHandleType result = DataHandleType.forNumber(this.datahandle_);
            return result == null ? DataHandleType.UNRECOGNIZED : result;
        }

        private void setDatahandleValue(int value) {
            this.datahandle_ = value;
        }

        private void setDatahandle(DataHandleType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.datahandle_ = value.getNumber();
            }
        }

        private void clearDatahandle() {
            this.datahandle_ = 0;
        }

        public static final int SERVICEPATH_FIELD_NUMBER = 8;
        /**
         * Never null, because it starts as the empty string and every setter refuses null; an
         * empty path counts as unset and is not serialized.
         */
        private String servicePath_ = "";

        public String getServicePath() {
            return this.servicePath_;
        }

        /**
         * Encodes the string to UTF-8 on every call, so repeated calls pay for a fresh encoding
         * each time.
         */
        public ByteString getServicePathBytes() {
            return ByteString.copyFromUtf8(this.servicePath_);
        }

        private void setServicePath(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.servicePath_ = value;
            }
        }

        private void clearServicePath() {
            // Resets to the shared default instance's value, the empty string that field starts
            // with.
            this.servicePath_ = getDefaultInstance().getServicePath();
        }

        private void setServicePathBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Refuses bytes that are not valid UTF-8 before anything is stored, so a bad value
                // is rejected here and the old path stays in place.
                checkByteStringIsUtf8(value);
                this.servicePath_ = value.toStringUtf8();
            }
        }

        public static final int SERVICEMETHOD_FIELD_NUMBER = 9;
        /**
         * Same rules as servicePath_: never null, and empty means unset and unwritten.
         */
        private String serviceMethod_ = "";

        public String getServiceMethod() {
            return this.serviceMethod_;
        }

        public ByteString getServiceMethodBytes() {
            return ByteString.copyFromUtf8(this.serviceMethod_);
        }

        private void setServiceMethod(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.serviceMethod_ = value;
            }
        }

        private void clearServiceMethod() {
            // Resets to the default instance's empty string.
            this.serviceMethod_ = getDefaultInstance().getServiceMethod();
        }

        private void setServiceMethodBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                // Invalid UTF-8 is refused before the field is touched, leaving the previous
                // method name in place.
                checkByteStringIsUtf8(value);
                this.serviceMethod_ = value.toStringUtf8();
            }
        }

        public static final int METADATA_FIELD_NUMBER = 10;

        /**
         * The prototype entry is built when this nested class is first used, at the first
         * serialization, size computation or parse of a metadata pair. Its string key and value
         * types, each with an empty default, describe how every map pair is encoded as a small
         * nested record under field 10.
         */
        private static final class MetadataDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry;

            private MetadataDefaultEntryHolder() {
            }

            static {
                defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
            }
        }

        /**
         * Starts as the shared empty map; every write path must first go through
         * internalGetMutableMetadata, or the matching check in the parser, so that a frozen map is
         * copied and not changed.
         */
        private MapFieldLite<String, String> metadata_ = MapFieldLite.emptyMapField();

        private MapFieldLite<String, String> internalGetMetadata() {
            return this.metadata_;
        }

        /**
         * Copy on first write: a map that is not mutable, either the shared empty one or one
         * frozen by MAKE_IMMUTABLE, is replaced by a mutable copy before it is returned.
         */
        private MapFieldLite<String, String> internalGetMutableMetadata() {
            if (!this.metadata_.isMutable()) {
                this.metadata_ = this.metadata_.mutableCopy();
            }
            return this.metadata_;
        }

        public int getMetadataCount() {
            return internalGetMetadata().size();
        }

        /**
         * A null key is refused with NullPointerException instead of being looked up.
         */
        public boolean containsMetadata(String key) {
            if (key != null) {
                return internalGetMetadata().containsKey(key);
            } else {
                throw new NullPointerException();
            }
        }

        @Deprecated
        public Map<String, String> getMetadata() {
            return getMetadataMap();
        }

        public Map<String, String> getMetadataMap() {
            // Wrapped read-only so that callers cannot change the message's map through the
            // result; edits go through Builder.
            return Collections.unmodifiableMap(internalGetMetadata());
        }

        /**
         * containsKey decides between the stored value and defaultValue; example: with {"k":"v"},
         * key "k" yields "v" and key "x" yields defaultValue.
         */
        public String getMetadataOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = internalGetMetadata();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * An absent key raises IllegalArgumentException instead of returning null, and a null key
         * raises NullPointerException.
         */
        public String getMetadataOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = internalGetMetadata();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * Private, so only the nested Builder, working on its own copy of the message, can change
         * the map.
         */
        private Map<String, String> getMutableMetadataMap() {
            return internalGetMutableMetadata();
        }

        public static final int BODY_FIELD_NUMBER = 11;
        /**
         * An empty ByteString means no body, and writeTo leaves field 11 out.
         */
        private ByteString body_ = ByteString.EMPTY;

        public ByteString getBody() {
            return this.body_;
        }

        private void setBody(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.body_ = value;
            }
        }

        private void clearBody() {
            this.body_ = getDefaultInstance().getBody();
        }

        /**
         * Writes fields in ascending field number, each only when it differs from its default, so
         * a message with every field at its default writes no bytes. Metadata pairs go out one
         * record per entry, in the map's iteration order. The conditions here must stay in step
         * with getSerializedSize, whose total the library uses to size output such as
         * toByteArray's array.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Example: type_ 1 (RESP) is written as tag byte 8, which is field 1 shifted left
            // three bits with wire type 0, followed by varint 1; type_ 0 writes nothing, and a
            // reader falls back to REQ.
            if (this.type_ != MessageType.REQ.getNumber()) {
                output.writeEnum(1, this.type_);
            }
            if (this.id_ != 0) {
                output.writeInt32(2, this.id_);
            }
            if (this.isHeartbeat_) {
                output.writeBool(3, this.isHeartbeat_);
            }
            if (this.isOneway_) {
                output.writeBool(4, this.isOneway_);
            }
            if (this.compress_ != CompressType.NONE_COMPRESS.getNumber()) {
                output.writeEnum(5, this.compress_);
            }
            if (this.status_ != StatusType.SUCCESS.getNumber()) {
                output.writeEnum(6, this.status_);
            }
            if (this.datahandle_ != DataHandleType.NONE_HANDLE.getNumber()) {
                output.writeEnum(7, this.datahandle_);
            }
            if (!this.servicePath_.isEmpty()) {
                output.writeString(8, this.getServicePath());
            }
            if (!this.serviceMethod_.isEmpty()) {
                output.writeString(9, this.getServiceMethod());
            }

            // Each entry becomes its own length-delimited field-10 record holding the key as field
            // 1 and the value as field 2; an empty map writes nothing.
            for (Map.Entry<String, String> entry : internalGetMetadata().entrySet()) {
                MetadataDefaultEntryHolder.defaultEntry.serializeTo(output, 10, entry.getKey(), entry.getValue());
            }

            if (!this.body_.isEmpty()) {
                output.writeBytes(11, this.body_);
            }
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not yet computed; the cached
         * value stays correct only because a message is not changed after it is built.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.type_ != MessageType.REQ.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.type_);
                }
                if (this.id_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, this.id_);
                }
                if (this.isHeartbeat_) {
                    size += CodedOutputStream.computeBoolSize(3, this.isHeartbeat_);
                }

                if (this.isOneway_) {
                    size += CodedOutputStream.computeBoolSize(4, this.isOneway_);
                }

                if (this.compress_ != CompressType.NONE_COMPRESS.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(5, this.compress_);
                }

                if (this.status_ != StatusType.SUCCESS.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(6, this.status_);
                }

                if (this.datahandle_ != DataHandleType.NONE_HANDLE.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(7, this.datahandle_);
                }

                if (!this.servicePath_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(8, this.getServicePath());
                }

                if (!this.serviceMethod_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(9, this.getServiceMethod());
                }

                // Each entry's size covers its field-10 tag, its length prefix and the encoded key
                // and value, matching one serializeTo call in writeTo.
                for (Map.Entry<String, String> entry : this.internalGetMetadata().entrySet()) {
                    size += MetadataDefaultEntryHolder.defaultEntry.computeMessageSize(10, entry.getKey(), entry.getValue());
                }

                if (!this.body_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(11, this.body_);
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Every parse entry point passes DEFAULT_INSTANCE to a library helper as the prototype of
         * the type to build; malformed input surfaces as InvalidProtocolBufferException.
         */
        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Message) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Message) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Message) parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Message) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input) throws IOException {
            return (Message) parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Message) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * written back to back can be read one at a time from a single stream.
         */
        public static Message parseDelimitedFrom(InputStream input) throws IOException {
            return (Message) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Message) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input) throws IOException {
            return (Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Message) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts by wrapping DEFAULT_INSTANCE; its first setter copies it, so the
         * shared default never changes.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies every non-default field of prototype and all of its metadata pairs into a builder
         * that starts from the default.
         */
        public static Builder newBuilder(Message prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single dispatch point the lite runtime calls for instance creation, initialization
         * checks, freezing, builders, merging, stream parsing and parser lookup; arg0 and arg1
         * mean different things depending on method.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Message();
                // Answers with a non-null value, which the lite runtime takes to mean initialized;
                // no field here is required.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes only the metadata map, since every other field holds a primitive, a
                // String or a ByteString.
                case MAKE_IMMUTABLE:
                    this.metadata_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Each field is visited with a presence flag for each side, set when that side is
                // non-default. Under MergeFromVisitor the other side's value wins only when its
                // flag is set: with this.id_ 5 and other.id_ 0 the result is 5, and with other.id_
                // 9 it is 9.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Message other = (Message) arg1;
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.id_ = visitor.visitInt(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                    this.isHeartbeat_ = visitor.visitBoolean(this.isHeartbeat_, this.isHeartbeat_, other.isHeartbeat_, other.isHeartbeat_);
                    this.isOneway_ = visitor.visitBoolean(this.isOneway_, this.isOneway_, other.isOneway_, other.isOneway_);
                    this.compress_ = visitor.visitInt(this.compress_ != 0, this.compress_, other.compress_ != 0, other.compress_);
                    this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
                    this.datahandle_ = visitor.visitInt(this.datahandle_ != 0, this.datahandle_, other.datahandle_ != 0, other.datahandle_);
                    this.servicePath_ = visitor.visitString(!this.servicePath_.isEmpty(), this.servicePath_, !other.servicePath_.isEmpty(), other.servicePath_);
                    this.serviceMethod_ = visitor.visitString(!this.serviceMethod_.isEmpty(), this.serviceMethod_, !other.serviceMethod_.isEmpty(), other.serviceMethod_);
                    // Under merge, the other side's pairs are copied into this map, replacing the
                    // values of equal keys; this map is copied first if it is frozen.
                    this.metadata_ = visitor.visitMap(this.metadata_, other.internalGetMetadata());
                    // The body counts as present when it is not the EMPTY instance itself.
                    this.body_ = visitor.visitByteString(this.body_ != ByteString.EMPTY, this.body_, other.body_ != ByteString.EMPTY, other.body_);
                    // Presence bits are combined only when merging, not for other visitors.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                // Reads tags until the input ends. A tag is the field number shifted left three
                // bits plus the wire type, so field 8 as a length-delimited string is 8*8+2 = 66
                // and field 2 as a varint is 2*8+0 = 16. A scalar tag seen twice overwrites the
                // earlier value, so the last occurrence wins.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.type_ = input.readEnum();
                                    break;
                                case 16:
                                    this.id_ = input.readInt32();
                                    break;
                                case 24:
                                    this.isHeartbeat_ = input.readBool();
                                    break;
                                case 32:
                                    this.isOneway_ = input.readBool();
                                    break;
                                case 40:
                                    this.compress_ = input.readEnum();
                                    break;
                                case 48:
                                    this.status_ = input.readEnum();
                                    break;
                                case 56:
                                    this.datahandle_ = input.readEnum();
                                    break;
                                case 66:
                                    // Fails with InvalidProtocolBufferException if the bytes are
                                    // not valid UTF-8.
                                    this.servicePath_ = input.readStringRequireUtf8();
                                    break;
                                case 74:
                                    this.serviceMethod_ = input.readStringRequireUtf8();
                                    break;
                                case 82:
                                    // Same copy-on-first-write as internalGetMutableMetadata,
                                    // because the map may still be the frozen shared empty one.
                                    if (!this.metadata_.isMutable()) {
                                        this.metadata_ = this.metadata_.mutableCopy();
                                    }

                                    // Parses one key/value record and puts it into the map, so a
                                    // key repeated later in the stream replaces the earlier value.
                                    MetadataDefaultEntryHolder.defaultEntry.parseInto(this.metadata_, input, extensionRegistry);
                                    break;
                                case 90:
                                    this.body_ = input.readBytes();
                                    break;
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in RuntimeException with the partly filled message attached,
                            // so the exception carries what had been read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is first turned into
                            // InvalidProtocolBufferException with the partial message attached, so
                            // callers face one kind of parse failure.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                // Parsing has no return of its own and falls through to here, so MERGE_FROM_STREAM
                // also answers DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking on the class: PARSER is volatile, so the first caller
                    // creates it once and later callers see the finished object without taking the
                    // lock.
                    if (PARSER == null) {
                        synchronized (Message.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Mutable front end over the Message held in instance. Each setter calls copyOnWrite
         * first, so a message already returned by build is not changed afterwards, and each setter
         * returns this for chaining. Getters read instance directly without copying.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Message, Builder> implements MessageOrBuilder {
            private Builder() {
                super(Message.DEFAULT_INSTANCE);
            }

            public int getTypeValue() {
                return ((Message) this.instance).getTypeValue();
            }

            /**
             * Accepts any int, including numbers MessageType does not define; getType then answers
             * UNRECOGNIZED for them.
             */
            public Builder setTypeValue(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setTypeValue(value);
                return this;
            }

            public MessageType getType() {
                return ((Message) this.instance).getType();
            }

            /**
             * A null value is refused by the message's setter with NullPointerException after
             * copyOnWrite has already run.
             */
            public Builder setType(MessageType value) {
                this.copyOnWrite();
                ((Message) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                this.copyOnWrite();
                ((Message) this.instance).clearType();
                return this;
            }

            public int getId() {
                return ((Message) this.instance).getId();
            }

            /**
             * Zero is accepted but means unset, so an id of 0 is not serialized.
             */
            public Builder setId(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setId(value);
                return this;
            }

            public Builder clearId() {
                this.copyOnWrite();
                ((Message) this.instance).clearId();
                return this;
            }

            public boolean getIsHeartbeat() {
                return ((Message) this.instance).getIsHeartbeat();
            }

            public Builder setIsHeartbeat(boolean value) {
                this.copyOnWrite();
                ((Message) this.instance).setIsHeartbeat(value);
                return this;
            }

            public Builder clearIsHeartbeat() {
                this.copyOnWrite();
                ((Message) this.instance).clearIsHeartbeat();
                return this;
            }

            public boolean getIsOneway() {
                return ((Message) this.instance).getIsOneway();
            }

            public Builder setIsOneway(boolean value) {
                this.copyOnWrite();
                ((Message) this.instance).setIsOneway(value);
                return this;
            }

            public Builder clearIsOneway() {
                this.copyOnWrite();
                ((Message) this.instance).clearIsOneway();
                return this;
            }

            public int getCompressValue() {
                return ((Message) this.instance).getCompressValue();
            }

            /**
             * Any int is stored as is; getCompress maps numbers beyond 2 to UNRECOGNIZED.
             */
            public Builder setCompressValue(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setCompressValue(value);
                return this;
            }

            public CompressType getCompress() {
                return ((Message) this.instance).getCompress();
            }

            public Builder setCompress(CompressType value) {
                this.copyOnWrite();
                ((Message) this.instance).setCompress(value);
                return this;
            }

            public Builder clearCompress() {
                this.copyOnWrite();
                ((Message) this.instance).clearCompress();
                return this;
            }

            public int getStatusValue() {
                return ((Message) this.instance).getStatusValue();
            }

            /**
             * Any int is stored as is; getStatus maps numbers beyond 1 to UNRECOGNIZED.
             */
            public Builder setStatusValue(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setStatusValue(value);
                return this;
            }

            public StatusType getStatus() {
                return ((Message) this.instance).getStatus();
            }

            public Builder setStatus(StatusType value) {
                this.copyOnWrite();
                ((Message) this.instance).setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                this.copyOnWrite();
                ((Message) this.instance).clearStatus();
                return this;
            }

            public int getDatahandleValue() {
                return ((Message) this.instance).getDatahandleValue();
            }

            public Builder setDatahandleValue(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setDatahandleValue(value);
                return this;
            }

            public DataHandleType getDatahandle() {
                return ((Message) this.instance).getDatahandle();
            }

            public Builder setDatahandle(DataHandleType value) {
                this.copyOnWrite();
                ((Message) this.instance).setDatahandle(value);
                return this;
            }

            public Builder clearDatahandle() {
                this.copyOnWrite();
                ((Message) this.instance).clearDatahandle();
                return this;
            }

            public String getServicePath() {
                return ((Message) this.instance).getServicePath();
            }

            public ByteString getServicePathBytes() {
                return ((Message) this.instance).getServicePathBytes();
            }

            public Builder setServicePath(String value) {
                this.copyOnWrite();
                ((Message) this.instance).setServicePath(value);
                return this;
            }

            public Builder clearServicePath() {
                this.copyOnWrite();
                ((Message) this.instance).clearServicePath();
                return this;
            }

            /**
             * Stores the decoded text only after the message's setter has checked it is valid
             * UTF-8.
             */
            public Builder setServicePathBytes(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setServicePathBytes(value);
                return this;
            }

            public String getServiceMethod() {
                return ((Message) this.instance).getServiceMethod();
            }

            public ByteString getServiceMethodBytes() {
                return ((Message) this.instance).getServiceMethodBytes();
            }

            public Builder setServiceMethod(String value) {
                this.copyOnWrite();
                ((Message) this.instance).setServiceMethod(value);
                return this;
            }

            public Builder clearServiceMethod() {
                this.copyOnWrite();
                ((Message) this.instance).clearServiceMethod();
                return this;
            }

            public Builder setServiceMethodBytes(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setServiceMethodBytes(value);
                return this;
            }

            public int getMetadataCount() {
                // Reads through the message's read-only view, so no copy is made just to count.
                return ((Message) this.instance).getMetadataMap().size();
            }

            public boolean containsMetadata(String key) {
                if (key != null) {
                    return ((Message) this.instance).getMetadataMap().containsKey(key);
                } else {
                    throw new NullPointerException();
                }
            }

            /**
             * copyOnWrite runs before getMutableMetadataMap, so the clear lands on this builder's
             * own copy and never on a map a built message still uses.
             */
            public Builder clearMetadata() {
                this.copyOnWrite();
                ((Message) this.instance).getMutableMetadataMap().clear();
                return this;
            }

            /**
             * Removing a key that is not present leaves the map as it was.
             */
            public Builder removeMetadata(String key) {
                if (key != null) {
                    this.copyOnWrite();
                    ((Message) this.instance).getMutableMetadataMap().remove(key);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            @Deprecated
            public Map<String, String> getMetadata() {
                return this.getMetadataMap();
            }

            public Map<String, String> getMetadataMap() {
                // Wraps the message's already read-only view once more; callers still cannot
                // change the map through it.
                return Collections.unmodifiableMap(((Message) this.instance).getMetadataMap());
            }

            public String getMetadataOrDefault(String key, String defaultValue) {
                if (key != null) {
                    Map<String, String> map = ((Message) this.instance).getMetadataMap();
                    return map.containsKey(key) ? (String) map.get(key) : defaultValue;
                } else {
                    throw new NullPointerException();
                }
            }

            public String getMetadataOrThrow(String key) {
                if (key != null) {
                    Map<String, String> map = ((Message) this.instance).getMetadataMap();
                    if (map.containsKey(key)) {
                        return (String) map.get(key);
                    } else {
                        throw new IllegalArgumentException();
                    }
                } else {
                    throw new NullPointerException();
                }
            }

            /**
             * Key and value are both checked before copyOnWrite, so a refused call leaves the
             * builder untouched; an existing key has its value replaced.
             */
            public Builder putMetadata(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.copyOnWrite();
                    ((Message) this.instance).getMutableMetadataMap().put(key, value);
                    return this;
                }
            }

            /**
             * Copies every pair of values into this builder's map, overwriting the values of equal
             * keys.
             */
            public Builder putAllMetadata(Map<String, String> values) {
                this.copyOnWrite();
                ((Message) this.instance).getMutableMetadataMap().putAll(values);
                return this;
            }

            public ByteString getBody() {
                return ((Message) this.instance).getBody();
            }

            /**
             * The ByteString is stored as given; a ByteString cannot be changed after creation, so
             * the caller has no way to alter the body afterwards.
             */
            public Builder setBody(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setBody(value);
                return this;
            }

            public Builder clearBody() {
                this.copyOnWrite();
                ((Message) this.instance).clearBody();
                return this;
            }
        }

        /**
         * Returns the shared parser that GET_PARSER creates on first request.
         */
        public static Parser<Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Private: instances come only from DEFAULT_INSTANCE, from builders and from parsing.
         */
        private Message() {
        }

        private int bitField0_;
        /**
         * Shared message with every field at its default; every builder and every parse starts
         * from it, and the static block below freezes it.
         */
        private static final Message DEFAULT_INSTANCE = new Message();
        /**
         * Left null until GET_PARSER first asks for it; volatile for the double-checked locking
         * there.
         */
        private volatile static Parser<Message> PARSER;

        static {
            // Freezes the shared default so that its empty metadata map cannot change; writers
            // must copy it first.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read accessors shared by Message and Builder, letting code read fields from either one
     * without building.
     */
    public interface MessageOrBuilder extends MessageLiteOrBuilder {
        int getTypeValue();

        MessageType getType();

        int getId();

        boolean getIsHeartbeat();

        boolean getIsOneway();

        int getCompressValue();

        CompressType getCompress();

        int getStatusValue();

        StatusType getStatus();

        int getDatahandleValue();

        DataHandleType getDatahandle();

        String getServicePath();

        ByteString getServicePathBytes();

        String getServiceMethod();

        ByteString getServiceMethodBytes();

        int getMetadataCount();

        boolean containsMetadata(String key);

        @Deprecated
        Map<String, String> getMetadata();

        Map<String, String> getMetadataMap();

        String getMetadataOrDefault(String key, String defaultValue);

        String getMetadataOrThrow(String key);

        ByteString getBody();
    }

    /**
     * Wire numbers for the handling applied to the body. UNRECOGNIZED (-1) is what Message's
     * getter answers for numbers forNumber does not map; forNumber itself never returns it.
     */
    public enum DataHandleType implements Internal.EnumLite {
        NONE_HANDLE(0),
        ENCRYPTION(1),
        UNRECOGNIZED(-1);

        public static final int NONE_HANDLE_VALUE = 0;
        public static final int ENCRYPTION_VALUE = 1;
        /**
         * Adapter that lets the runtime look constants up by number; it only delegates to
         * forNumber.
         */
        private static final Internal.EnumLiteMap<DataHandleType> internalValueMap = new Internal.EnumLiteMap<DataHandleType>() {
            public DataHandleType findValueByNumber(int number) {
                return DataHandleType.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DataHandleType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null, not UNRECOGNIZED, for any other number, for example 2 or -1.
         */
        public static DataHandleType forNumber(int value) {
            switch (value) {
                case 0:
                    return NONE_HANDLE;
                case 1:
                    return ENCRYPTION;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<DataHandleType> internalGetValueMap() {
            return internalValueMap;
        }

        DataHandleType(int value) {
            this.value = value;
        }
    }

    /**
     * Wire numbers for a message's outcome; UNRECOGNIZED (-1) is answered by Message's getter for
     * numbers forNumber does not map.
     */
    public enum StatusType implements Internal.EnumLite {
        SUCCESS(0),
        FAILED(1),
        UNRECOGNIZED(-1);

        public static final int SUCCESS_VALUE = 0;
        public static final int FAILED_VALUE = 1;
        /**
         * Adapter for lookups by number, delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<StatusType> internalValueMap = new Internal.EnumLiteMap<StatusType>() {
            public StatusType findValueByNumber(int number) {
                return StatusType.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static StatusType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0 and 1 map to constants; any other number, including -1, yields null.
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

        public static Internal.EnumLiteMap<StatusType> internalGetValueMap() {
            return internalValueMap;
        }

        StatusType(int value) {
            this.value = value;
        }
    }

    /**
     * Wire numbers for the body's compression; UNRECOGNIZED (-1) is answered by Message's getter
     * for numbers forNumber does not map.
     */
    public enum CompressType implements Internal.EnumLite {
        NONE_COMPRESS(0),
        GZIP(1),
        ZSTD(2),
        UNRECOGNIZED(-1);

        public static final int NONE_COMPRESS_VALUE = 0;
        public static final int GZIP_VALUE = 1;
        public static final int ZSTD_VALUE = 2;
        /**
         * Adapter for lookups by number, delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<CompressType> internalValueMap = new Internal.EnumLiteMap<CompressType>() {
            public CompressType findValueByNumber(int number) {
                return CompressType.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static CompressType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0, 1 and 2 map to constants; any other number yields null.
         */
        public static CompressType forNumber(int value) {
            switch (value) {
                case 0:
                    return NONE_COMPRESS;
                case 1:
                    return GZIP;
                case 2:
                    return ZSTD;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CompressType> internalGetValueMap() {
            return internalValueMap;
        }

        CompressType(int value) {
            this.value = value;
        }
    }

    /**
     * Wire numbers for a message's kind, where 0 (REQ) is the default that writeTo omits;
     * UNRECOGNIZED (-1) is answered by Message's getter for numbers forNumber does not map.
     */
    public enum MessageType implements Internal.EnumLite {
        REQ(0),
        RESP(1),
        UNRECOGNIZED(-1);

        public static final int REQ_VALUE = 0;
        public static final int RESP_VALUE = 1;
        /**
         * Adapter for lookups by number, delegating to forNumber.
         */
        private static final Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
            public MessageType findValueByNumber(int number) {
                return MessageType.forNumber(number);
            }
        };
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static MessageType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0 and 1 map to constants; any other number, including -1, yields null.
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

        public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
            return internalValueMap;
        }

        MessageType(int value) {
            this.value = value;
        }
    }
}
