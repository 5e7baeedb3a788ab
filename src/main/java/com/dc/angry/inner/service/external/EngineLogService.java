package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEngineLogService;

/** The engine's log service (registered for the game as `EngineLogService`; the interface has no member yet). */
public class EngineLogService implements IEngineLogService {
}
