package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;

/** The game's event service (registered for the game as `EventService`; the interface has no member yet). */
public class EventService implements IEventService {
}
