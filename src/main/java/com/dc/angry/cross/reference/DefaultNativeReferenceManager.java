/*
 * Keeps objects handed out by reference in a concurrent map; each ref call takes the next number
 * from a counter starting at 1, so the same object referenced twice gets two numbers.
 */
package com.dc.angry.cross.reference;

import com.dc.angry.cross.converter.IConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DefaultNativeReferenceManager implements INativeReferenceManager {
    private final AtomicLong next = new AtomicLong(1);
    private final Map<Long, IConverter.ToEngineData> refs = new ConcurrentHashMap<>();

    @Override
    public long ref(IConverter.ToEngineData data) {
        long ref = next.getAndIncrement();
        refs.put(ref, data);
        return ref;
    }

    @Override
    public IConverter.ToEngineData get(long ref) {
        IConverter.ToEngineData data = refs.get(ref);
        if (data == null) throw new IllegalArgumentException("no native reference " + ref);
        return data;
    }

    @Override
    public void unRef(long ref) {
        // Removing an unknown or already released number does nothing.
        refs.remove(ref);
    }

    public void clear() {
        refs.clear();
    }
}
