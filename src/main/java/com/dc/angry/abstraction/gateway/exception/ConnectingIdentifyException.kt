package com.dc.angry.abstraction.gateway.exception

/** Another connect of the gateway is already running. */
class ConnectingIdentifyException : RuntimeException("gateway is connecting")
