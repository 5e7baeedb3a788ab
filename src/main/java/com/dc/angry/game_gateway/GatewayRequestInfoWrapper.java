/*
 * Makes a map key of a request and a requester type; two keys match only when they hold the very
 * same request object and equal type strings.
 */
package com.dc.angry.game_gateway;

import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;

import java.util.Objects;

/** A game request with the requester type it is meant for (key of the retry map). */
public class GatewayRequestInfoWrapper {
    public final GatewayRequestInfo info;
    public final String requesterType;

    public GatewayRequestInfoWrapper(GatewayRequestInfo info, String requesterType) {
        this.info = info;
        this.requesterType = requesterType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GatewayRequestInfoWrapper)) {
            return false;
        }
        GatewayRequestInfoWrapper that = (GatewayRequestInfoWrapper) o;
        // Identity, not equals, on info: two equal but separate requests are different keys.
        return info == that.info && Objects.equals(requesterType, that.requesterType);
    }

    @Override
    public int hashCode() {
        // identityHashCode keeps the hash consistent with the identity test above; a null info
        // hashes as 0.
        return System.identityHashCode(info) * 31 + Objects.hashCode(requesterType);
    }
}
