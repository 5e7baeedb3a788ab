package com.dc.angry.dispatcher;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.config.IConfigManager;

import java.util.List;

/** Lets tests of other packages load chosen GenManagers with a chosen config. */
public final class TestDispatcherAccess {
    private TestDispatcherAccess() {
    }

    public static void load(DispatcherServiceImpl dispatcher, List<IGenManager> managers, IConfigManager config) {
        dispatcher.load(managers, config);
    }

    /** The dispatcher's own config reader over a JSON text. */
    public static IConfigManager config(String json) {
        return new DispatcherServiceImpl.JsonConfigManager(json);
    }
}
