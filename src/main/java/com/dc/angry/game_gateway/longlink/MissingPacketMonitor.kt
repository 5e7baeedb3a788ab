/*
 * An IMissingPacketMonitor that adds no behavior of its own.
 */
package com.dc.angry.game_gateway.longlink

import com.dc.angry.sdk_client.client.IMissingPacketMonitor

class MissingPacketMonitor : IMissingPacketMonitor
