/*
 * Implements IMissingPacketMonitor with an empty body, adding nothing of its own.
 */
package com.dc.angry.gateway.tcp

import com.dc.angry.sdk_client.client.IMissingPacketMonitor

class MissingPacketMonitorImpl : IMissingPacketMonitor
