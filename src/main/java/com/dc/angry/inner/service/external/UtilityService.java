package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IUtilityService;

/** The game's utility service (registered for the game as `UtilityService`; the interface has no member yet). */
public class UtilityService implements IUtilityService {
}
