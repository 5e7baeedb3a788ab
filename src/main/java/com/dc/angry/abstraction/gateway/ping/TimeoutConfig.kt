package com.dc.angry.abstraction.gateway.ping

/** Timeouts of a reachability check: the ping and the host name resolution. */
class TimeoutConfig(val pingTimeout: Long, val resolveHostTimeout: Long)
