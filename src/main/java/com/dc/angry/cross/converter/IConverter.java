package com.dc.angry.cross.converter;

/** Converts between the engine's strings and Java values. */
public interface IConverter {
    /** The Java value of {@code arg} for a parameter of {@code type}. */
    Object toValue(IType type, String arg);

    /** The engine's string for a value going to the engine (by value or by reference, see {@link PassType}). */
    String toString(ToEngineData data);

    /** How a value goes to the engine. */
    enum PassType {
        /** As its JSON text. */
        VALUE,
        /** As a reference number (see INativeReferenceManager). */
        REFERENCE,
        /** By reference for an interface type that is not a collection or map, by value otherwise. */
        AUTO
    }

    /** A Java value going to the engine, with its type. */
    class ToEngineData {
        public IType type;
        public Object obj;
        public PassType passType = PassType.AUTO;

        public ToEngineData(IType type, Object obj) {
            this.type = type;
            this.obj = obj;
        }

        @Override
        public String toString() {
            return "ToEngineData{type=" + type + ", obj=" + obj + ", passType=" + passType + '}';
        }
    }
}
