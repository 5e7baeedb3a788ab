package com.dc.angry.cross.reference;

import com.dc.angry.cross.converter.IConverter;

/** Java objects handed to the engine by reference: a number on the engine side, the object and its type here. */
public interface INativeReferenceManager {
    /** Keeps {@code data} and gives the number the engine uses for it. */
    long ref(IConverter.ToEngineData data);

    /** The object behind {@code ref}; throws IllegalArgumentException if there is none. */
    IConverter.ToEngineData get(long ref);

    void unRef(long ref);
}
