package com.dc.angry.api.service.external;

/**
 * Empty: it declares no methods and no nested types.
 */
public interface IEventService {
}
